/*
 * Pops up a full-width card below an anchor view showing a lesson's time range and title; tapping
 * it closes the popup and opens that lesson's details. The constructor builds and fills the
 * content once, while showAsDropDown records the anchor, highlights it and slides the arrow image
 * to line up with it. Dismissing restores the anchor's background, so the popup must be shown
 * through this showAsDropDown override before it is dismissed.
 */
package cn.miverix.student.ui.index.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.myclass.bean.BeLesson;
import cn.miverix.student.util.DjhJumpUtil;

public class Pwlesson extends PopupWindow {
	private Context context;
	private TextView tvTime, tvTitle;
	private View img_arr;
	private BeLesson lesson;
	private View view;

	public Pwlesson(Context context, BeLesson lesson, String startTime, String endTime) {
		this.context = context;
		this.lesson = lesson;
		initView(startTime, endTime);
	}

	private void initView(String startTime, String endTime) {
		// Focusable and outside-touchable with a transparent background, so taps outside the popup
		// close it.
		setFocusable(true);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.pop_anim_right);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View rootView = LayoutInflater.from(context).inflate(R.layout.week_popup, null);
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				DjhJumpUtil.getInstance().startLessonDetailsActivity(context, lesson.getClassName(), lesson);
			}
		});
		img_arr = rootView.findViewById(R.id.img_arr);
		tvTime = (TextView) rootView.findViewById(R.id.tvTime);
		tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
		tvTime.setText(startTime + "~" + endTime);
		tvTitle.setText(lesson.getClassName() + " 第" + lesson.getLessonNum() + "次课");
		setContentView(rootView);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				view.setBackgroundResource(R.color.app_bg_a);
			}
		});
	}

	@Override
	public void showAsDropDown(View anchor) {
		view = anchor;
		view.setBackgroundResource(R.color.app_bg);
		int[] xy = new int[2];
		view.getLocationOnScreen(xy);
		float view_width = view.getWidth() / 4.0F;
		img_arr.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// The arrow's right edge sits a quarter of the anchor's width in from its left edge:
		// anchor at x=100, 200 wide, arrow 20 wide gives 100+50-20=130.
		img_arr.setX(xy[0] + view_width - img_arr.getMeasuredWidth());
		super.showAsDropDown(anchor);
	}
}
