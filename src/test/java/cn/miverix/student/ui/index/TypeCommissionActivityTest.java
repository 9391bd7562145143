/*
 * Opens the to-do list that a tile's count, or DjhJumpUtil directly, starts, and checks where each
 * item leads. The server data is changed after the list has loaded, and the screen that opens
 * follows the changed state. Homework opens the paper page with a submit button only while the
 * paper is not handed in. An unevaluated lesson opens the teacher choice, an evaluated one the
 * evaluation screen, and a notice opens its web page. An unknown to-do type only shows a toast.
 */
package cn.miverix.student.ui.index;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.controller.BadgeController;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.WebActivity;
import cn.miverix.student.ui.index.bean.BeCommission;
import cn.miverix.student.ui.opinion.ChooseTeacherActivity;
import cn.miverix.student.ui.opinion.OpinionTeacherActivity;
import cn.miverix.student.ui.paper.PaperWebActivity;
import cn.miverix.student.util.DjhJumpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TypeCommissionActivityTest extends JobTest {
	/**
	 * Set by features(); openCount and the notice test start their lists from it.
	 */
	private MainActivity main;

	/** Signs in, shows the features tab and waits for the to-dos. */
	private void features() {
		main = signIn("student01", "123456");
		main.findViewById(R.id.rb_function).performClick();
		// The "3" is the evaluation tile's count, which shows that the to-do counts have arrived.
		waitFor(() -> texts(main.findViewById(R.id.all_grid)).contains("3"));
	}

	/** Taps the to-do count on the tile of that name and opens the list it starts. */
	private TypeCommissionActivity openCount(String tile) {
		features();
		GridView grid = (GridView) main.findViewById(R.id.all_grid);
		// The count label has its own click, separate from the tile, and that click starts the
		// to-do list.
		for (int i = 0; i < grid.getChildCount(); i++)
			if (((TextView) grid.getChildAt(i).findViewById(R.id.tvName)).getText().equals(tile))
				grid.getChildAt(i).findViewById(R.id.tvCount).performClick();
		return open(TypeCommissionActivity.class, started(main));
	}

	private static void tap(TypeCommissionActivity list, int pos) {
		ListView lv = (ListView) list.findViewById(R.id.listview);
		// Passes the row's child view at pos, so the row must be laid out on screen.
		lv.performItemClick(lv.getChildAt(pos), pos, pos);
	}

	private static String shown(TypeCommissionActivity list) {
		// '|' stands in for line breaks so a whole screen fits one string: back, title, then each
		// item's title and type name.
		return texts(list.getWindow().getDecorView()).replace('\n', '|');
	}

	@Test
	public void homeworkToDoOpensPaperWithSubmitOnlyWhenNotSubmitted() {
		TypeCommissionActivity list = openCount("做作业");
		assertEquals("返回|做作业|一次函数应用题|作业|函数综合作业|作业|", shown(list));
		// Sets user 1001's status for paper 504 to 2 after the list loaded, so the isSubmit flag
		// seen below comes from state read when the item is tapped.
		for (JsonElement p : server.data().getAsJsonArray("papers")) // 504 is handed in meanwhile
			if (p.getAsJsonObject().get("objectId").getAsInt() == 504) p.getAsJsonObject().getAsJsonObject("st").addProperty("1001", 2);

		tap(list, 0);
		Intent web = started(list);
		assertEquals(PaperWebActivity.class.getName(), web.getComponent().getClassName());
		// The page URL is built from the paper id and the user id, under the host without "api/".
		assertEquals(server.url().replace("api/", "") + "doQuestion/initView?cid=503&uid=1001", web.getStringExtra("_object"));
		assertFalse(web.getBooleanExtra("isSubmit", true));
		assertTrue(texts(open(PaperWebActivity.class, web).getWindow().getDecorView()).contains("提交"));

		tap(list, 1);
		web = started(list);
		assertEquals("504", web.getStringExtra("paperId"));
		assertTrue(web.getBooleanExtra("isSubmit", false));
		assertFalse(texts(open(PaperWebActivity.class, web).getWindow().getDecorView()).contains("提交"));
	}

	@Test
	public void evaluationToDoOpensChoiceOrEvaluation() {
		TypeCommissionActivity list = openCount("评价教师");
		assertEquals("返回|评价教师|初二数学提高班 第2次课|评价教师|初二数学提高班 第3次课|评价教师|初二英语阅读班 第2次课|评价教师|", shown(list));
		// A copy of an existing evaluation, given the new id 1299 and pointed at lesson 103, marks
		// 103 as evaluated.
		JsonObject eval = server.data().getAsJsonArray("evals").get(0).getAsJsonObject().deepCopy(); // 103 is evaluated meanwhile
		eval.addProperty("objectId", 1299);
		eval.addProperty("lessonId", 103);
		server.data().getAsJsonArray("evals").add(eval);

		tap(list, 0);
		Intent next = started(list);
		assertEquals(ChooseTeacherActivity.class.getName(), next.getComponent().getClassName());
		// Lesson 102 has no evaluation, so the choice screen opens with its id and a teacher list
		// that includes that teacher's name.
		assertEquals("102", next.getStringExtra(Constant.bundle_obj));
		assertTrue(next.getStringExtra(Constant.bundle_ser).contains("张老师"));
		tap(list, 1);
		next = started(list);
		assertEquals(OpinionTeacherActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("103", next.getStringExtra(Constant.bundle_obj));
	}

	@Test
	public void noticeToDoOpensItsPageAndUnknownIsRefused() {
		features();
		// The real notice to-dos plus one of the unknown type "xx", shown under the list title
		// passed here.
		ArrayList<BeCommission> todos = new ArrayList<>(BadgeController.getInstance().getCommission("tz"));
		todos.add(new Gson().fromJson("{\"type\":\"xx\",\"typeName\":\"其他\",\"title\":\"旧待办\"}", BeCommission.class));
		DjhJumpUtil.getInstance().startTypeCommissionActivity(main, todos, "通知");
		TypeCommissionActivity list = open(TypeCommissionActivity.class, started(main));
		assertEquals("返回|通知|期中考试安排|通知|英语角活动通知|通知|旧待办|其他|", shown(list));

		tap(list, 0);
		Intent page = started(list);
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.url().replace("api/", "") + "notice.html?id=451", page.getStringExtra(Constant.bundle_obj));
		tap(list, 2);
		// The unknown item shows this toast and starts nothing.
		assertEquals("无效待办", toast());
		assertNull(shadowOf(list).getNextStartedActivity());
	}
}
