/*
 * Holds one report record parsed from the server list, plus the page address that opens its detail
 * view.
 */
package cn.miverix.student.ui.report.bean;

import cn.miverix.student.util.BeanObj;

import com.fxtx.framework.text.StringUtil;

public class BeReport extends BeanObj {

    private String key_name;
    private String name;//报告名称
    private String lesson_num;//课时数
    private String show_time;

    public String getShow_time() {
        return show_time;
    }

    /**
     * Falls back to an empty string when StringUtil.isEmpty reports the value empty, so the row
     * text view gets blank text.
     */
    public String getKey_name() {
        return StringUtil.isEmpty(key_name)?"":key_name;
    }

    public String getLesson_num() {
        return StringUtil.isEmpty(lesson_num)?"":lesson_num;
    }

    public String getName() {
        return name;
    }



    public float getScore() {
        return score;
    }

    private float score;//考试分数
    /**
     * Read by the report fragments as the page to open on tap.
     */
    public String webViewUrl;


}
