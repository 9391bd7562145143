package cn.miverix.student.ui.index;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.controller.BadgeController;
import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.WebActivity;
import cn.miverix.student.ui.index.bean.BeCommission;
import cn.miverix.student.ui.opinion.ChooseTeacherActivity;
import cn.miverix.student.ui.opinion.OpinionTeacherActivity;
import cn.miverix.student.ui.paper.PaperWebActivity;
import cn.miverix.student.util.DjhJumpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TypeCommissionActivityTest extends JobTest {
	private MainActivity main;

	/** Signs in, shows the features tab and taps the to-do count on the tile of that name. */
	private TypeCommissionActivity openCount(String tile) {
		if (main == null) main = signIn("student01", "123456");
		main.findViewById(R.id.rb_function).performClick();
		waitFor(() -> texts(main.findViewById(R.id.all_grid)).contains("3"));
		GridView grid = (GridView) main.findViewById(R.id.all_grid);
		for (int i = 0; i < grid.getChildCount(); i++)
			if (((TextView) grid.getChildAt(i).findViewById(R.id.tvName)).getText().equals(tile))
				grid.getChildAt(i).findViewById(R.id.tvCount).performClick();
		return open(TypeCommissionActivity.class, started(main));
	}

	private Intent tap(TypeCommissionActivity list, int pos) {
		ListView lv = (ListView) list.findViewById(R.id.listview);
		lv.performItemClick(lv.getChildAt(pos), pos, pos);
		return started(list);
	}

	@Test
	public void homeworkAndEvaluationToDos() {
		TypeCommissionActivity list = openCount("做作业");
		View root = list.getWindow().getDecorView();
		System.out.println("LIST " + texts(root).replace('\n', '|'));
		server.data().getAsJsonArray("papers").forEach(p -> {
			if (p.getAsJsonObject().get("objectId").getAsInt() == 504) p.getAsJsonObject().getAsJsonObject("st").addProperty("1001", 2);
		});
		Intent web = tap(list, 0);
		System.out.println("WEB " + web + web.getExtras());
		System.out.println("PW " + texts(open(PaperWebActivity.class, web).getWindow().getDecorView()).replace('\n', '|'));
		web = tap(list, 1);
		System.out.println("WEB " + web + web.getExtras());
		System.out.println("PW " + texts(open(PaperWebActivity.class, web).getWindow().getDecorView()).replace('\n', '|'));

		list = openCount("评价教师");
		System.out.println("LIST " + texts(list.getWindow().getDecorView()).replace('\n', '|'));
		JsonObject eval = server.data().getAsJsonArray("evals").get(0).getAsJsonObject().deepCopy();
		eval.addProperty("objectId", 1299);
		eval.addProperty("lessonId", 103);
		server.data().getAsJsonArray("evals").add(eval);
		Intent i = tap(list, 0);
		System.out.println("EV " + i + i.getExtras());
		i = tap(list, 1);
		System.out.println("EV " + i + i.getExtras());
	}

	@Test
	public void noticeAndUnknownToDos() {
		main = signIn("student01", "123456");
		openCount("做测评").finish();
		ArrayList<BeCommission> todos = new ArrayList<>(BadgeController.getInstance().getCommission("tz"));
		todos.add(new Gson().fromJson("{\"type\":\"xx\",\"title\":\"旧待办\"}", BeCommission.class));
		DjhJumpUtil.getInstance().startTypeCommissionActivity(main, todos, "通知");
		TypeCommissionActivity list = open(TypeCommissionActivity.class, started(main));
		System.out.println("LIST " + texts(list.getWindow().getDecorView()).replace('\n', '|'));
		Intent i = tap(list, 0);
		System.out.println("TZ " + i + i.getExtras());
		ListView lv = (ListView) list.findViewById(R.id.listview);
		lv.performItemClick(lv.getChildAt(todos.size() - 1), todos.size() - 1, 0);
		System.out.println("TOAST " + toast());
	}
}
