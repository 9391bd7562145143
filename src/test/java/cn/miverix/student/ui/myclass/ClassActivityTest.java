/*
 * Opens "my classes" from the features tile and checks paging, row text and the id handed to the
 * details screen. It also checks that a student in no class gets an empty label whose tap reloads.
 * The tile helper is shared with the attendance and class detail tests.
 */
package cn.miverix.student.ui.myclass;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;

import java.time.LocalDate;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.function.bean.BeFunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ClassActivityTest extends JobTest {

	/** Taps the features tile with that name and returns the intent it starts. */
	static Intent tile(MainActivity main, String name) {
		main.findViewById(R.id.rb_function).performClick();
		waitFor(() -> main.findViewById(R.id.all_grid) != null);
		GridView grid = (GridView) main.findViewById(R.id.all_grid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((BeFunction) grid.getAdapter().getItem(i)).getName().equals(name)) grid.performItemClick(null, i, i);
		return started(main);
	}

	@Test
	public void myClassesArePagedAndOpenTheirDetails() {
		MainActivity main = signIn("student01", "123456");
		JsonArray classes = server.data().getAsJsonArray("classes");
		// Fourteen copies of the second class keep its student list, so the 16 classes returned
		// need student01 on that list: 15 show on the first page and loading more adds the 16th.
		for (int i = 0; i < 14; i++) {
			JsonObject c = classes.get(1).getAsJsonObject().deepCopy();
			c.addProperty("objectId", 20 + i);
			c.addProperty("className", "补充班" + i);
			classes.add(c);
		}
		Intent intent = tile(main, "我的班级");
		assertEquals(0, intent.getIntExtra(Constant.bundle_type, -1));
		ClassActivity act = open(ClassActivity.class, intent);
		ListView list = (ListView) act.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == 15);
		assertTrue(texts(list).contains("初二数学提高班\n"));
		// The seeded class runs from 30 days before today to 60 days after, with 3 of 6 lessons
		// held.
		assertTrue(texts(list).contains(LocalDate.now().minusDays(30) + "~" + LocalDate.now().plusDays(60) + "\n已上3次课 / 共6次课"));
		((MaterialRefreshLayout) act.findViewById(R.id.refresh)).autoRefreshLoadMore();
		waitFor(() -> list.getAdapter().getCount() == 16);

		list.performItemClick(null, 0, 0);
		Intent details = started(act);
		assertEquals(ClassDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("11", details.getStringExtra(Constant.bundle_id));
	}

	@Test
	public void emptyListOffersRetry() {
		MainActivity main = signIn("student01", "123456");
		// The first class's student array is kept so 1001 can be put back after it has been
		// removed from every class.
		JsonArray students = server.data().getAsJsonArray("classes").get(0).getAsJsonObject().getAsJsonArray("students");
		// Removes 1001 from each class's students, so the list comes back empty.
		server.data().getAsJsonArray("classes").forEach(c -> c.getAsJsonObject().getAsJsonArray("students").remove(new JsonPrimitive(1001)));
		ClassActivity act = open(ClassActivity.class, tile(main, "我的班级"));
		TextView empty = (TextView) act.findViewById(R.id.tv_null);
		waitFor(() -> "暂无班级，点击刷新".contentEquals(empty.getText()) && empty.isShown());
		// Restores 1001 to the first class only, so the reload after the tap returns exactly one
		// class.
		students.add(1001);
		empty.performClick();
		waitFor(() -> ((ListView) act.findViewById(R.id.listview)).getAdapter().getCount() == 1);
	}
}
