/*
 * Tests the lesson details screen for two cases: a finished lesson that has already been
 * evaluated, and lessons whose practice and evaluate buttons change with their state. Its lesson
 * helper opens the class details, clicks a lesson row and waits for that lesson's header, and
 * DataReadDetailsActivityTest also uses it. Each click is checked through the intent it starts,
 * and the test follows the evaluation chain through the teacher chooser and the rating form, then
 * back to a reloaded lesson.
 */
package cn.miverix.student.ui.myclass;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Locale;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.ui.FileWebActivity;
import cn.miverix.student.ui.opinion.ChooseTeacherActivity;
import cn.miverix.student.ui.opinion.OpinionTeacherActivity;
import cn.miverix.student.ui.paper.PaperWebActivity;

import com.fxtx.framework.widgets.dialog.FxDialog;
import com.fxtx.framework.widgets.listview.PinnedHeaderListView;
import com.fxtx.framework.widgets.listview.SectionedBaseAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1000dp")
public class LessonDetailsActivityTest extends JobTest {

	/**
	 * The helper waits for all 6 lessons, clicks a row and opens the started screen. It then waits
	 * for the header "第N次课" with N = row + 1, so row 2 waits for "第3次课".
	 */
	static LessonDetailsActivity lesson(ClassDetailsActivity details, int row) {
		ListView lessons = (ListView) details.findViewById(R.id.listview);
		waitFor(() -> lessons.getAdapter().getCount() == 6);
		lessons.performItemClick(null, row, row);
		LessonDetailsActivity act = open(LessonDetailsActivity.class, started(details));
		waitFor(() -> texts(act.getWindow().getDecorView()).contains("第" + (row + 1) + "次课"));
		return act;
	}

	private static void tap(View root, String text) {
		// The helper recurses through the whole tree and clicks every TextView whose text matches,
		// not only the first one; contentEquals compares the CharSequence without converting it.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) root.performClick();
		else if (root instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) tap(((android.view.ViewGroup) root).getChildAt(i), text);
	}

	private static void assertStarts(Class<?> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void finishedEvaluatedLessonShowsMaterialsHomeworkScoreAndAttendance() {
		LessonDetailsActivity act = lesson(ClassDetailsActivityTest.details(signIn("student01", "123456")), 0);
		View root = act.getWindow().getDecorView();
		waitFor(() -> texts(root).contains("一次函数课件.pdf\n例题讲解.mp4\n课后阅读.docx\n"));
		// The date header uses the pattern "MM月dd日 EEEE" in the China locale for 21 days ago;
		// java.sql.Date.valueOf turns the LocalDate into a java.util.Date that SimpleDateFormat
		// can format.
		assertTrue(texts(root).contains(new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA).format(java.sql.Date.valueOf(LocalDate.now().minusDays(21)))
				+ "\n初二数学提高班\n第1次课\n"));
		assertTrue(texts(root).contains("一次函数练习\n"));
		assertTrue(texts(root).contains("已批改\n"));
		// The text shows a total of 4.5 while the rating bar is asserted at exactly 4 stars, with
		// a delta of 0.
		assertEquals("总分:4.5", ((TextView) act.findViewById(R.id.tv_totall_score)).getText().toString());
		assertEquals(4f, ((RatingBar) act.findViewById(R.id.rb_teaching_totall_score)).getRating(), 0);
		// The evaluate button is gone for this lesson, which has already been evaluated.
		assertEquals(View.GONE, act.findViewById(R.id.btn_code).getVisibility());

		PinnedHeaderListView data = (PinnedHeaderListView) act.findViewById(R.id.list_data);
		// getRow maps section 0, item 0 to the list position to click; that material opens the
		// file viewer on m6011.mp4.
		data.performItemClick(null, ((SectionedBaseAdapter) data.getAdapter()).getRow(0, 0), 0);
		Intent file = started(act);
		assertStarts(FileWebActivity.class, file);
		assertEquals(server.url().replace("api/", "file/m6011.mp4"), file.getStringExtra(Constant.bundle_obj));

		((ListView) act.findViewById(R.id.list_homework)).performItemClick(null, 0, 0);
		Intent paper = started(act);
		assertStarts(PaperWebActivity.class, paper);
		assertEquals(server.url().replace("api/", "doQuestion/initView?cid=501&uid=1001"), paper.getStringExtra("_object"));
		// Corrected homework opens the view page for cid 501 with isSubmit true, so it is
		// read-only.
		assertTrue(paper.getBooleanExtra("isSubmit", false));

		act.findViewById(R.id.tv_totall_score).performClick();
		assertStarts(OpinionTeacherActivity.class, started(act));

		tap(root, "考勤");
		Intent att = started(act);
		assertStarts(AttenceDetailActivity.class, att);
		// The attendance screen gets bundle_id "11", the same class id that CourseActivityTest
		// sees.
		assertEquals("11", att.getStringExtra(Constant.bundle_id));
	}

	@Test
	public void practiceAndEvaluateButtonFollowTheLessonState() {
		ClassDetailsActivity details = ClassDetailsActivityTest.details(signIn("student01", "123456"));
		LessonDetailsActivity over = lesson(details, 2);
		waitFor(() -> texts(over.getWindow().getDecorView()).contains("课堂小练：斜率\n已答题\n课后作业\n一次函数应用题\n"));
		((ListView) over.findViewById(R.id.list_prctice)).performItemClick(null, 0, 0);
		Intent paper = started(over);
		assertEquals(server.url().replace("api/", "doQuestion/initViewShow?cid=505&uid=1001"), paper.getStringExtra("_object"));
		over.findViewById(R.id.btn_code).performClick();
		Intent choose = started(over);
		assertStarts(ChooseTeacherActivity.class, choose);
		assertTrue(shadowOf(over).getNextStartedActivityForResult().requestCode >= 0); // its result reloads the lesson
		ChooseTeacherActivity teachers = open(ChooseTeacherActivity.class, choose);
		((GridView) teachers.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		OpinionTeacherActivity op = open(OpinionTeacherActivity.class, started(teachers));
		waitFor(() -> texts(op.getWindow().getDecorView()).contains("提交"));
		// All four bars get 4 stars, so the reloaded lesson must show "总分:4.0".
		for (int bar : new int[] { R.id.rb_teaching_attitute, R.id.rb_teaching_lever, R.id.rb_teaching_pertinence, R.id.rb_class_atmosphere })
			((RatingBar) op.findViewById(bar)).setRating(4);
		tap(op.getWindow().getDecorView(), "提交");
		((FxDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
		waitFor(teachers::isFinishing);
		// The result goes back as RESULT_CANCELED, and the test still expects the button to
		// disappear and the score to update.
		shadowOf(over).receiveResult(choose, Activity.RESULT_CANCELED, null);
		waitFor(() -> over.findViewById(R.id.btn_code).getVisibility() == View.GONE);
		assertEquals("总分:4.0", ((TextView) over.findViewById(R.id.tv_totall_score)).getText().toString());

		// For the lesson in progress, practice is refused with a toast and evaluation is refused
		// with another toast.
		LessonDetailsActivity now = lesson(details, 3);
		waitFor(() -> texts(now.getWindow().getDecorView()).contains("课堂小练：截距\n未答题\n"));
		((ListView) now.findViewById(R.id.list_prctice)).performItemClick(null, 0, 0);
		assertEquals("随堂练只能在课堂上用答题器作答", toast());
		now.findViewById(R.id.btn_code).performClick();
		assertEquals("课程还未结束，暂不能评价", toast());
	}
}
