/*
 * Checks the features tab of the home screen. For student01 it reads each tile's name and to-do
 * count, taps every tile in order and compares the screens started and their extras. student02
 * gets a shorter tile list. Both helpers work on the GridView found by R.id.all_grid after the tab
 * is selected.
 */
package cn.miverix.student.ui.function;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.myclass.AttenceActivity;
import cn.miverix.student.ui.myclass.ClassActivity;
import cn.miverix.student.ui.opinion.AuditListActivity;
import cn.miverix.student.ui.opinion.OpAppActivity;
import cn.miverix.student.ui.paper.HomeWorkActivity;
import cn.miverix.student.ui.paper.TestActivity;
import cn.miverix.student.ui.paper.WrongQuestionActivity;
import cn.miverix.student.ui.report.ReportActivity;

import static org.junit.Assert.assertEquals;

public class FrFunctionTest extends JobTest {

	/** Shows the features tab and returns its grid once the to-do counts (if any) have come. */
	private static GridView features(MainActivity main, String count) {
		main.findViewById(R.id.rb_function).performClick();
		// The grid is created only once the tab shows, and matching on count also waits for the
		// badges. A caller that expects no badge passes a tile name instead, as the second test
		// does.
		waitFor(() -> main.findViewById(R.id.all_grid) != null && texts(main.findViewById(R.id.all_grid)).contains(count));
		return (GridView) main.findViewById(R.id.all_grid);
	}

	/** Tile name -> its to-do count ("" when none shows). */
	private static Map<String, String> tiles(GridView grid) {
		Map<String, String> out = new LinkedHashMap<>();
		// Reads only the tiles present as child views, so a tile not laid out in the grid would be
		// missing from the map.
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView count = (TextView) grid.getChildAt(i).findViewById(R.id.tvCount);
			out.put(((TextView) grid.getChildAt(i).findViewById(R.id.tvName)).getText().toString(),
					count.getVisibility() == View.VISIBLE ? count.getText().toString() : "");
		}
		return out;
	}

	@Test
	public void tilesWithCountsOpenTheirScreens() {
		MainActivity main = signIn("student01", "123456");
		GridView grid = features(main, "3");
		// LinkedHashMap keeps grid order, so this string comparison checks tile order as well as
		// names and counts.
		assertEquals("{我的班级=, 班级出勤=, 做作业=2, 做测评=2, 错题本=, 学情报告=, 微课=, 评价教师=3, 课堂评价=, 班级申请=, 意见反馈=}", tiles(grid).toString());
		List<String> opened = new ArrayList<>();
		List<Intent> intents = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			// Each tap must start exactly one activity, otherwise intents and tiles would fall out
			// of step from that index on.
			intents.add(started(main));
			opened.add(intents.get(i).getComponent().getClassName());
		}
		List<String> screens = new ArrayList<>();
		// Several tiles share a screen, so the extras checked below are what tell them apart.
		for (Class<?> c : Arrays.asList(ClassActivity.class, AttenceActivity.class, HomeWorkActivity.class, TestActivity.class,
				WrongQuestionActivity.class, ReportActivity.class, ClassActivity.class, AttenceActivity.class, AttenceActivity.class,
				AuditListActivity.class, OpAppActivity.class))
			screens.add(c.getName());
		assertEquals(screens, opened);
		assertEquals(0, intents.get(0).getIntExtra(Constant.bundle_type, -1)); // classes
		assertEquals(100, intents.get(1).getIntExtra(Constant.bundle_id, -1)); // attendance
		assertEquals(4, intents.get(6).getIntExtra(Constant.bundle_type, -1)); // micro-courses
		assertEquals(102, intents.get(7).getIntExtra(Constant.bundle_id, -1)); // teacher evaluation
		assertEquals(101, intents.get(8).getIntExtra(Constant.bundle_id, -1)); // teachers' evaluations of me
	}

	@Test
	public void secondStudentSeesFewerTiles() {
		GridView grid = features(signIn("student02", "654321"), "做作业");
		// The key set keeps grid order, so this checks both which tiles show and their order.
		assertEquals(Arrays.asList("我的班级", "做作业", "学情报告", "意见反馈"), new ArrayList<>(tiles(grid).keySet()));
	}
}
