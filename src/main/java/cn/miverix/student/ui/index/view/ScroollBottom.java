package cn.miverix.student.ui.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.miverix.student.ui.index.myinterface.OnMyScrollListener;

/**
 * 首页滚动：到顶、越过指定位置、到底时回调
 */
public class ScroollBottom extends ScrollView {
    private int location;
    private OnMyScrollListener listener;

    public ScroollBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setOnMyScrollListener(OnMyScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener == null) {
            return;
        }
        if (y <= 0) {
            listener.onTop(x, y, oldx, oldy);
        } else if (getChildCount() > 0 && y + getHeight() >= getChildAt(0).getHeight()) {
            listener.onBottom(x, y, oldx, oldy);
        } else if (y >= location) {
            listener.onLocation(x, y, oldx, oldy);
        }
    }
}
