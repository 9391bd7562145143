/*
 * Holds one paper's title, progress and status. The scores are stored as strings and returned as
 * floats through ParseUtil. ApTest reads the name, addTime, status and both scores to build its
 * rows, and the question counts are exposed for other screens.
 */
package cn.miverix.student.ui.paper.bean;

import cn.miverix.student.util.BeanObj;

import com.fxtx.framework.text.ParseUtil;

/**
 * 试卷标题实体类
 **/

public class BePaperTitle extends BeanObj {
    private String totalScore;//试卷总分数
    private String score;//学生得分
    private int correctNum;//正确题目数量
    private int actualNum;//实际做的题目数量
    private int finishedNum;//完成的题目数量
    private int questionNum;//总题目数量
    private String paperId;
    private String name;
    private String endTime;//考试结束时间
    private String addTime;//练习时间
    /**
     * ApTest treats "0" to "3" as the meaningful codes and ignores any other value.
     */
    private String paperStatus;//试卷状态



    public void setPaperStatus(String paperStatus) {
        this.paperStatus = paperStatus;
    }

    /**
     * Parses the stored string on every call rather than caching the float.
     */
    public float getScore() {
        return ParseUtil.parseFloat(score);
    }

    /**
     * ApTest divides by this value, so a total that parses to zero produces a NaN or infinite rate
     * there.
     */
    public float getToatalScore() {
        return ParseUtil.parseFloat(totalScore);
    }

    public String getPaperStatus() {
        return paperStatus;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getCorrectNum() {
        return correctNum;
    }

    public int getActualNum() {
        return actualNum;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getFinishedNum() {
        return finishedNum;
    }

    public String getName() {
        return name;
    }

    public String getPaperId() {
        return paperId;
    }

    public int getQuestionNum() {
        return questionNum;
    }

}
