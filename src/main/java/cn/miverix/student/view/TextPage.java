/*
 * Once a PgInterface is registered, turns touches into character offsets. Down reports and
 * remembers its offset, move reports the current one, and up reports the text between the down and
 * up offsets. With no listener, touches go to the normal TextView handling.
 */
package cn.miverix.student.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/** 批改文本：按下、移动、抬起时报告触到的字符位置 */
public class TextPage extends TextView {
	private PgInterface pgInterface;
	/**
	 * Offset of the last ACTION_DOWN, used as the anchor for the selection reported on ACTION_UP.
	 */
	private int downIndex;

	public interface PgInterface {
		void selectContent(String text, int start, int end);

		void moveContent(int index);

		void downContent(int index);
	}

	public TextPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void regisInterface(Context context, PgInterface pgInterface) {
		this.pgInterface = pgInterface;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pgInterface == null) {
			return super.onTouchEvent(event);
		}
		int index = getOffsetForPosition(event.getX(), event.getY());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downIndex = index;
			pgInterface.downContent(index);
			break;
		case MotionEvent.ACTION_MOVE:
			pgInterface.moveContent(index);
			break;
		case MotionEvent.ACTION_UP:
			if (index != downIndex) {
				// Down at 7 and up at 3 give start 3 and end 7, so characters 3 to 6 are reported.
				// Equal offsets, as in a tap, report nothing.
				int start = Math.min(index, downIndex), end = Math.max(index, downIndex);
				pgInterface.selectContent(getText().subSequence(start, end).toString(), start, end);
			}
			break;
		}
		// Returning true claims the gesture, so the following move and up events arrive here.
		return true;
	}
}
