/*
 * A lesson entity that extends BeLesson and adds the list of papers belonging to that lesson.
 */
package cn.miverix.student.ui.paper.bean;

import cn.miverix.student.ui.myclass.bean.BeLesson;

import java.util.List;

/**
 * 试卷章节实体类
 **/
public class BePaperLesson extends BeLesson {
    private List<BePaperTitle> paperList;

    public BePaperLesson(String classId, String className, String endTime, String startTime, int isOver, String lessonNum) {
        super(classId, className, endTime, startTime, isOver, lessonNum);
    }

    /**
     * Returns null unless paperList has been filled, because no constructor or setter here assigns
     * it.
     */
    public List<BePaperTitle> getPaperList() {
        return paperList;
    }


}
