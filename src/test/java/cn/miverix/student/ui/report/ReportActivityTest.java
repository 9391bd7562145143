/*
 * Opens the report tile, checks the three report types, then opens each type's list and checks its
 * rows and paging. Fifteen extra reports added to the server's "reports" array make the first type
 * page. Opening a report loads its page, and its share action sends the report's name, lesson,
 * date and link through a chooser.
 */
package cn.miverix.student.ui.report;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.function.bean.BeFunction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ReportActivityTest extends JobTest {

	@Test
	public void eachTypePagesItsReportsAndAReportIsShared() {
		MainActivity main = signIn("student01", "123456");
		main.findViewById(R.id.rb_function).performClick();
		waitFor(() -> main.findViewById(R.id.all_grid) != null);
		GridView grid = (GridView) main.findViewById(R.id.all_grid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((BeFunction) grid.getAdapter().getItem(i)).getName().equals("学情报告"))
				grid.performItemClick(null, i, 0);
		ReportActivity types = open(ReportActivity.class, started(main));
		ListView typeList = (ListView) types.findViewById(R.id.listview);
		assertEquals("课堂报告\n测评报告\n结课报告\n", row(typeList, 0) + row(typeList, 1) + row(typeList, 2));

		// Adds 15 type-1 reports, object ids 3600 to 3614, all for user 1001.
		for (int i = 0; i < 15; i++) {
			JsonObject r = new JsonObject();
			r.addProperty("objectId", 3600 + i);
			r.addProperty("userId", 1001);
			r.addProperty("type", 1);
			r.addProperty("name", "初二数学提高班");
			server.data().getAsJsonArray("reports").add(r);
		}
		// First-page row counts per type. The first list reaches 18 after loading more, so its
		// first page stopped at 15.
		int[] counts = {15, 2, 1};
		ListView[] lists = new ListView[3];
		ReportListActivity[] screens = new ReportListActivity[3];
		for (int t = 0; t < 3; t++) {
			typeList.performItemClick(null, t, 0);
			// The screen and the count are copied into locals because the waitFor lambda needs
			// effectively final variables.
			ReportListActivity screen = screens[t] = open(ReportListActivity.class, started(types));
			int n = counts[t];
			// The list view may not exist yet when the screen opens, so its presence is checked
			// before its adapter.
			waitFor(() -> screen.findViewById(R.id.listview) != null
					&& ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount() == n);
			lists[t] = (ListView) screen.findViewById(R.id.listview);
		}
		((MaterialRefreshLayout) screens[0].findViewById(R.id.refresh)).autoRefreshLoadMore();
		waitFor(() -> lists[0].getAdapter().getCount() == 18);
		// A row ending in two newlines ends with an empty text view.
		assertEquals("初二数学提高班\n一次函数\n第1次课\n" + day(-21) + "\n\n", row(lists[0], 0));
		assertEquals("第一单元测评\n初二数学提高班\n第2次课\n" + day(-12) + "\n92.0\n阅读能力测评\n初二英语阅读班\n第1次课\n" + day(-9)
				+ "\n85.0\n", row(lists[1], 0) + row(lists[1], 1));
		assertEquals("初二英语阅读班\n上期结课\n共12次课\n" + day(-30) + "\n\n", row(lists[2], 0));

		lists[1].performItemClick(null, 0, 0);
		ReportWebActivity web = open(ReportWebActivity.class, started(screens[1]));
		// Report pages are served beside "api/", not under it; report 354 is the first row of the
		// second list.
		String url = server.url().replace("api/", "") + "report.html?id=354";
		assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
		ArrayList<View> share = new ArrayList<>();
		web.getWindow().getDecorView().findViewsWithText(share, "分享", View.FIND_VIEWS_WITH_TEXT);
		share.get(0).performClick();
		Intent chooser = started(web);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("测评报告", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The share text joins name, lesson, date and report type, then the link on its own line.
		assertEquals("第一单元测评第2次课" + day(-12) + "测评报告\n" + url, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static String row(ListView list, int i) {
		return texts(list.getAdapter().getView(i, null, list));
	}

	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
