/*
 * Opens the test list from the function grid by the tile's name, then checks which tests each
 * section shows and the Intent a done test sends to the web page. The default section lists only
 * tests not yet answered, and the done tab swaps in scored and pending ones.
 */
package cn.miverix.student.ui.paper;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.function.bean.BeFunction;
import cn.miverix.student.ui.paper.adapter.ApTest;
import com.fxtx.framework.widgets.listview.PinnedHeaderListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TestActivityTest extends JobTest {

	@Test
	public void undoneAndDoneTestsBySectionOpenOnTap() {
		MainActivity main = signIn("student01", "123456");
		main.findViewById(R.id.rb_function).performClick();
		waitFor(() -> main.findViewById(R.id.all_grid) != null);
		GridView grid = (GridView) main.findViewById(R.id.all_grid);
		// Every tile with a matching name is clicked, with its position also passed as the id.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((BeFunction) grid.getAdapter().getItem(i)).getName().equals("做测评"))
				grid.performItemClick(null, i, i);
		TestActivity test = open(TestActivity.class, started(main));
		PinnedHeaderListView list = (PinnedHeaderListView) test.findViewById(R.id.listview);
		waitFor(() -> texts(list).contains("函数应用测评"));
		String shown = texts(list);
		// texts() ends each text with a newline, so the expected strings join title and state
		// lines that way.
		assertTrue(shown, shown.startsWith("初二数学提高班\n期中模拟测评\n未答题,未提交\n"));
		assertTrue(shown, shown.contains("函数应用测评\n未答题\n") && !shown.contains("第一单元测评"));

		test.findViewById(R.id.ra_done).performClick();
		waitFor(() -> texts(list).contains("第一单元测评"));
		shown = texts(list);
		assertTrue(shown, shown.contains("第一单元测评\n得分率92.0%\n") && shown.contains("函数图像测评\n待批改\n")
				&& !shown.contains("期中模拟测评"));

		ApTest adapter = (ApTest) list.getAdapter();
		// The adapter turns section 0, item 0 into the flat list position that is clicked.
		list.performItemClick(null, adapter.getRow(0, 0), 0);
		Intent web = started(test);
		// Page links drop "api/" from the server URL. cid and uid come from the server's data.
		assertEquals(server.url().replace("api/", "") + "doQuestion/initView?cid=507&uid=1001", web.getStringExtra("_object"));
		assertEquals("第一单元测评", web.getStringExtra("_title"));
		// A done test opens with isSubmit true.
		assertTrue(web.getBooleanExtra("isSubmit", false));
	}
}
