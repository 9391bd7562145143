/*
 * Shows the details of one lesson: a header built from the lesson and class title in the launching
 * intent, plus sections that are inflated only when the user's permission flags allow them. These
 * sections are a materials list, in-class practice and homework lists, and teacher-evaluation
 * widgets. onCreate reads the intent, shows a progress dialog, calls httpData and fills the
 * header. The httpData callback refills the three shared lists in place and switches the
 * evaluation widgets between an evaluate button and a total score. Clicking an evaluation widget
 * queries evaluation status. Returning from another screen reloads the data.
 */
package cn.miverix.student.ui.myclass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.PaperDeTailsHttp;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.login.bean.BeUserAuth;
import cn.miverix.student.ui.myclass.adapter.ApLessonData;
import cn.miverix.student.ui.myclass.adapter.ApLessonPaper;
import cn.miverix.student.ui.myclass.bean.BeLesson;
import cn.miverix.student.ui.myclass.bean.BeLessonMaterial;
import cn.miverix.student.ui.myclass.bean.BeLessonPaper;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.time.TimeUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.widgets.BasicListView;
import com.fxtx.framework.widgets.listview.PinnedHeaderListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程作业详情
 */
public class LessonDetailsActivity extends FxActivity {
	/** 课件列表 **/
	private PinnedHeaderListView listData;
	/** 随堂练 **/
	private BasicListView listPrctice;
	/** 作业 **/
	private BasicListView listHomework;
	
	/**
	 * Each adapter is created only when its matching userAuth flag is set and is otherwise null,
	 * so httpData checks the same flag before notifying it.
	 */
	private ApLessonData apData;
	private ApLessonPaper apPrctices;
	private ApLessonPaper apHomework;

	/**
	 * The activity owns these lists and hands them to the adapters by reference, so httpData
	 * clears and refills them in place rather than replacing them.
	 */
	private List<BeLessonMaterial> datas = new ArrayList<BeLessonMaterial>();
	private List<BeLessonPaper> prctices = new ArrayList<BeLessonPaper>();
	private List<BeLessonPaper> homework = new ArrayList<BeLessonPaper>();
	
	/**
	 * Read once when the activity is constructed; its flags decide which sections initView builds
	 * and which views the callbacks touch.
	 */
	private BeUserAuth userAuth = UserController.getInstance().getUserAuth();

	private TextView tvMonth, tvOppoinTeacher, TvOpTeaScore;
	private TextView tvTitle, tvMsg;
	private RatingBar rbOpTeaRating;

	/**
	 * Server strings set by httpData: isEvaluate "0" means the lesson is not yet evaluated, and
	 * lessonOver "1" allows evaluation.
	 */
	private String isEvaluate,lessonOver;

	// 课程
	private BeLesson lesson;
	// 班级
	private String classTitle;
	// 平均总分
	private float score;

	/**
	 * One listener shared by the evaluate button, the total-score text and the rating bar, so a
	 * click on any of them starts the same flow.
	 */
	private View.OnClickListener onCLick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_code:
			case R.id.tv_totall_score:
			case R.id.rb_teaching_totall_score:
				// Only the exact string "1" starts the status query; any other value of lessonOver
				// shows the lesson-over toast instead.
				if(StringUtil.sameStr(lessonOver, "1")){
					// 判断课是否已经结束，如果结束还可以被评分
					httpOpinionStatus(lesson.getObjectId());
				}else{
					ToastUtil.showToast(context, R.string.lesson_over_str);
				}
				break;
			}
		}
	};

	protected void initView() {
		setContentView(R.layout.activity_lesson_details);
		// Optional sections are inflated into this container in code order, so on screen the
		// materials come first, then practice, then homework.
		ViewGroup view = (ViewGroup) getView(R.id.lesson_d_ll);
		if (userAuth.isMyFile) {
			LayoutInflater inflater = getLayoutInflater();
			inflater.inflate(R.layout.em_data, view);
			listData = (PinnedHeaderListView) getView(R.id.list_data);
			listData.setEmptyView(getView(R.id.list_dataTv));
			listData.setPinHeaders(false);
			listData.setHasScoll(true);
			apData = new ApLessonData(context, datas);
			listData.setAdapter(apData);
			listData.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
					// The section index selects a top-level material and the position selects one
					// of its children in getList().
					BeLessonMaterial m = datas.get(section).getList().get(position);
					DjhJumpUtil.getInstance().startFileWebActivity(context, m.getMaterialName(), m.getMaterialUrl(),
							m.getMaterialFileExt());
				}

				@Override
				public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
					// A section header is itself a material, so clicking it opens that material's
					// file directly.
					BeLessonMaterial m = datas.get(section);
					DjhJumpUtil.getInstance().startFileWebActivity(context, m.getMaterialName(), m.getMaterialUrl(),
							m.getMaterialFileExt());
				}
			});
			// 长按课件，查看阅读情况
			listData.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int row, long id) {
					// Long clicks report a flat row, which the adapter splits into a section and a
					// position within it. A negative position means the header row was pressed, so
					// the section's own material is used, for example row of header 2 gives
					// position -1 and datas.get(2).
					int section = apData.getSectionForPosition(row);
					int position = apData.getPositionInSectionForPosition(row);
					BeLessonMaterial m = position < 0 ? datas.get(section) : datas.get(section).getList().get(position);
					DjhJumpUtil.getInstance().startDataReadDetailsActivity(context, m.getMaterialId());
					return true;
				}
			});

		}

		if (userAuth.isJob) {
			LayoutInflater inflater = getLayoutInflater();
			inflater.inflate(R.layout.em_prctices, view);
			inflater.inflate(R.layout.em_homework, view);

			listPrctice = (BasicListView) getView(R.id.list_prctice);
			listPrctice.setHaveScrollbar(false);
			listPrctice.setEmptyView(getView(R.id.list_prcticeTv));
			apPrctices = new ApLessonPaper(context, prctices, 1);
			listPrctice.setAdapter(apPrctices);

			listHomework = (BasicListView) getView(R.id.list_homework);
			listHomework.setHaveScrollbar(false);
			listHomework.setEmptyView(getView(R.id.list_homeworkTv));
			apHomework = new ApLessonPaper(context, homework, 0);
			listHomework.setAdapter(apHomework);

			listPrctice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// 随堂练
					String paperId = prctices.get(position).getObjectId();
					// A practice paper with status "0" cannot be opened here and only shows a
					// toast. Otherwise it opens through the initViewShow path, while homework uses
					// initView.
					if (StringUtil.sameStr("0", prctices.get(position).getPaperStatus())) {
						ToastUtil.showToast(context, "随堂练只能在课堂上用答题器作答");
					} else {
						// The URL is the base URL plus the path, the paper id as cid and the user
						// id as uid; for example paper p1 and user u1 give
						// ...doQuestion/initViewShow?cid=p1&uid=u1.
						new PaperDeTailsHttp(LessonDetailsActivity.this, paperId,
								RequestUtill.getInstance().getUrl().concat("doQuestion/initViewShow?cid=") + paperId
										+ "&uid=" + UserController.getInstance().getUserId());
					}
				}
			});

			listHomework.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// 课后作业
					String paperId = homework.get(position).getObjectId();

					new PaperDeTailsHttp(LessonDetailsActivity.this, paperId,
							RequestUtill.getInstance().getUrl().concat("doQuestion/initView?cid=") + paperId + "&uid="
									+ UserController.getInstance().getUserId());
				}
			});

		}

		if (userAuth.isStuEval) {
			// These three widgets are looked up only for users with isStuEval, and httpData's
			// callback changes them only under the same flag.
			tvOppoinTeacher = (TextView) getView(R.id.btn_code);
			tvOppoinTeacher.setVisibility(View.VISIBLE);
			tvOppoinTeacher.setOnClickListener(onCLick);

			TvOpTeaScore = (TextView) getView(R.id.tv_totall_score);
			TvOpTeaScore.setOnClickListener(onCLick);

			rbOpTeaRating = (RatingBar) getView(R.id.rb_teaching_totall_score);
			rbOpTeaRating.setOnClickListener(onCLick);
		}

		// The header views are looked up in every case because setViewData fills them
		// unconditionally.
		tvMonth = (TextView) getView(R.id.tvMonth);
		tvTitle = (TextView) getView(R.id.tvTitle);
		tvMsg = (TextView) getView(R.id.tvMsg);

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classTitle = getIntent().getStringExtra(Constant.bundle_title);
		// The intent must carry a BeLesson: setViewData, httpData and onRightBtnClick all call
		// methods on it.
		lesson = (BeLesson) getIntent().getSerializableExtra(Constant.bundle_obj);

		onBackText();
		setfxTtitle(R.string.lesson_details);
		// The attendance button appears only for isAttend users; onRightBtnClick opens attendance
		// for this lesson's class.
		if(userAuth.isAttend){
			onRightBtn(R.drawable.ico_call, R.string.attence);
		}
		// Whichever httpData callback runs, error or response, dismisses this dialog.
		showfxDialog();
		httpData();
		// The header is filled straight from the intent data and does not wait for the network
		// response.
		setViewData();
	}

	/**
	 * 查询评价状态，已评价则直接显示该老师，否则进入选择老师页面
	 */
	private void httpOpinionStatus(final String lessonId) {
		ResultCallback callBack = new ResultCallback() {

			@Override
			public void onError(Request request, Exception e) {
				dismissfxDialog();
				ToastUtil.showToast(context, ErrorCode.error(e));
			}

			@Override
			public void onResponse(String json) {
				dismissfxDialog();
				HeadJson h = new HeadJson(json);
				if (h.getFlag() == 1) {
					// If evaOver is "1", the teacher page opens directly with false. Otherwise the
					// choose-teacher page opens with the raw response JSON and true.
					if (StringUtil.sameStr("1", h.parsingString("evaOver"))) {
						// 已经评价过了
						// 直接显示该老师
						DjhJumpUtil.getInstance().startOpTeacherActivity(context, UserController.getInstance().getUserId(),
								lessonId, UserController.getInstance().getUser().getUserName(), false);
					} else {
						DjhJumpUtil.getInstance().startChooseTeacherActivity(context, UserController.getInstance().getUserId(), lessonId,
								UserController.getInstance().getUser().getUserName(), json, true);
					}
				} else {
					ToastUtil.showToast(context, h.getMsg());
				}

			}
		};
		RequestUtill.getInstance().httpOpinionTeacherList(context, callBack, UserController.getInstance().getUserId(),
				lessonId);
	}

	/**
	 * 设置数据
	 */
	private void setViewData() {
		tvTitle.setText(classTitle);
		// The format string takes the lesson number and an empty string as its second argument.
		tvMsg.setText(getString(R.string.tvCallroll, lesson.getLessonNum(), ""));
		tvMonth.setText(TimeUtil.timeDateFormat(lesson.getStartTime()));
	}

	@Override
	public void httpData() {

		RequestUtill.getInstance().httpLessonDetail(context, new ResultCallback() {
			@Override
			public void onError(Request request, Exception e) {
				dismissfxDialog();
				ToastUtil.showToast(context, ErrorCode.error(e));
			}

			@Override
			public void onResponse(String json) {
				dismissfxDialog();
				HeadJson h = new HeadJson(json);
				if (h.getFlag() == 1) {
					isEvaluate = h.parsingString("isEvaluate");
					// A score string such as "4.5" gives score 4.5, the label 总分:4.5 and a rating
					// of 4, because the cast to int truncates. An empty string leaves score at its
					// previous value, which starts at 0.
					String str = h.parsingString("score");
					lessonOver = h.parsingString("lessonOver");
					if (!StringUtil.isEmpty(str)) {
						score = Float.parseFloat(str);
					}
					if (userAuth.isStuEval) {
						if (StringUtil.sameStr("0", isEvaluate)) {
							// 去点评
							tvOppoinTeacher.setVisibility(View.VISIBLE);
							TvOpTeaScore.setVisibility(View.GONE);
							rbOpTeaRating.setVisibility(View.GONE);
						} else {
							// 已点评，显示总分
							tvOppoinTeacher.setVisibility(View.GONE);
							TvOpTeaScore.setVisibility(View.VISIBLE);
							TvOpTeaScore.setText("总分:" + score);
							rbOpTeaRating.setVisibility(View.VISIBLE);
							rbOpTeaRating.setRating((int) score);
						}
					}

					// Materials come from the default list key, practice papers from list1 and
					// homework from list2.
					List<BeLessonMaterial> temp = h.parsingListArray(new GsonType<List<BeLessonMaterial>>() {
					});
					// A null or empty array leaves the current list and adapter untouched, so
					// items from an earlier load stay visible.
					if (temp != null && temp.size() > 0) {
						datas.clear();
						datas.addAll(temp);
						if (userAuth.isMyFile) {
							apData.notifyDataSetChanged();
						}
					}
					List<BeLessonPaper> temp1 = h.parsingListArray("list1", new GsonType<List<BeLessonPaper>>() {
					});
					if (temp1 != null && temp1.size() > 0) {
						prctices.clear();
						prctices.addAll(temp1);
						if (userAuth.isJob) {
							apPrctices.notifyDataSetChanged();
						}
					}
					List<BeLessonPaper> temp2 = h.parsingListArray("list2", new GsonType<List<BeLessonPaper>>() {
					});
					if (temp2 != null && temp2.size() > 0) {
						homework.clear();
						homework.addAll(temp2);
						if (userAuth.isJob) {
							apHomework.notifyDataSetChanged();
						}
					}
				} else {
					ToastUtil.showToast(context, h.getMsg());
				}

			}
		}, UserController.getInstance().getUserId(), lesson.getObjectId());
	}

	@Override
	public void onRightBtnClick(View v) {
		DjhJumpUtil.getInstance().startAttenceDetailActivity(context, lesson.getClassId());
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Data is reloaded on every return, whatever the request and result codes.
		httpData();
		// 从签到跳回来后，刷新数据
		if (requestCode == 6008 && resultCode == 9008) {
			httpData(); // 刷新
		}

		// 当执行了评分操作后，更改总分和按钮所在
		if (resultCode == Activity.RESULT_OK) {
			// RESULT_OK的值是-1
			Boolean isOppoin = data.getBooleanExtra("isEvaluate", false);
			// A true isEvaluate extra marks the lesson evaluated locally and shows the score last
			// loaded by httpData. False or missing shows the evaluate button again.
			if (isOppoin) {
				isEvaluate = "1";
				tvOppoinTeacher.setVisibility(View.GONE);
				TvOpTeaScore.setVisibility(View.VISIBLE);
				TvOpTeaScore.setText("总分:" + score);
				rbOpTeaRating.setVisibility(View.VISIBLE);
				rbOpTeaRating.setRating((int) score);
			} else {
				tvOppoinTeacher.setVisibility(View.VISIBLE);
				TvOpTeaScore.setVisibility(View.GONE);
				rbOpTeaRating.setVisibility(View.GONE);
			}

		}
	}

}
