/*
 * Tests the course-materials flow: a student signs in, opens the class list from the micro-course
 * feature tile, and picks a class to open its course screen. The test checks the grouped file
 * list, its icons and view counts. Clicking a video opens the file viewer and raises its view
 * count, and clicking a paper opens the paper page without submit mode.
 */
package cn.miverix.student.ui.myclass;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.ui.FileWebActivity;
import cn.miverix.student.ui.paper.PaperWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screen height of 1000dp lets the expandable list lay out enough rows for getChildAt(1) to
 * return a real row.
 */
@Config(qualifiers = "h1000dp")
public class CourseActivityTest extends JobTest {

	@Test
	public void microCourseFilesOpenAndCountViews() {
		ClassActivity classes = open(ClassActivity.class, ClassActivityTest.tile(signIn("student01", "123456"), "微课"));
		ListView list = (ListView) classes.findViewById(R.id.listview);
		// The class row must show both the class name and its counts of micro-courses, videos and
		// papers before a click is worth making.
		waitFor(() -> texts(list).contains("初二数学提高班\n") && texts(list).contains("微课6 视频1 试卷1"));
		list.performItemClick(null, 0, 0);
		Intent intent = started(classes);
		assertEquals("11", intent.getStringExtra(Constant.bundle_id));

		CourseActivity act = open(CourseActivity.class, intent);
		assertEquals("初二数学提高班微课", act.getTitle().toString());
		ExpandableListView files = (ExpandableListView) act.findViewById(R.id.listview);
		View root = act.getWindow().getDecorView();
		// Dates are relative to today, so the first video must read 20 days ago at 10:00 with 12
		// views.
		waitFor(() -> texts(root).contains("第一单元 一次函数\n函数入门\n张老师\n" + LocalDate.now().minusDays(20) + " 10:00\n12次观看\n"));
		assertTrue(texts(root).contains("第二单元 函数图像\n图像变换讲义\n"));
		assertTrue(texts(root).contains("函数小测\n张老师\n" + LocalDate.now().minusDays(19) + " 10:00\n3题\n3次观看\n"));
		// In the flattened expandable list, position 0 is the first unit's group header, so child
		// 1 is its first file, a video.
		ImageView icon = (ImageView) files.getChildAt(1).findViewById(R.id.imType);
		assertEquals(R.drawable.ico_file_video, shadowOf(icon.getBackground()).getCreatedFromResId());
		// Child 1's view is passed back as convertView when binding child 2; the test expects the
		// rebound row to have no image drawable on imType.
		View row = files.getExpandableListAdapter().getChildView(0, 1, false, null, files);
		files.getExpandableListAdapter().getChildView(0, 2, false, row, files);
		assertNull(((ImageView) row.findViewById(R.id.imType)).getDrawable());

		// Opening the file is expected to raise its view count from 12 to 13, as the wait after
		// the launch checks.
		files.performItemClick(null, 1, 0);
		Intent file = started(act);
		assertEquals(FileWebActivity.class.getName(), file.getComponent().getClassName());
		// The file URL is the server URL with its "api/" segment replaced, for example ".../api/"
		// becomes ".../file/c7011.mp4".
		String url = server.url().replace("api/", "file/c7011.mp4");
		assertEquals(url, file.getStringExtra(Constant.bundle_obj));
		waitFor(() -> texts(root).contains("函数入门\n张老师\n" + LocalDate.now().minusDays(20) + " 10:00\n13次观看\n"));
		FileWebActivity web = open(FileWebActivity.class, file);
		assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());

		// Flattened position 4 is the paper; it opens the lesson page with pid 512 and isSubmit
		// false, so the page can still be answered.
		files.performItemClick(null, 4, 0);
		Intent paper = started(act);
		assertEquals(PaperWebActivity.class.getName(), paper.getComponent().getClassName());
		assertEquals(server.url().replace("api/", "doQuestion/lesson?pid=512&skin=stu"), paper.getStringExtra("_object"));
		assertFalse(paper.getBooleanExtra("isSubmit", true));
	}
}
