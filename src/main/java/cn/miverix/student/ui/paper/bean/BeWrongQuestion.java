/*
 * One paper in the wrong-question list. ApWrongQuestion reads its name, question count, add time
 * and online flag.
 */
package cn.miverix.student.ui.paper.bean;

import cn.miverix.student.util.BeanObj;

/**
 * 错误习题
 **/
public class BeWrongQuestion extends BeanObj {
    private String paperName;
    private String paperId;
    private int questionCount;
    private long classPaperId;
    /**
     * Stored as a long, and ApWrongQuestion formats it into a date string.
     */
    private long addTime;
    /**
     * Compared as a string, and only "1" counts as online in ApWrongQuestion.
     */
    private String isOnline;//1:在线,0:离线


    public String getPaperId() {
        return paperId;
    }

    public long getClassPaperId() {
        return classPaperId;
    }

    public void setClassPaperId(long classPaperId) {
        this.classPaperId = classPaperId;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getPaperName() {
        return paperName;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public String getIsOnline() {
        return isOnline;
    }
}
