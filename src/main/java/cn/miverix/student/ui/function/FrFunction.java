/*
 * Builds the function tab: a grid of feature tiles filtered by the user's permission flags, where
 * tapping a tile records an analytics event and opens the matching screen. onViewCreated builds
 * the list once through initData, hands it to ApAllGridView and installs the click listener. The
 * listener dispatches on each tile's image resource id, so that id also serves as the tile's
 * identity. Whenever the fragment is visible in onResume, or becomes visible in onHiddenChanged,
 * it asks BadgeController to refresh.
 */
package cn.miverix.student.ui.function;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.BadgeController;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.ui.function.adapter.ApAllGridView;
import cn.miverix.student.ui.function.bean.BeFunction;
import cn.miverix.student.ui.login.bean.BeUserAuth;
import cn.miverix.student.ui.opinion.AuditListActivity;
import cn.miverix.student.ui.opinion.OpAppActivity;
import cn.miverix.student.ui.paper.HomeWorkActivity;
import cn.miverix.student.ui.paper.TestActivity;
import cn.miverix.student.ui.paper.WrongQuestionActivity;
import cn.miverix.student.ui.report.ReportActivity;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.ui.FxFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FrFunction extends FxFragment {

	private GridView gridView;
	private ApAllGridView adapter;
	private List<BeFunction> data;
	/**
	 * The reference is taken when the fragment instance is constructed, and initData reads its
	 * flags only when the list is first built.
	 */
	private BeUserAuth userAuth = UserController.getInstance().getUserAuth();

	@Override
	protected View initinitLayout(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fr_function, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		gridView = getView(R.id.all_grid);

		// Must run before the adapter is created, because the adapter receives this data list.
		initData();

		adapter = new ApAllGridView(getContext(), data);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(onItemClickListener);
		((TextView) getView(R.id.tool_title)).setText(R.string.tab_function);
	}

	/**
	 * 初始化选择列表
	 */
	private void initData() {
		// The list lives in a field, so a rebuilt view reuses it; tiles are recomputed only when
		// the list is null or empty.
		if (data == null || data.size() <= 0) {
			data = new ArrayList<BeFunction>();
			if (userAuth.isClass) {
				// Both image arguments are the same drawable, and the click listener matches on
				// getImgId, so every tile needs a distinct drawable to be told apart.
				data.add(new BeFunction(R.drawable.all_class, R.drawable.all_class, "我的班级", ""));
			}

			if (userAuth.isAttend) {
				data.add(new BeFunction(R.drawable.all_attence, R.drawable.all_attence, getString(R.string.class_attence), ""));
			}

			if (userAuth.isJob) {
				data.add(new BeFunction(R.drawable.all_homework, R.drawable.all_homework, "做作业", "zybz"));
			}

			if (userAuth.isEvaluation) {
				data.add(new BeFunction(R.drawable.all_test, R.drawable.all_test, "做测评", "cp"));
			}

			if (userAuth.isErrQue) {
				data.add(new BeFunction(R.drawable.all_error, R.drawable.all_error, "错题本", ""));
			}

			// This tile and the feedback tile are added unconditionally, so the built list always
			// holds at least two tiles.
			data.add(new BeFunction(R.drawable.all_report, R.drawable.all_report, "学情报告", ""));

			if (userAuth.isMicroClass) {
				data.add(new BeFunction(R.drawable.all_course, R.drawable.all_course, "微课", ""));
			}

			if (userAuth.isStuEval) {
				// One flag adds two tiles, teacher evaluation and class evaluation.
				data.add(new BeFunction(R.drawable.all_op_teacher, R.drawable.all_op_teacher, "评价教师", "pjjs"));
				data.add(new BeFunction(R.drawable.all_op_class, R.drawable.all_op_class, getString(R.string.my_opioion_class), ""));
			}

			if (userAuth.isStuVerify) {
				data.add(new BeFunction(R.drawable.all_review, R.drawable.all_review, "班级申请", ""));
			}

			data.add(new BeFunction(R.drawable.all_opinion, R.drawable.all_opinion, getString(R.string.text_opinion), ""));
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Dispatch uses the image id rather than the position because positions shift with the
			// flags. For example, with only isJob set the list is homework, report, feedback, and
			// position 1 resolves to all_report, which opens ReportActivity.
			switch (data.get(position).getImgId()) {
			case R.drawable.all_class: {
				// 我的班级
				MobclickAgent.onEvent(getActivity(), "click_class");
				// Same entry point as the micro-class tile, but called with arguments 0, 0, 1
				// instead of 4, 1, 1.
				DjhJumpUtil.getInstance().startClassActivity(getActivity(), 0, 0, 1);
			}
				break;
			case R.drawable.all_homework:
				// 做作业
				MobclickAgent.onEvent(getActivity(), "click_homework");
				DjhJumpUtil.getInstance().startBaseActivity(getActivity(), HomeWorkActivity.class);

				break;
			case R.drawable.all_error:
				// 错题本
				MobclickAgent.onEvent(getActivity(), "click_wrong_notbook");
				DjhJumpUtil.getInstance().startBaseActivity(getContext(), WrongQuestionActivity.class);
				break;
			case R.drawable.all_attence:
				// 班级出勤
				MobclickAgent.onEvent(getActivity(), "click_attendance");
				// Attendance, class evaluation and teacher evaluation all open through
				// startAttenceActivity and differ only by the codes 100, 101 and 102.
				DjhJumpUtil.getInstance().startAttenceActivity(getActivity(), 100);
				break;
			case R.drawable.all_op_class:
				// 课堂评价
				MobclickAgent.onEvent(getActivity(), "click_class_evaluate");
				DjhJumpUtil.getInstance().startAttenceActivity(getActivity(), 101);
				break;
			case R.drawable.all_opinion:
				// 意见反馈
				MobclickAgent.onEvent(getActivity(), "click_feedback");
				DjhJumpUtil.getInstance().startBaseActivity(getActivity(), OpAppActivity.class);
				break;
			case R.drawable.all_op_teacher:
				// 评价教师
				MobclickAgent.onEvent(getActivity(), "click_evaluate");
				DjhJumpUtil.getInstance().startAttenceActivity(getActivity(), 102);
				break;
			case R.drawable.all_report:
				// 学情报告
				MobclickAgent.onEvent(getActivity(), "click_learning_report");
				DjhJumpUtil.getInstance().startBaseActivity(getActivity(), ReportActivity.class);
				break;
			case R.drawable.all_course: {
				// 微课
				MobclickAgent.onEvent(getActivity(), "click_mirclass");
				DjhJumpUtil.getInstance().startClassActivity(getActivity(), 4, 1, 1);
			}
				break;
			case R.drawable.all_test:
				// 测评
				MobclickAgent.onEvent(getActivity(), "click_assessment");
				DjhJumpUtil.getInstance().startBaseActivity(getActivity(), TestActivity.class);
				break;
			case R.drawable.all_review: {
				// 班级申请
				MobclickAgent.onEvent(getActivity(), "click_apply");
				DjhJumpUtil.getInstance().startBaseActivity(getActivity(), AuditListActivity.class);
			}
				break;
			// A tile whose drawable matches no case does nothing when tapped.
			default:
				break;
			}
		}
	};

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The adapter check skips the refresh until onViewCreated has built the grid.
		if (!hidden && adapter != null) {
			BadgeController.getInstance().httpCommission();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A hidden tab does not refresh here; onHiddenChanged refreshes it once it is shown.
		if (!isHidden()) {
			BadgeController.getInstance().httpCommission();
		}
	}

	public void notiAdapter() {
		// Does nothing if called before onViewCreated has created the adapter.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
