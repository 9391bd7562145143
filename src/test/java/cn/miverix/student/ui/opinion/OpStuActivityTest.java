/*
 * Tests how teachers' evaluations of the student are browsed. The attendance screen, reached from
 * the 课堂评价 tile, lists classes with lesson and evaluation counts. A class opens its lessons, where
 * only evaluated lessons open the evaluation detail, which shows text labels and star ratings.
 */
package cn.miverix.student.ui.opinion;

import android.widget.AdapterView;
import android.widget.RatingBar;

import org.junit.Test;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.myclass.AttenceActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpStuActivityTest extends JobTest {

	@Test
	public void teachersEvaluationsOfTheStudentByClassAndLesson() {
		MainActivity main = signIn("student01", "123456");
		// The same AttenceActivity serves several tiles; its title follows the tile, here 课堂评价.
		AttenceActivity attence = open(AttenceActivity.class, OpinionTeacherActivityTest.tile(main, "课堂评价"));
		assertEquals("课堂评价", attence.getTitle().toString());
		AdapterView<?> classes = (AdapterView<?>) attence.findViewById(R.id.listView);
		waitFor(() -> texts(classes).contains("初二英语阅读班"));
		String shown = texts(attence.getWindow().getDecorView());
		// Each class row gives lessons held, total lessons and evaluation count, for example 3 of
		// 6 lessons with 2 evaluations.
		assertTrue(shown, shown.contains("初二数学提高班\n已上3次课 共6次课\n共2次评价\n初二英语阅读班\n已上2次课 共4次课\n共1次评价\n"));

		classes.performItemClick(null, 0, 0);
		OpinionDetailActivity detail = open(OpinionDetailActivity.class, started(attence));
		AdapterView<?> lessons = (AdapterView<?>) detail.findViewById(R.id.listView);
		waitFor(() -> texts(lessons).contains("第4次课"));
		shown = texts(lessons);
		assertTrue(shown, shown.contains("第1次课\n") && shown.contains("很好\n第2次课\n") && shown.contains("教师还未评价\n第4次课"));
		lessons.performItemClick(null, 2, 0); // lesson 103, not evaluated
		// An unevaluated lesson starts nothing.
		assertNull(shadowOf(detail).getNextStartedActivity());

		lessons.performItemClick(null, 0, 0);
		OpStuActivity stu = open(OpStuActivity.class, started(detail));
		waitFor(() -> texts(stu.getWindow().getDecorView()).contains("课堂纪律好，回答问题积极"));
		shown = texts(stu.getWindow().getDecorView());
		assertTrue(shown, shown.contains("非常好\n") && shown.contains("很好\n"));
		// Discipline is expected at 5 stars and the other two bars at 4, matching the 非常好 and 很好
		// labels.
		assertEquals(5f, ((RatingBar) stu.findViewById(R.id.rb_discipline)).getRating(), 0);
		assertEquals(4f, ((RatingBar) stu.findViewById(R.id.rb_takeinit)).getRating(), 0);
		assertEquals(4f, ((RatingBar) stu.findViewById(R.id.rb_active)).getRating(), 0);
	}
}
