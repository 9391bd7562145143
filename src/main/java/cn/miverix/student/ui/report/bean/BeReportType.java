/*
 * Pairs a drawable id with a title for one report category row.
 */
package cn.miverix.student.ui.report.bean;

import cn.miverix.student.util.BeanObj;

public class BeReportType extends BeanObj {
    public int icon;
    public String title;

    public BeReportType(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}
