/*
 * Opens the first class of the list and checks its header, lessons, album and attendance tabs for
 * student01. For student02 only the lessons tab is shown. The helper goes from the features tile
 * through the class list to ClassDetailsActivity.
 */
package cn.miverix.student.ui.myclass;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.myclass.bean.BeLesson;

import com.fxtx.framework.widgets.TasksCompletedView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 1000 dp tall screen lets more of the tabs' rows be laid out at once, and the text checks read
 * only rows that are laid out.
 */
@Config(qualifiers = "h1000dp")
public class ClassDetailsActivityTest extends JobTest {

	/**
	 * Waits for at least one class and opens the first, so the details screen gets whatever class
	 * the list shows first.
	 */
	static ClassDetailsActivity details(MainActivity main) {
		ClassActivity classes = open(ClassActivity.class, ClassActivityTest.tile(main, "我的班级"));
		ListView list = (ListView) classes.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() > 0);
		list.performItemClick(null, 0, 0);
		return open(ClassDetailsActivity.class, started(classes));
	}

	@Test
	public void headerLessonsAlbumAndAttendanceTabs() {
		ClassDetailsActivity act = details(signIn("student01", "123456"));
		assertTrue(((RadioButton) act.findViewById(R.id.rdLesson)).isChecked());
		View root = act.getWindow().getDecorView();
		waitFor(() -> texts(root).contains("已上3次课 共6次课"));
		assertEquals("初二数学提高班", ((TextView) act.findViewById(R.id.tvTitle)).getText().toString());
		// Three of six lessons held gives a progress of 50.
		assertEquals(50, ((TasksCompletedView) act.findViewById(R.id.vTask)).getProgress());
		waitFor(() -> texts(root).contains("第1次课\n"));
		assertTrue(texts(root).contains("已上完\n") && texts(root).contains("上课中\n") && texts(root).contains("未上课\n"));

		ListView lessons = (ListView) act.findViewById(R.id.listview);
		// Position 3 is the fourth lesson, whose id is 104.
		lessons.performItemClick(null, 3, 3);
		Intent lesson = started(act);
		assertEquals(LessonDetailsActivity.class.getName(), lesson.getComponent().getClassName());
		assertEquals("初二数学提高班", lesson.getStringExtra(Constant.bundle_title));
		assertEquals("104", ((BeLesson) lesson.getSerializableExtra(Constant.bundle_obj)).getObjectId());

		act.findViewById(R.id.rdPhoto).performClick();
		waitFor(() -> texts(root).contains("秋季运动会\n数学竞赛颁奖\n"));
		ImageView cover = (ImageView) ((GridView) act.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.imAlbum);
		// Advances the main looper 50 ms per check until the cover holds Picasso's drawable, which
		// shows that the image has been delivered.
		waitFor(() -> { // Picasso delivers its batch 200 ms later
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return cover.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
		});
		act.findViewById(R.id.rdStudent).performClick();
		// The attendance tab sums the student's lessons on one line, with two attended and one
		// late.
		waitFor(() -> texts(root).contains("出勤：2 旷课：0 请假：0 停课：0 迟到：1 早退：0"));
		assertTrue(texts(root).contains("第2次课\n"));
	}

	@Test
	public void studentWithoutAlbumOrAttendanceSeesLessonsOnly() {
		ClassDetailsActivity act = details(signIn("student02", "654321"));
		waitFor(() -> texts(act.getWindow().getDecorView()).contains("第6次课"));
		// With no album or attendance, only the lessons tab is visible.
		assertEquals(View.VISIBLE, act.findViewById(R.id.rdLesson).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.rdPhoto).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.rdStudent).getVisibility());
	}
}
