/*
 * Tests evaluating a teacher end to end. The steps are: class list with pending counts, lessons of
 * a class, teacher chooser, rating form with its validation, saving the evaluation, and reopening
 * the evaluation read-only. The static helpers tile and clickText are shared by other tests to
 * open a feature tile and click a view by its text.
 */
package cn.miverix.student.ui.opinion;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fxtx.framework.widgets.dialog.FxDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.function.bean.BeFunction;
import cn.miverix.student.ui.myclass.AttenceActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OpinionTeacherActivityTest extends JobTest {

	@Test
	public void evaluateTeacherOfFinishedLessonThenSeeItReadOnly() {
		MainActivity main = signIn("student01", "123456");
		Activity attence = open(AttenceActivity.class, tile(main, "评价教师"));
		AdapterView<?> classes = (AdapterView<?>) attence.findViewById(R.id.listView);
		// Pending evaluation counts are 2 for the first class and 1 for 初二英语阅读班.
		waitFor(() -> texts(classes).contains("待评价：2"));
		assertTrue(texts(classes).contains("初二英语阅读班\n"));
		assertTrue(texts(classes).contains("待评价：1"));

		classes.performItemClick(null, 0, 0);
		// Built through an ActivityController rather than open, so the test can later pause and
		// resume it to make the list reload.
		ActivityController<OpinionDetailActivity> dc = Robolectric.buildActivity(OpinionDetailActivity.class, started(attence)).setup();
		OpinionDetailActivity detail = dc.get();
		AdapterView<?> lessons = (AdapterView<?>) detail.findViewById(R.id.listView);
		waitFor(() -> texts(lessons).contains("第4次课"));
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("初二数学提高班\n已上3次课 共6次课\n第1次课\n"));
		assertTrue(shown, shown.contains("很好\n第2次课\n") && shown.contains("未评价\n第3次课\n"));

		lessons.performItemClick(null, 3, 0); // lesson 104, in class now
		// A lesson still in class is refused with a toast and starts nothing.
		assertEquals("课程还未结束，暂不能评价", toast());
		lessons.performItemClick(null, 1, 0); // lesson 102
		ChooseTeacherActivity choose = open(ChooseTeacherActivity.class, started(detail));
		shown = texts(choose.getWindow().getDecorView());
		// The chooser shows class, lesson number, a time range and both teachers.
		assertTrue(shown, shown.contains("初二数学提高班\n第2次课\n") && shown.contains(" 09:00-10:30\n") && shown.contains("张老师\n刘老师\n"));

		((GridView) choose.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		Intent toTeacher = started(choose);
		assertEquals("2001", toTeacher.getStringExtra(Constant.bundle_teaId));
		OpinionTeacherActivity op = open(OpinionTeacherActivity.class, toTeacher);
		waitFor(() -> texts(op.getWindow().getDecorView()).contains("提交"));
		TextView num = (TextView) op.findViewById(R.id.tv_opinion_num);
		assertEquals("还可输入200字", num.getText().toString());
		// The rating bars are validated in order: first teaching attitude; after three bars are
		// rated, the missing class-atmosphere rating is reported.
		clickText(op, "提交");
		assertEquals("请为教学态度评分", toast());
		rate(op, R.id.rb_teaching_attitute, 4);
		rate(op, R.id.rb_teaching_lever, 5);
		rate(op, R.id.rb_teaching_pertinence, 3);
		clickText(op, "提交");
		assertEquals("请为课堂气氛评分", toast());
		rate(op, R.id.rb_class_atmosphere, 4);
		((EditText) op.findViewById(R.id.et_opinion)).setText("图像讲得清楚");
		// "图像讲得清楚" is 6 characters, so 200 - 6 leaves 194.
		assertEquals("还可输入194字", num.getText().toString());
		clickText(op, "提交");
		((FxDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
		waitFor(op::isFinishing);
		assertEquals("评价成功", toast());
		// Submitting also finishes the teacher chooser.
		assertTrue(choose.isFinishing());
		// The new evaluation is the third record, with lesson 102, teacher 2001, the text and an
		// atmosphere score of "4.0".
		JsonObject saved = server.data().getAsJsonArray("evals").get(2).getAsJsonObject();
		assertEquals("102 2001 图像讲得清楚 4.0", saved.get("lessonId").getAsString() + " " + saved.get("teacherId").getAsString()
				+ " " + saved.get("content").getAsString() + " " + saved.get("atmosphereScore").getAsString());

		// The pause and resume reloads the lessons; lesson 2 now shows 很好.
		dc.pause().resume();
		waitFor(() -> texts(lessons).contains("很好\n第3次课\n"));
		// An evaluated lesson skips the chooser and opens OpinionTeacherActivity directly.
		lessons.performItemClick(null, 1, 0);
		Intent again = started(detail);
		assertEquals(OpinionTeacherActivity.class.getName(), again.getComponent().getClassName());
		OpinionTeacherActivity seen = open(OpinionTeacherActivity.class, again);
		waitFor(() -> texts(seen.getWindow().getDecorView()).contains("图像讲得清楚"));
		shown = texts(seen.getWindow().getDecorView());
		// In read-only mode the labels show, there is no 提交, the bars are indicators and the text
		// input is gone.
		assertTrue(shown, shown.contains("很好") && shown.contains("非常好") && shown.contains("不错") && !shown.contains("提交"));
		assertTrue(((RatingBar) seen.findViewById(R.id.rb_teaching_lever)).isIndicator());
		assertEquals(View.GONE, seen.findViewById(R.id.et_opinion).getVisibility());
	}

	private static void rate(Activity a, int id, int stars) {
		RatingBar bar = (RatingBar) a.findViewById(id);
		bar.setRating(stars);
	}

	/**
	 * The helper switches to the function tab and waits for all_grid. It clicks every tile whose
	 * BeFunction name matches, since the loop does not stop at the first match, and returns the
	 * intent that main started.
	 */
	public static Intent tile(MainActivity main, String name) {
		main.findViewById(R.id.rb_function).performClick();
		waitFor(() -> main.findViewById(R.id.all_grid) != null);
		GridView grid = (GridView) main.findViewById(R.id.all_grid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((BeFunction) grid.getAdapter().getItem(i)).getName().equals(name))
				grid.performItemClick(null, i, 0);
		return started(main);
	}

	static void clickText(Activity a, String text) {
		// If no view has that text, find returns null and performClick throws a
		// NullPointerException.
		find(a.getWindow().getDecorView(), text).performClick();
	}

	/**
	 * The search is depth-first and pre-order; it returns the first TextView whose toString text
	 * equals the argument, or null.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}
}
