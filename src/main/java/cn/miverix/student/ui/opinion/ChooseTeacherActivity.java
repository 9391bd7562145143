/*
 * Lets the student pick a teacher to evaluate for one lesson. All of its data comes from the
 * launching intent: a lesson id, an isOpinion flag and a raw JSON string. The string's "info"
 * object becomes beLesson and its "list" array becomes datas. initDatas fills the header and binds
 * ApTeacher over datas. A grid tap opens the evaluation screen with the user id, the tapped
 * teacher's objectId, the lesson id, the user name and isOpinion. httpData sends no request and
 * only ends the refresh animation.
 */
package cn.miverix.student.ui.opinion;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.ui.login.bean.BeUser;
import cn.miverix.student.ui.myclass.bean.BeLesson;
import cn.miverix.student.ui.opinion.adapter.ApTeacher;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.json.GsonType;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.time.TimeUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *选择评价老师
 */
public class ChooseTeacherActivity extends FxActivity {
	private MaterialRefreshLayout refreshLayout;
	private GridView gridView;
	private TextView tvName,  tvClassNum,  tvTime,tvNull;
	
	private BeLesson beLesson;
	private ApTeacher adapter;
	private List<BeUser> datas = new ArrayList<>();
	/**
	 * A raw JSON string passed in by the caller, holding both the lesson info and the teacher
	 * list.
	 */
	private String response;

	private String lessonId;// 课堂id
	private UserController userController;
	private boolean  isOpinion;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_choose_teacher);

		//课程Id
		lessonId = getIntent().getStringExtra(Constant.bundle_obj);
		isOpinion = getIntent().getBooleanExtra(Constant.bundle_type, false);
		response  = getIntent().getStringExtra(Constant.bundle_ser);

		refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
		tvName      = (TextView) getView(R.id.tv_class_name);
		tvClassNum  = (TextView) getView(R.id.tv_class_num);
		tvTime 		= (TextView) getView(R.id.tv_class_time);
		tvNull		= (TextView) getView(R.id.tv_null);
		gridView	= (GridView) getView(R.id.gridview); 

		initRefresh(refreshLayout);
		
		userController = UserController.getInstance();
		
		// With a missing or empty string nothing is parsed, so the header keeps its layout text
		// and the grid gets no adapter.
		if (!StringUtil.isEmpty(response)) {
			HeadJson json = new HeadJson(response);
			beLesson = json.parsingObject("info", BeLesson.class);
			// datas is replaced by the parsed list here, which is why the adapter is created
			// afterwards in initDatas and not alongside the field.
			datas = json.parsingListArray("list", new GsonType<List<BeUser>>(){});
			initDatas();
		}
	}
	
	@Override
	public void httpData() {
		finishRefreshAndLoadMoer(refreshLayout, 1);
	}
	
	private void initDatas() {
		// The header, adapter and click listener are all set up only when "info" parsed to a
		// lesson.
		if (beLesson != null) {
			tvName.setText(beLesson.getClassName());
			// The lesson number is wrapped in 第…次课, so lesson 3 shows 第3次课.
			tvClassNum.setText("第" +beLesson.getLessonNum() + "次课");
			// The range shows the start as a full date with minutes and the end as hours and
			// minutes only, joined by a dash.
			tvTime.setText(TimeUtil.timeFormat(beLesson.getStartTime(), TimeUtil.YYYYMMDDHHMM) + "-" 
					+ TimeUtil.timeFormat(beLesson.getEndTime(), TimeUtil.HHmm));
			
			adapter = new ApTeacher(context, datas);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(onItem);
		}
	}
	
	private AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes datas, the same list the adapter displays.
			BeUser beUser = datas.get(position);
			
			if (beLesson != null) {
				//跳转到评价页面
				DjhJumpUtil.getInstance().startOpTeacherActivity(context, userController.getUserId(), beUser.getObjectId(), lessonId,userController.getUser().getUserName(),isOpinion);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onBack();
		setfxTtitle(R.string.tv_opinion);
	}

}
