/*
 * Builds the intents for moving between screens from one lazily created instance. Most methods put
 * their arguments into extras under Constant keys and route through start, which adds
 * FLAG_ACTIVITY_NEW_TASK for non-Activity contexts. Others use startForResult, which falls back to
 * start when no Activity can take the result. Result-returning screens use request codes 7001,
 * 7002, 6008, 8002 and 8001, so the caller's onActivityResult has to compare against these
 * numbers. The web helper supplies the shared title, URL and zoom extras for the web screens.
 */
package cn.miverix.student.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.miverix.student.controller.Constant;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.FileWebActivity;
import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.WebActivity;
import cn.miverix.student.ui.index.TypeCommissionActivity;
import cn.miverix.student.ui.index.bean.BeCommission;
import cn.miverix.student.ui.myclass.AttenceActivity;
import cn.miverix.student.ui.myclass.AttenceDetailActivity;
import cn.miverix.student.ui.myclass.ClassActivity;
import cn.miverix.student.ui.myclass.ClassDetailsActivity;
import cn.miverix.student.ui.myclass.CourseActivity;
import cn.miverix.student.ui.myclass.DataReadDetailsActivity;
import cn.miverix.student.ui.myclass.LessonDetailsActivity;
import cn.miverix.student.ui.myclass.bean.BeLesson;
import cn.miverix.student.ui.opinion.AuditDetailsActivity;
import cn.miverix.student.ui.opinion.ChooseTeacherActivity;
import cn.miverix.student.ui.opinion.OpStuActivity;
import cn.miverix.student.ui.opinion.OpinionDetailActivity;
import cn.miverix.student.ui.opinion.OpinionTeacherActivity;
import cn.miverix.student.ui.paper.Mp3Activity;
import cn.miverix.student.ui.paper.PaperWebActivity;
import cn.miverix.student.ui.paper.PgImageActivity;
import cn.miverix.student.ui.paper.PgTextActivity;
import cn.miverix.student.ui.paper.TextQuesActivity;
import cn.miverix.student.ui.paper.UploadErrQuesActivity;
import cn.miverix.student.ui.paper.WrongWebActivity;
import cn.miverix.student.ui.paper.bean.BePgObj;
import cn.miverix.student.ui.push.HttpPaperDeTailsActivity;
import cn.miverix.student.ui.report.ReportListActivity;
import cn.miverix.student.ui.report.ReportWebActivity;
import cn.miverix.student.ui.report.bean.BeReport;
import cn.miverix.student.ui.report.bean.BeReportType;
import cn.miverix.student.ui.video.FullscreenVideoActivity;
import cn.miverix.student.ui.video.bean.BeVideo;

import java.util.ArrayList;

/** 页面跳转 */
public class DjhJumpUtil {
	/**
	 * Created on the first getInstance call and kept in this static field for the life of the
	 * process.
	 */
	private static DjhJumpUtil instance;

	/**
	 * synchronized stops two first calls from creating two instances; the class holds no other
	 * state.
	 */
	public static synchronized DjhJumpUtil getInstance() {
		if (instance == null) {
			instance = new DjhJumpUtil();
		}
		return instance;
	}

	private void start(Context context, Intent intent) {
		// Android refuses startActivity from a non-Activity context, such as a broadcast
		// receiver's, unless the intent starts a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private void startForResult(Context context, Intent intent, int requestCode) {
		// Only an Activity can receive onActivityResult. From any other context the screen still
		// opens, but no result comes back.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			start(context, intent);
		}
	}

	public void startBaseActivity(Context context, Class<?> cls) {
		start(context, new Intent(context, cls));
	}

	public void startMainActivity(Context context) {
		Intent i = new Intent(context, MainActivity.class);
		// NEW_TASK with CLEAR_TASK drops every activity already in the task, so MainActivity
		// becomes its root and back leaves the app. Because NEW_TASK is already set, start is not
		// needed here.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(i);
	}

	/** 我的班级(0)/微课(4) */
	public void startClassActivity(Context context, int classType, int itemType, int id) {
		Intent i = new Intent(context, ClassActivity.class);
		// classType goes under bundle_type and itemType under bundle_obj, the key other screens
		// use for objects, so the receiver reads an int from it.
		i.putExtra(Constant.bundle_type, classType);
		i.putExtra(Constant.bundle_obj, itemType);
		start(context, i);
	}

	public void startClassSelectActivity(Context context, String classId) {
		start(context, new Intent(context, ClassDetailsActivity.class).putExtra(Constant.bundle_id, classId));
	}

	public void startCourseActivity(Context context, String classId, String title) {
		start(context, new Intent(context, CourseActivity.class).putExtra(Constant.bundle_id, classId)
				.putExtra(Constant.bundle_title, title));
	}

	public void startDataReadDetailsActivity(Context context, String materialId) {
		start(context, new Intent(context, DataReadDetailsActivity.class).putExtra(Constant.bundle_id, materialId));
	}

	public void startLessonDetailsActivity(Context context, String classTitle, BeLesson lesson) {
		start(context, new Intent(context, LessonDetailsActivity.class).putExtra(Constant.bundle_title, classTitle)
				.putExtra(Constant.bundle_obj, lesson));
	}

	/** 100 考勤，101 我的评价，102 评价教师 */
	public void startAttenceActivity(Context context, int type) {
		// The int type travels under bundle_id, not bundle_type, so AttenceActivity has to read it
		// from that key.
		start(context, new Intent(context, AttenceActivity.class).putExtra(Constant.bundle_id, type));
	}

	public void startAttenceDetailActivity(Context context, String classId) {
		start(context, new Intent(context, AttenceDetailActivity.class).putExtra(Constant.bundle_id, classId));
	}

	public void startOpinioinDetailActivity(Context context, String classId, int type) {
		start(context, new Intent(context, OpinionDetailActivity.class).putExtra(Constant.bundle_id, classId)
				.putExtra(Constant.bundle_type, type));
	}

	public void startAuditDetailsActivity(Context context, String applyId) {
		start(context, new Intent(context, AuditDetailsActivity.class).putExtra(Constant.bundle_id, applyId));
	}

	public void startOpStuActivity(Context context, String studentId, String lessonId, String stuName) {
		start(context, new Intent(context, OpStuActivity.class).putExtra(Constant.bundle_id, studentId)
				.putExtra(Constant.bundle_obj, lessonId).putExtra(Constant.bundle_title, stuName));
	}

	public void startOpTeacherActivity(Context context, String studentId, String lessonId, String stuName,
			boolean isOpinion) {
		// This overload passes a null teacherId, which is stored as a null bundle_teaId extra and
		// reads back as null.
		startOpTeacherActivity(context, studentId, null, lessonId, stuName, isOpinion);
	}

	public void startOpTeacherActivity(Context context, String studentId, String teacherId, String lessonId,
			String stuName, boolean isOpinion) {
		// isOpinion travels as a boolean under bundle_type, and the lesson id travels under
		// bundle_obj.
		Intent i = new Intent(context, OpinionTeacherActivity.class).putExtra(Constant.bundle_id, studentId)
				.putExtra(Constant.bundle_teaId, teacherId).putExtra(Constant.bundle_obj, lessonId)
				.putExtra(Constant.bundle_type, isOpinion);
		startForResult(context, i, 7001);
	}

	public void startChooseTeacherActivity(Context context, String studentId, String lessonId, String stuName,
			String response, boolean isOpinion) {
		// The caller's response string is forwarded under bundle_ser, and the result comes back
		// with request code 7002.
		startForResult(context, new Intent(context, ChooseTeacherActivity.class).putExtra(Constant.bundle_obj, lessonId)
				.putExtra(Constant.bundle_ser, response).putExtra(Constant.bundle_type, isOpinion), 7002);
	}

	/** 作业/测评/错题网页，提交后返回 9008 */
	public void startPaperWebActivity(Activity context, String title, String url, boolean type, boolean isSubmit,
			String paperId) {
		// Unlike the other methods, this one uses the literal keys _title, _object, _type,
		// isSubmit and paperId, so PaperWebActivity must read the same literals. The Activity
		// parameter lets it call startActivityForResult directly.
		Intent i = new Intent(context, PaperWebActivity.class).putExtra("_title", title).putExtra("_object", url)
				.putExtra("_type", type).putExtra("isSubmit", isSubmit).putExtra("paperId", paperId);
		context.startActivityForResult(i, 6008);
	}

	public void startWrongWebActivity(Context context, String cid, String qid) {
		// WrongWebActivity and UploadErrQuesActivity receive the same literal keys _cid and _qid;
		// only the target screen differs between these two methods.
		start(context, new Intent(context, WrongWebActivity.class).putExtra("_cid", cid).putExtra("_qid", qid));
	}

	public void startWrongWebLocActivity(Context context, String cid, String qid) {
		start(context, new Intent(context, UploadErrQuesActivity.class).putExtra("_cid", cid).putExtra("_qid", qid));
	}

	/** 文字作答，返回 8002 与图片地址 */
	public void startTextQuesActivity(Context context, String path) {
		// Going through startForResult means a non-Activity caller gets the screen without the
		// 8002 result.
		startForResult(context, new Intent(context, TextQuesActivity.class).putExtra(Constant.bundle_obj, path), 8002);
	}

	/** 录音作答，返回 8001 与音频地址 */
	public void startMp3Activity(Activity context, String path, boolean upload) {
		// Mp3Activity reads upload with a default of true. False returns the local path, and true
		// uploads the file and returns the URL. A null path makes it create a file named by the
		// current time.
		context.startActivityForResult(new Intent(context, Mp3Activity.class).putExtra(Constant.bundle_obj, path)
				.putExtra(Constant.bundle_type, upload), 8001);
	}

	public void startPgActivity(Context context, BePgObj obj) {
		start(context, new Intent(context, PgImageActivity.class).putExtra(Constant.bundle_obj, obj));
	}

	public void startPaTextActivity(Context context, BePgObj obj) {
		start(context, new Intent(context, PgTextActivity.class).putExtra(Constant.bundle_obj, obj));
	}

	public void startVideoActivity(Context context, BeVideo video) {
		start(context, new Intent(context, FullscreenVideoActivity.class).putExtra(Constant.bundle_obj, video));
	}

	public void startAudioActivity(Context context, BeVideo video) {
		// Audio reuses the full-screen video screen with the same BeVideo extra.
		startVideoActivity(context, video);
	}

	private Intent web(Context context, Class<?> cls, String title, String url, boolean zoom) {
		// zoom goes under the literal key _type, while title and url use bundle_title and
		// bundle_obj.
		return new Intent(context, cls).putExtra(Constant.bundle_title, title).putExtra(Constant.bundle_obj, url)
				.putExtra("_type", zoom);
	}

	public void startFileWebActivity(Context context, String title, String url, String ext) {
		// File pages always open with zoom enabled.
		start(context, web(context, FileWebActivity.class, title, url, true));
	}

	public void startReportWebActivity(Context context, String title, String url, boolean zoom, BeReport report) {
		// The report bean rides under bundle_id, on top of the shared web extras.
		start(context, web(context, ReportWebActivity.class, title, url, zoom).putExtra(Constant.bundle_id, report));
	}

	public void startNoticeDetails(Context context, String id) {
		// The page URL is the request base URL plus notice.html?id= and the id, so id 12 yields
		// the base followed by notice.html?id=12. Zoom is off.
		start(context, web(context, WebActivity.class, "通知详情",
				RequestUtill.getInstance().getUrl() + "notice.html?id=" + id, false));
	}

	/** 推送打开的试卷 */
	public void startHttpPaperDeTailsActivity(Context context, String paperId, String type) {
		// type is the push's type string, which is zybz or cp when JpushReceiver calls this.
		start(context, new Intent(context, HttpPaperDeTailsActivity.class).putExtra(Constant.bundle_id, paperId)
				.putExtra(Constant.bundle_type, type));
	}

	public void startTypeCommissionActivity(Context context, ArrayList<BeCommission> list, String name) {
		// The ArrayList goes in as a Serializable extra under bundle_obj, with the name under
		// bundle_type.
		start(context, new Intent(context, TypeCommissionActivity.class).putExtra(Constant.bundle_obj, list)
				.putExtra(Constant.bundle_type, name));
	}

	public void startReportListActivity(Context context, BeReportType type) {
		// ReportActivity calls this with the tapped BeReportType.
		start(context, new Intent(context, ReportListActivity.class).putExtra(Constant.bundle_obj, type));
	}
}
