/*
 * A class entity that extends BeClass and adds a list of paper lessons.
 */
package cn.miverix.student.ui.paper.bean;

import cn.miverix.student.ui.myclass.bean.BeClass;

import java.util.List;

/**
 * 试卷课程实体类
 **/
public class BePaperClass extends BeClass {
    private List<BePaperLesson> lessonList;
    public List<BePaperLesson> getLessonList() {
        return lessonList;
    }

}
