/*
 * Tests the homework list. Papers are grouped by class and lesson and show a state each: score
 * rate, awaiting correction, not submitted or unanswered. The row clicked decides whether the
 * paper page opens answerable or read-only. A second test empties the server's paper list to check
 * the retry view, then restores the list and taps retry.
 */
package cn.miverix.student.ui.paper;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.function.bean.BeFunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeWorkActivityTest extends JobTest {

	/** Signs in and taps the feature tile with that name; returns the intent it starts. */
	private Intent tapFeature(String name) {
		MainActivity main = signIn("student01", "123456");
		main.findViewById(R.id.rb_function).performClick();
		waitFor(() -> main.findViewById(R.id.all_grid) != null);
		GridView grid = (GridView) main.findViewById(R.id.all_grid);
		// Unlike OpinionTeacherActivityTest.tile, this passes the position as the item id too.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((BeFunction) grid.getAdapter().getItem(i)).getName().equals(name))
				grid.performItemClick(null, i, i);
		return started(main);
	}

	@Test
	public void papersShowStatesAndOpenWithOrWithoutSubmit() {
		HomeWorkActivity hw = open(HomeWorkActivity.class, tapFeature("做作业"));
		View list = hw.findViewById(R.id.list_paper);
		waitFor(() -> texts(list).contains("阅读理解作业一"));
		String shown = texts(list);
		// The list must start with the class name and then the lesson header.
		assertTrue(shown, shown.startsWith("初二数学提高班\n第1次课\n"));
		// A scored paper shows its score rate, for example "得分率85.0%".
		assertTrue(shown, shown.contains("一次函数练习\n得分率85.0%\n"));
		assertTrue(shown, shown.contains("函数图像作业\n待批改\n") && shown.contains("一次函数应用题\n未提交\n")
				&& shown.contains("函数综合作业\n未答题\n") && shown.contains("初二英语阅读班"));

		// The click goes to the row, the parent of the title TextView, not to the title itself.
		paperRow(list, "函数综合作业").performClick();
		Intent web = started(hw);
		// An unanswered paper opens initView for cid 504 with isSubmit false, and the page offers
		// 提交.
		assertEquals(server.url().replace("api/", "") + "doQuestion/initView?cid=504&uid=1001", web.getStringExtra("_object"));
		assertFalse(web.getBooleanExtra("isSubmit", true));
		PaperWebActivity page = open(PaperWebActivity.class, web);
		assertEquals(web.getStringExtra("_object"), shadowOf(page.webView).getLastLoadedUrl());
		assertTrue(texts(page.getWindow().getDecorView()).contains("提交"));

		// A paper awaiting correction opens with isSubmit true, and the page shows no 提交.
		paperRow(list, "函数图像作业").performClick();
		web = started(hw);
		assertTrue(web.getBooleanExtra("isSubmit", false));
		assertFalse(texts(open(PaperWebActivity.class, web).getWindow().getDecorView()).contains("提交"));
	}

	@Test
	public void noHomeworkOffersRetry() {
		// The original papers are kept in a variable so they can be put back before tapping retry.
		JsonArray papers = server.data().remove("papers").getAsJsonArray();
		server.data().add("papers", new JsonArray());
		HomeWorkActivity hw = open(HomeWorkActivity.class, tapFeature("做作业"));
		TextView none = (TextView) hw.findViewById(R.id.tv_null);
		waitFor(() -> none.getVisibility() == View.VISIBLE);
		assertEquals("暂无作业，点击刷新", none.getText().toString());
		server.data().add("papers", papers);
		none.performClick();
		// After the papers are restored, tapping tv_null reloads the list and hides the empty
		// view.
		waitFor(() -> none.getVisibility() == View.GONE);
		assertTrue(texts(hw.findViewById(R.id.list_paper)).contains("函数综合作业"));
	}

	private static View paperRow(View list, String name) {
		// If the name is not found, findText returns null and getParent throws.
		return (View) findText(list, name).getParent();
	}

	private static TextView findText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				TextView t = findText(((android.view.ViewGroup) v).getChildAt(i), text);
				if (t != null) return t;
			}
		return null;
	}
}
