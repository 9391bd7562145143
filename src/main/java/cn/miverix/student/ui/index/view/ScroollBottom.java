/*
 * A ScrollView that can be inflated from layout XML and stores an integer location set through
 * setLocation.
 */
package cn.miverix.student.ui.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页滚动
 */
public class ScroollBottom extends ScrollView {
    private int location;
    public ScroollBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocation(int location) {
        this.location = location;
    }
}
