/*
 * Draws a pie whose slices are proportional to each wrong-question entry's parsed rate. setList
 * replaces the data without redrawing, and initView requests the redraw. onDraw sums the rates and
 * draws nothing when the total is zero or below. Otherwise it lays wedges clockwise from the top
 * inside the largest centred circle.
 */
package cn.miverix.student.ui.paper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.miverix.student.ui.paper.bean.BeWrongQuesCount;

import com.fxtx.framework.text.ParseUtil;
import com.fxtx.framework.text.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题统计饼图：每个知识点按错题率占一块
 */
public class PieChartView extends View {
    /**
     * Fallback colours cycle by index for items with no colour of their own, so the seventh item
     * reuses the first.
     */
    private static final int[] COLORS = {0xff29a3f0, 0xfff5a623, 0xff7ed321, 0xffd0021b, 0xff9013fe, 0xff50e3c2};
    private List<BeWrongQuesCount> list = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<BeWrongQuesCount> list) {
        this.list = list;
    }

    public void initView() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sum = 0;
        for (BeWrongQuesCount item : list) {
            sum += ParseUtil.parseFloat(item.getRate());
        }
        if (sum <= 0) {
            return;
        }
        // Half the shorter side keeps the circle inside the view. For example, 400 by 300 gives r
        // 150 and an oval from (50,0) to (350,300).
        float r = Math.min(getWidth(), getHeight()) / 2f;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        // drawArc measures angles clockwise from three o'clock, so -90 starts the first slice at
        // twelve.
        float start = -90;
        for (int i = 0; i < list.size(); i++) {
            BeWrongQuesCount item = list.get(i);
            // Rates 30 and 10 sum to 40, giving sweeps of 270 and 90 degrees.
            float sweep = ParseUtil.parseFloat(item.getRate()) / sum * 360;
            // A non-empty colour must be a string Color.parseColor accepts, such as #RRGGBB.
            paint.setColor(StringUtil.isEmpty(item.getColor()) ? COLORS[i % COLORS.length] : Color.parseColor(item.getColor()));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
