/*
 * Builds and sends the student app's form requests. getInstance reads the base URL from the system
 * property student.api.url, falling back to BuildConfig.httpUrl, and derives the web root and page
 * URLs from it. post joins the base with an endpoint name and sends the pairs built by params,
 * which adds the uid when a user is logged in. Each request method hands its ResultCallback
 * straight to OkHttpClientManager.
 */
package cn.miverix.student.http;

import android.content.Context;

import cn.miverix.student.BuildConfig;
import cn.miverix.student.R;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.ui.opinion.bean.BeTeacherOpinion;

import com.fxtx.framework.http.OkHttpClientManager;
import com.fxtx.framework.http.callback.ResultCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求：接口地址取系统属性 student.api.url，缺省为 BuildConfig.httpUrl；每个接口以表单提交到 接口地址 + 接口名
 */
public class RequestUtill {
	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static RequestUtill instance;
	/** 答题页、微课试卷页、错题本页、添加错题页，后接参数 */
	public String homeworkUrl, lessonkUrl, errorbookUrl, saveQuestion;
	/**
	 * httpUrl is the API base; fileUrl is that base with a trailing api/ removed.
	 */
	private String httpUrl, fileUrl;

	public static synchronized RequestUtill getInstance() {
		if (instance == null) {
			instance = new RequestUtill();
		}
		// Recomputed on every getInstance call, so a changed system property takes effect on the
		// next call.
		instance.httpUrl = System.getProperty("student.api.url", BuildConfig.httpUrl);
		// Example: base/api/ becomes base/; a base that does not end in api/ is left unchanged.
		instance.fileUrl = instance.httpUrl.replaceAll("api/$", "");
		// Each page URL ends in ?, so callers append the query string directly.
		instance.homeworkUrl = instance.fileUrl + "doQuestion/initView?";
		instance.lessonkUrl = instance.fileUrl + "doQuestion/lesson?";
		instance.errorbookUrl = instance.fileUrl + "doQuestion/errorBook?";
		instance.saveQuestion = instance.fileUrl + "doQuestion/saveQuestion?";
		return instance;
	}

	/** 文件与网页地址 */
	public String getUrl() {
		return fileUrl;
	}

	/** 参数为 键,值,键,值…；已登录时附带 uid */
	private Map<String, String> params(String... kv) {
		// A new map is built for each request, so requests never share parameters.
		Map<String, String> map = new HashMap<>();
		String uid = UserController.getInstance().getUserId();
		// The uid is sent only when a user is logged in; a pair with the key uid would overwrite
		// it.
		if (uid != null) {
			map.put("uid", uid);
		}
		// kv must hold key, value pairs; an odd length reads past the end and throws.
		for (int i = 0; i < kv.length; i += 2) {
			// Null values are skipped, so the server sees the key as absent rather than empty.
			if (kv[i + 1] != null) {
				map.put(kv[i], kv[i + 1]);
			}
		}
		return map;
	}

	private void post(String name, ResultCallback callback, String... kv) {
		// The URL is httpUrl plus the name, so base/api/ plus login gives base/api/login; the base
		// therefore has to end with '/'.
		OkHttpClientManager.postAsyn(httpUrl + name, params(kv), callback);
	}

	public void httpLogin(Context context, ResultCallback callback, String account, String password) {
		// Before login no user exists, so only account and password are sent.
		post("login", callback, "account", account, "password", password);
	}

	/** 待办 */
	public void httpCommission(Context context, ResultCallback callback, String userId) {
		// userId is sent alongside the automatic uid.
		post("commission", callback, "userId", userId);
	}

	/** 月课程表，month 为距本月的月数 */
	public void httpLessonsMonth(Context context, ResultCallback callback, String userId, String month) {
		post("lessonsMonth", callback, "userId", userId, "month", month);
	}

	/** 周课程表：time(yyyy-MM-dd) 所在周再移 week 周 */
	public void httpLessonWeek(Context context, ResultCallback callback, String userId, String time, String week) {
		post("lessonWeek", callback, "userId", userId, "time", time, "week", week);
	}

	public void httpLessonClass(Context context, ResultCallback callback, String userId, int pageSize, String pageNum) {
		// Integers are turned into decimal text with + "", so 20 becomes "20".
		post("classList", callback, "userId", userId, "pageSize", pageSize + "", "pageNum", pageNum);
	}

	public void httpMicroKwngList(Context context, ResultCallback callback, String userId, int pageNum, String pageSize) {
		// Here pageNum is the int and pageSize the string, the reverse of httpLessonClass.
		post("microClassList", callback, "userId", userId, "pageNum", pageNum + "", "pageSize", pageSize);
	}

	public void httpMicroKwng(Context context, ResultCallback callback, String classId, int pageNum, String pageSize) {
		post("microCourse", callback, "classId", classId, "pageNum", pageNum + "", "pageSize", pageSize);
	}

	/** 课件查看情况 */
	public void httpLookinfo(Context context, ResultCallback callback, String id) {
		post("lookInfo", callback, "id", id);
	}

	/** type 100 考勤，101 教师评价我，102 评价教师 */
	public void httpAttence(Context context, ResultCallback callback, String userId, String pageSize, int pageNum, int type) {
		// type is sent as decimal text, so 101 becomes "101".
		post("attence", callback, "userId", userId, "pageSize", pageSize, "pageNum", pageNum + "", "type", type + "");
	}

	public void httpAttenceDetail(Context context, ResultCallback callback, String userId, String classId) {
		post("attenceDetail", callback, "userId", userId, "classId", classId);
	}

	public void httpLessonDetail(Context context, ResultCallback callback, String userId, String lessonId) {
		post("lessonDetail", callback, "userId", userId, "lessonId", lessonId);
	}

	/** 班级的课程 */
	public void httpCourse(Context context, ResultCallback callback, String classId) {
		post("course", callback, "classId", classId);
	}

	public void httpAlbum(Context context, ResultCallback callback, String classId, int pageNum) {
		// The page size is fixed at 15.
		post("album", callback, "classId", classId, "pageNum", pageNum + "", "pageSize", "15");
	}

	/** 教师对我的评价 */
	public void httpOpinionDetails(Context context, ResultCallback callback, String classId) {
		post("opinionDetails", callback, "classId", classId);
	}

	/** 我对教师的评价 */
	public void httpOpinionTeacherDetails(Context context, ResultCallback callback, String userId, String classId) {
		post("opinionTeacherDetails", callback, "userId", userId, "classId", classId);
	}

	/** 课程的教师及是否已评价(evaOver) */
	public void httpOpinionTeacherList(Context context, ResultCallback callback, String userId, String lessonId) {
		post("teacherList", callback, "userId", userId, "lessonId", lessonId);
	}

	public void httpEvaluatTeacherInfo(Context context, ResultCallback callback, String userId, String lessonId) {
		post("evaluatTeacherInfo", callback, "userId", userId, "lessonId", lessonId);
	}

	public void httpTeacherEvaluatEdit(Context context, ResultCallback callback, BeTeacherOpinion opinion) {
		// Scores are numbers turned to text, so they are always sent, even when 0; null text
		// fields are dropped.
		post("teacherEvaluatEdit", callback, "studentId", opinion.getStudentId(), "lessonId", opinion.getLessonId(), "teacherId", opinion.getTeacherId(),
				"classId", opinion.getClassId(), "content", opinion.getContent(), "mannernScore", opinion.getMannernScore() + "",
				"standardScore", opinion.getStandardScore() + "", "atmosphereScore", opinion.getAtmosphereScore() + "",
				"targetedScore", opinion.getTargetedScore() + "");
	}

	public void httpEvaluatInfo(Context context, ResultCallback callback, String studentId, String lessonId) {
		// The studentId argument is sent under the key userId.
		post("evaluatInfo", callback, "userId", studentId, "lessonId", lessonId);
	}

	/** 意见反馈 */
	public void httpOpinion(Context context, ResultCallback callback, String userId, String content) {
		post("opinion", callback, "userId", userId, "content", content);
	}

	public void httpAuditList(Context context, ResultCallback callback, String userId) {
		post("auditList", callback, "userId", userId);
	}

	public void httpAuditDetails(Context context, ResultCallback callback, String id) {
		post("auditDetails", callback, "id", id);
	}

	public void httpReApply(Context context, String classApplyId, ResultCallback callback) {
		// Takes the callback last, unlike most methods here; the application id is sent under the
		// key id.
		post("reApply", callback, "id", classApplyId);
	}

	/** 凭班级码申请入班 */
	public void httpAddClassAply(Context context, String userId, String classNo, ResultCallback callback) {
		post("addClassApply", callback, "userId", userId, "classNo", classNo);
	}

	/** 作业：按班级、课程 */
	public void httpPaper(Context context, ResultCallback callback, String userId) {
		post("paper", callback, "userId", userId);
	}

	/** 测评：type 0 未完成，1 已完成 */
	public void httpTest(Context context, ResultCallback callback, String userId, String type) {
		post("test", callback, "userId", userId, "type", type);
	}

	public void httppaperStatus(Context context, ResultCallback callback, String paperId, String userId) {
		post("paperStatus", callback, "paperId", paperId, "userId", userId);
	}

	/** 提交试卷 */
	public void httpUpLoadPaper(Context context, ResultCallback callback, String paperId, String userId) {
		post("upLoadPaper", callback, "paperId", paperId, "userId", userId);
	}

	/** 批改详情 */
	public void getpgContent(Context context, ResultCallback callback, String detailId) {
		post("pgContent", callback, "detailId", detailId);
	}

	public void httpWrongQuestion(Context context, ResultCallback callback, String userId, String pageSize, int pageNum) {
		post("wrongQuestion", callback, "userId", userId, "pageSize", pageSize, "pageNum", pageNum + "");
	}

	/** 错题知识点统计 */
	public void httpWrongQuesCount(Context context, ResultCallback callback, String userId) {
		post("wrongQuesCount", callback, "userId", userId);
	}

	/** 在线添加错题 */
	public void AddWrongQuestion(Context context, String cid, String qid, String userId, String imageUrl, ResultCallback callback) {
		// A null imageUrl is left out of the form.
		post("addWrongQuestion", callback, "cid", cid, "qid", qid, "userId", userId, "imageUrl", imageUrl);
	}

	/** 离线添加错题：题干图片、答案图片 */
	public void AddLocWrongQuestion(Context context, String cid, String qid, String userId, String imageUrl, String firstStem,
			String secondStem, ResultCallback callback) {
		post("addLocWrongQuestion", callback, "cid", cid, "qid", qid, "userId", userId, "imageUrl", imageUrl, "firstStem", firstStem,
				"secondStem", secondStem);
	}

	/** 上传文件（图片、录音），info.originalUrl 为其地址 */
	public void uploadPaperImageFile(Context context, ResultCallback callback, File file, String userId) {
		// Goes through postFile rather than post: the file is sent under the part name file, with
		// userId and uid as form fields.
		OkHttpClientManager.postFile(httpUrl + "upload", params("userId", userId), "file", file, callback);
	}

	/** 二维码音视频 */
	public void httpVideo(Context context, String userId, String mId, ResultCallback callback) {
		post("video", callback, "userId", userId, "mId", mId);
	}

	/** 报告：按图标分 1 课堂报告，2 测评报告，3 结课报告 */
	public void httpReportDate(Context context, ResultCallback callback, String userId, int icon, int pageNum) {
		// Example: ico_re_class sends 1, ico_re_test sends 2, and any other icon sends 3.
		String type = icon == R.drawable.ico_re_class ? "1" : icon == R.drawable.ico_re_test ? "2" : "3";
		// The page size is fixed at 15 here as well.
		post("reportList", callback, "userId", userId, "type", type, "pageNum", pageNum + "", "pageSize", "15");
	}
}
