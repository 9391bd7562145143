/*
 * Lets the user drop and drag marker icons on a layout whose children are all treated as
 * ImageViews, and reports the bounds of a marker when it is tapped. A single touch listener drives
 * it: ACTION_DOWN hit-tests the children through hasView, ACTION_MOVE drags the pending marker,
 * and ACTION_UP either reports the tapped marker or places a new one. Per-gesture state
 * (clickView, hasView, canMove) is set on DOWN and read on MOVE and UP, so the handlers depend on
 * that order.
 */
package cn.miverix.student.ui.paper.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.miverix.student.R;

import com.fxtx.framework.text.StringUtil;

/**
 * 自定义控件 描述: 图片标签
 */
public class PictureTagLayout extends RelativeLayout {
	/**
	 * Default marker size; addTagItem overwrites both statics with the measured icon size, so the
	 * value is shared by every instance of the layout.
	 */
	public static int iconWith = 50;
	public static int iconHeight = 50;
	/**
	 * The marker currently being placed by the user: created by addItem, dragged by moveView, and
	 * dropped by removeTagIcon when another marker is tapped.
	 */
	private ImageView touchView;
	/**
	 * Child hit by the last ACTION_DOWN, or null when the press landed on empty space; its bounds
	 * go to the listener on ACTION_UP.
	 */
	private ImageView clickView;

	private int downX;
	private int downY;

	private int flag = -1;
	/**
	 * Result of the hit test for the current gesture, set on ACTION_DOWN and read on ACTION_UP.
	 */
	private Boolean hasView = false;
	/**
	 * Cleared by hasView when the pressed child is tagged "unMove", which blocks dragging and
	 * adding for that gesture.
	 */
	private Boolean canMove = true;

	private Context context;

	private PictureTagClickListener pictureTagClickListener;
	/**
	 * While false, addItem and moveView return without doing anything, so touches can still select
	 * markers but not create or drag one.
	 */
	private boolean canTouch = false;// 默认关闭添加事件

	public PictureTagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor attaches the touch listener.
		init(context);
	}

	public PictureTagLayout(Context context) {
		super(context, null);
	}

	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}

	private void init(Context context) {
		this.context = context;
		this.setOnTouchListener(onTouchListener);
	}

	public void setPictureTagClickListener(PictureTagClickListener pictureTagClickListener) {
		this.pictureTagClickListener = pictureTagClickListener;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * 设置是否移动,点评是否可用
	 */
	public void setCanMove(Boolean canMove) {
		// The tag written here is what hasView reads on the next press, so the lock sticks to that
		// marker; locking also forgets the pending marker reference without taking it out of the
		// layout.
		this.canMove = canMove;
		if (clickView != null) {
			if (!canMove) {
				clickView.setTag("unMove");
				if (touchView != null) {
					touchView = null;
				}
			} else {
				clickView.setTag("move");
			}

		}
	}

	/**
	 * Takes the last tapped marker out of the layout; this no-argument overload calls the
	 * inherited removeView(View).
	 */
	public void removeView() {
		if (clickView != null) {
			this.removeView(clickView);
			if (touchView != null) {
				touchView = null;
			}
		}
	}

	private OnTouchListener onTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Reset before the hit test so a press on empty space leaves no stale
					// selection.
					clickView = null;
					downX = (int) event.getX();
					downY = (int) event.getY();

					if (!hasView(downX, downY)) {
						hasView = false;
					} else {
						hasView = true;
					}
					break;

				case MotionEvent.ACTION_UP:
					int upX = (int) event.getX();
					int upY = (int) event.getY();

					// hasView being true means clickView was set on the same press.
					if (hasView) {// 获取IMAGEVIEW坐标，展示信息
						Rect rect = new Rect(clickView.getLeft(), clickView.getTop(), clickView.getRight(),
								clickView.getBottom());
						if (pictureTagClickListener != null) {
							pictureTagClickListener.onPictrueTagClick(rect);
						}
					} else {
						// A press and release on empty space places, or relocates, the pending
						// marker at the release point.
						if (canMove) {
							addItem(upX, upY);
						}
					}
					// Resets the lock so the next gesture starts unrestricted until its own hit
					// test says otherwise.
					canMove = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (canMove) {
						int moveX = (int) event.getX();
						int moveY = (int) event.getY();
						moveView(moveX, moveY);
					}
					break;
			}
			// Consuming every event keeps MOVE and UP arriving for the gesture.
			return true;
		}

	};

	private void addItem(int x, int y) {

		if (canTouch) {
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// An existing pending marker is moved to the tap instead of adding a second one;
			// margins are clamped so it stays inside, e.g. height 400, marker 50, tap y 380 gives
			// topMargin 350.
			if (touchView != null) {
				params.topMargin = y;
				params.leftMargin = x;

				if (y > getHeight() - touchView.getHeight()) {
					params.topMargin = getHeight() - touchView.getHeight();
				}
				if (x > getWidth() - touchView.getWidth()) {
					params.leftMargin = getWidth() - touchView.getWidth();
				}
				touchView.setLayoutParams(params);
			} else {
				touchView = new ImageView(context);
				touchView.setImageResource(R.drawable.psj_1);
				params.topMargin = y;
				params.leftMargin = x;

				if (y > getHeight() - touchView.getHeight()) {
					params.topMargin = getHeight() - touchView.getHeight();
				}
				if (x > getWidth() - touchView.getWidth()) {
					params.leftMargin = getWidth() - touchView.getWidth();
				}

				this.addView(touchView, params);
				hasView = false;
			}
		}
	}

	/**
	 * Adds a fixed marker at the given margins regardless of canTouch, and stores its unspecified
	 * measured size into the shared static dimensions.
	 */
	public void addTagItem(int x, int y) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.psj_1);
		params.topMargin = y;
		params.leftMargin = x;
		imageView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		iconWith = imageView.getMeasuredWidth();
		iconHeight = imageView.getMeasuredHeight();
		this.addView(imageView, params);
	}

	/**
	 * Places the pending marker so its bottom-right corner follows the finger: x 200 with width 50
	 * gives leftMargin 150. An axis whose new position would leave the layout keeps the marker's
	 * current left or top.
	 */
	private void moveView(int x, int y) {
		if (canTouch) {
			if (touchView != null) {
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.leftMargin = x - touchView.getWidth();
				params.topMargin = y - touchView.getHeight();

				if (params.leftMargin < 0 || params.leftMargin + touchView.getWidth() > getWidth()) {
					params.leftMargin = touchView.getLeft();
				}
				if (params.topMargin < 0 || params.topMargin + touchView.getHeight() > getHeight()) {
					params.topMargin = touchView.getTop();
				}
				touchView.setLayoutParams(params);
			}
		}
	}

	/**
	 * Hit-tests children in index order and stops at the first whose box contains the point. A hit
	 * selects the child, drops a different pending marker, raises the child to the front, and sets
	 * canMove from its tag.
	 */
	private boolean hasView(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {

			ImageView view = (ImageView) getChildAt(i);
			int l = (int) view.getX();
			int t = (int) view.getY();
			int r = view.getRight();
			int b = view.getBottom();
			Rect rect = new Rect(l, t, r, b);
			boolean contains = rect.contains(x, y);

			if (contains) {
				this.clickView = view;
				removeTagIcon();
				view.bringToFront();// 显示到最上面来
				if (StringUtil.sameStr("unMove", (String) view.getTag())) {
					canMove = false;
				} else {
					canMove = true;
				}
				return true;
			}
		}
		canMove = true;
		return false;
	}

	/**
	 * Keeps the pending marker when it is itself the tapped one.
	 */
	public void removeTagIcon() {
		if (touchView != null && touchView != clickView) {
			this.removeView(touchView);
			touchView = null;
		}
	}

	// 点击标签的回调接口
	public interface PictureTagClickListener {
		public void onPictrueTagClick(Rect rect);
	}

}
