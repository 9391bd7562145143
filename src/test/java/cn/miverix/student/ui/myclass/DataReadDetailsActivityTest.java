/*
 * Tests the screen that lists who has read a lesson material. A long press on a material row in
 * the lesson details opens this screen. The test then checks the totals and each student's read
 * state for two materials, and checks that an unknown material id shows a toast and the empty
 * view.
 */
package cn.miverix.student.ui.myclass;

import android.content.Intent;
import android.view.View;

import com.fxtx.framework.widgets.listview.PinnedHeaderListView;
import com.fxtx.framework.widgets.listview.SectionedBaseAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;

import static org.junit.Assert.assertTrue;

public class DataReadDetailsActivityTest extends JobTest {

	/** A long press on that row of the lesson's materials; returns the screen it opens. */
	private static DataReadDetailsActivity views(LessonDetailsActivity lesson, int row) {
		PinnedHeaderListView data = (PinnedHeaderListView) lesson.findViewById(R.id.list_data);
		// The materials list must hold its 3 rows before the long-click listener is called
		// directly, with a null view and id 0.
		waitFor(() -> data.getCount() == 3);
		data.getOnItemLongClickListener().onItemLongClick(data, null, row, 0);
		return open(DataReadDetailsActivity.class, started(lesson));
	}

	@Test
	public void longPressOnAMaterialListsWhoReadItAndUnknownIdShowsMessage() {
		LessonDetailsActivity lesson = LessonDetailsActivityTest.lesson(ClassDetailsActivityTest.details(signIn("student01", "123456")), 0);
		DataReadDetailsActivity act = views(lesson, 0);
		View root = act.getWindow().getDecorView();
		waitFor(() -> texts(root).contains("一次函数课件\n" + LocalDate.now().minusDays(21) + " 08:30\n学生总数：3人\n已查看：2人\n未查看：1人\n"));
		assertTrue(texts(root).contains("李明\n已看\n王芳\n未看\n赵强\n已看\n"));
		SectionedBaseAdapter ap = (SectionedBaseAdapter) ((PinnedHeaderListView) lesson.findViewById(R.id.list_data)).getAdapter();
		// getRow(0, 0) converts section 0, item 0 into a flattened list position; that material
		// shows 1 of 3 students as having read it.
		View child = views(lesson, ap.getRow(0, 0)).getWindow().getDecorView();
		waitFor(() -> texts(child).contains("例题讲解\n" + LocalDate.now().minusDays(21) + " 08:30\n学生总数：3人\n已查看：1人\n未查看：2人\n"));

		// An intent built by hand with id "999", which the data does not contain, is expected to
		// raise the "课件不存在" toast and show tv_null.
		DataReadDetailsActivity unknown = open(DataReadDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DataReadDetailsActivity.class).putExtra(Constant.bundle_id, "999"));
		waitFor(() -> "课件不存在".equals(toast()));
		assertTrue(unknown.findViewById(R.id.tv_null).isShown());
	}
}
