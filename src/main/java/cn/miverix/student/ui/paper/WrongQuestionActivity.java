/*
 * Shows the current user's wrong-question list with pull-to-refresh and paging, and opens a
 * paper's error-book web page when a row is tapped. Each load goes through httpData, which
 * requests one page for the current user id and the value mPageNum. On success it clears the list
 * for page 1, advances mPageNum and appends the rows to the list that the adapter shares.
 * Creating, restarting and tapping the empty hint all reset paging to 1, show the loading dialog
 * and call httpData. The right title button opens the statistics screen.
 */
package cn.miverix.student.ui.paper;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.paper.adapter.ApWrongQuestion;
import cn.miverix.student.ui.paper.bean.BeWrongQuestion;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.widgets.BasicListView;
import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题列表
 */
public class WrongQuestionActivity extends FxActivity {

	private MaterialRefreshLayout refreshLayout;
	private BasicListView listView;
	private ApWrongQuestion adapter;
	private TextView tvNull;
	/**
	 * The adapter holds this same list object, so rows are changed in place and then followed by
	 * notifyDataSetChanged; replacing the list would leave the adapter showing the old one.
	 */
	private List<BeWrongQuestion> datas = new ArrayList<BeWrongQuestion>();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_wrong_question);
		refreshLayout = getView(R.id.refresh);
		listView = getView(R.id.listView);
		tvNull = getView(R.id.tv_null);
		initRefresh(refreshLayout);
		// 为listView设置一个内容为空时的提示布局
		listView.setEmptyView(tvNull);
		adapter = new ApWrongQuestion(this, datas);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onitemclick);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setfxTtitle(R.string.wrong_question);
		onBackText();
		onRightBtn(0, R.string.wrong_count);
		showfxDialog();
		httpData();
	}

	@Override
	protected void dismissfxDialog(int flag) {
		super.dismissfxDialog(flag);
		tvNull.setText(R.string.not_wrong);
		tvNull.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPageNum = 1;
				showfxDialog();
				httpData();
			}
		});
	}

	@Override
	public void httpData() {
		ResultCallback callback = new ResultCallback() {

			@Override
			public void onError(Request request, Exception e) {
				dismissfxDialog();
				ToastUtil.showToast(WrongQuestionActivity.this, ErrorCode.error(e));
				// Passes 0 as the last-page value, so a failed request does not mark the list as
				// finished.
				finishRefreshAndLoadMoer(refreshLayout, 0);

			}

			@Override
			public void onResponse(String response) {
				dismissfxDialog();
				HeadJson headJson = new HeadJson(response);
				if (headJson.getFlag() == 1) {
					// Clearing only on page 1 makes a refresh replace the rows while later pages
					// append. For example, the first load fetches page 1 and leaves mPageNum at 2
					// for the next load-more.
					if (mPageNum == 1)
						datas.clear();
					mPageNum++;
					List<BeWrongQuestion> temp = headJson.parsingListArray(new GsonType<List<BeWrongQuestion>>() {
					});
					// A null or empty page keeps the rows already shown.
					if (temp != null && temp.size() > 0)
						datas.addAll(temp);
					adapter.notifyDataSetChanged();
				} else
					ToastUtil.showToast(WrongQuestionActivity.this, headJson.getMsg());
				// Runs for both flag outcomes, so the refresh and load-more indicators are stopped
				// even when the server reports failure.
				finishRefreshAndLoadMoer(refreshLayout, headJson.getIsLastPage());
			}
		};
		RequestUtill.getInstance().httpWrongQuestion(this, callback, UserController.getInstance().getUserId(), "15",
				mPageNum);
	}

	@Override
	public void onRightBtnClick(View view) {
		MobclickAgent.onEvent(this, "click_wrong_statistics");
		DjhJumpUtil.getInstance().startBaseActivity(this, WrongQuesCountActivity.class);
	}

	private AdapterView.OnItemClickListener onitemclick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes datas directly, which relies on the adapter showing the rows in
			// list order.
			BeWrongQuestion item = datas.get(position);
			DjhJumpUtil.getInstance().startPaperWebActivity(WrongQuestionActivity.this, item.getPaperName(),
					RequestUtill.getInstance().errorbookUrl + "cid=" + item.getPaperId() + "&uid="
							+ UserController.getInstance().getUserId(), false, true, item.getObjectId());
		}
	};

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen reloads from page 1 and scrolls to the top, so rows changed on
		// other screens are shown.
		mPageNum = 1;
		listView.setSelection(0);
		showfxDialog();
		httpData();
	}
}
