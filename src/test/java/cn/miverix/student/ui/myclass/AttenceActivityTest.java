/*
 * Opens the attendance list from the features tile, checks each class's lesson and attendance
 * counts, and opens class 11 to check its six attendance totals and the status under each lesson.
 */
package cn.miverix.student.ui.myclass;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AttenceActivityTest extends JobTest {

	@Test
	public void classesWithAttendanceOpenTheSixCounts() {
		MainActivity main = signIn("student01", "123456");
		// Reuses the tile helper of ClassActivityTest, which returns the intent the tile started.
		AttenceActivity act = open(AttenceActivity.class, ClassActivityTest.tile(main, "班级出勤"));
		assertEquals("班级出勤", act.getTitle().toString());
		ListView list = (ListView) act.findViewById(R.id.listView);
		waitFor(() -> texts(list).contains("初二数学提高班\n已上3次课 共6次课\n出勤：2/6\n初二英语阅读班\n已上2次课 共4次课\n出勤：1/4\n"));

		// A null view is enough here: the item is chosen by position 0, the first class, whose id
		// 11 is checked next.
		list.performItemClick(null, 0, 0);
		Intent intent = started(act);
		assertEquals("11", intent.getStringExtra(Constant.bundle_id));
		AttenceDetailActivity detail = open(AttenceDetailActivity.class, intent);
		View root = detail.getWindow().getDecorView();
		// Class 11 has three lessons held: two attended, one late and none in the other four
		// categories.
		waitFor(() -> texts(root).contains("初二数学提高班\n已上3次课 共6次课\n出勤：2\n旷课：0\n请假：0\n停课：0\n迟到：1\n早退：0\n"));
		assertTrue(texts(root).contains("第1次课\n"));
		assertTrue(texts(root).contains("\n出勤\n第2次课\n"));
		assertTrue(texts(root).contains("\n迟到\n第3次课\n"));
	}
}
