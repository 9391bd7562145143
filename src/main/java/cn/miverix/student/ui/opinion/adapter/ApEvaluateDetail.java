/*
 * Binds each lesson row from a BeEvalueateDetail: lesson number, time range, a status label and a
 * rating bar. The type given to the constructor picks one of two display modes. An evaluateScore
 * of -1 means the lesson is not yet evaluated, and getEvalScore maps the truncated score to the
 * label.
 */
package cn.miverix.student.ui.opinion.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.ui.opinion.bean.BeEvalueateDetail;

import com.fxtx.framework.adapter.CommonAdapter;
import com.fxtx.framework.adapter.ViewHolder;
import com.fxtx.framework.time.TimeUtil;

import java.util.List;

/** 开课详情数据适配器
 * 
 *
 */
public class ApEvaluateDetail extends CommonAdapter<BeEvalueateDetail> {

	/**
	 * Only 101 is tested; any other value takes the second branch in convert.
	 */
	private int type;

	public ApEvaluateDetail(Context context, List<BeEvalueateDetail> mDatas,int type) {
		super(context, mDatas, new int[] { R.layout.item_evaluate_detail});
		this.type=type;
	}

	@Override
	public void convert(ViewHolder viewHolder, int position, BeEvalueateDetail item) {
		TextView tvNum = (TextView) viewHolder.getView(R.id.opinion_detail_title);
		TextView tvTime = (TextView) viewHolder.getView(R.id.opinion_detail_count);
		TextView tvStatus = (TextView) viewHolder.getView(R.id.opioion_detail_status);
		RatingBar bar = (RatingBar) viewHolder.getView(R.id.ratingbar);
		tvNum.setText("第" + item.getLessonNum() + "次课");
		// Both longs become strings before formatting; the start uses the YYYYMMDDHHMM pattern and
		// the end only HHmm.
		tvTime.setText(mContext.getString(R.string.text_time, TimeUtil.timeFormat(item.getStartTime() + "", TimeUtil.YYYYMMDDHHMM), TimeUtil.timeFormat(item.getEndTime() + "", TimeUtil.HHmm)));
		if (type== 101){
			if (item.getEvaluateScore()==-1){//未评价
				tvStatus.setText("教师还未评价");
				tvStatus.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
				bar.setVisibility(View.GONE);
			}else {
				bar.setVisibility(View.VISIBLE);
				tvStatus.setText(getEvalScore((int)item.getEvaluateScore()));
				tvStatus.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ico_to,0);
			}
		}else {
			if(item.getEvaluateScore() == -1) {
				bar.setVisibility(View.GONE);
				tvStatus.setText("未评价");
			}else {
				bar.setVisibility(View.VISIBLE);
				tvStatus.setText(getEvalScore((int)item.getEvaluateScore()));
			}
			tvStatus.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ico_to,0);
		}
		// This runs even when the bar is hidden for a score of -1; the cast turns 3.8 into 3, so
		// the bar shows only whole steps.
		bar.setRating((int)item.getEvaluateScore());
	}

	/**
	 * Picks a label by range after truncation, with one label each for 1 through 5; for example,
	 * 4.6 becomes 4 and hits score < 5. Anything below 1 or at 6 and above gives an empty string.
	 */
	public String getEvalScore(int score) {
		String str = "";
		if(score < 1) {
			str = "";
		}else if(score < 2) {
			str = "不太好";
		}else if(score < 3) {
			str = "一般";
		}else if(score < 4) {
			str = "不错";
		}else if(score < 5) {
			str = "很好";
		}else if(score < 6) {
			str = "非常好";
		}
		return str;
	}
}
