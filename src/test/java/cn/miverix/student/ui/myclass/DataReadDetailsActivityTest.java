package cn.miverix.student.ui.myclass;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;

import static org.junit.Assert.assertTrue;

public class DataReadDetailsActivityTest extends JobTest {

	private static DataReadDetailsActivity views(String id) {
		return open(DataReadDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DataReadDetailsActivity.class).putExtra(Constant.bundle_id, id));
	}

	@Test
	public void materialViewsListStudentsAndUnknownIdShowsMessage() {
		signIn("student01", "123456");
		DataReadDetailsActivity act = views("601");
		View root = act.getWindow().getDecorView();
		waitFor(() -> texts(root).contains("一次函数课件\n" + LocalDate.now().minusDays(21) + " 08:30\n学生总数：3人\n已查看：2人\n未查看：1人\n"));
		assertTrue(texts(root).contains("李明\n已看\n王芳\n未看\n赵强\n已看\n"));

		DataReadDetailsActivity unknown = views("999");
		waitFor(() -> "课件不存在".equals(toast()));
		assertTrue(unknown.findViewById(R.id.tv_null).isShown());
	}
}
