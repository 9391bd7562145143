/*
 * One section of the test list in ApTest, pairing a class name used as the header with the papers
 * shown under it.
 */
package cn.miverix.student.ui.paper.bean;

import cn.miverix.student.util.BeanObj;

import java.util.List;

/**
 * 课程名称
 **/
public class BeTestFirst extends BeanObj {
    private String className;
    private List<BePaperTitle> paperList;

    public String getClassName() {
        return className;
    }

    public List<BePaperTitle> getPaperList() {
        return paperList;
    }
}
