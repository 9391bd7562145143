/*
 * One row of the wrong-question statistics, pairing a knowledge category with its wrong-answer
 * count and error rate.
 */
package cn.miverix.student.ui.paper.bean;

import cn.miverix.student.util.BeanObj;

/**
 * 错题统计实体类
 **/
public class BeWrongQuesCount extends BeanObj {
    private String knowledgeName;//分类名称
    private int count;//错题数量
    /**
     * Kept as text so that ApWrongQuesCount can pad its decimals when displaying it.
     */
    private String rate;//错题率
    private String color;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public String getRate() {
        return rate;
    }

    public String getColor() {
        return color;
    }
}
