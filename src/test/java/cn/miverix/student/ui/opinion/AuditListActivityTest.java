/*
 * Tests the class-application list. One test re-applies a refused application through a confirm
 * dialog and joins a class by code, with empty, unknown and valid codes. The other opens an
 * application's details and simulates a status push. The test server's JSON data is both checked
 * and changed so that refreshes show new states.
 */
package cn.miverix.student.ui.opinion;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fxtx.framework.widgets.dialog.FxDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.push.HttpPaperDeTailsActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuditListActivityTest extends JobTest {

	@Test
	public void reApplyRefusedAndApplyByClassCode() {
		MainActivity main = signIn("student01", "123456");
		AuditListActivity audit = open(AuditListActivity.class, OpinionTeacherActivityTest.tile(main, "班级申请"));
		AdapterView<?> list = (AdapterView<?>) audit.findViewById(R.id.pinnedListView);
		waitFor(() -> texts(list).contains("初二英语阅读班"));
		String shown = texts(list);
		// The list is expected to start with 化学兴趣班, show the refused 物理实验班 with its re-apply hint,
		// and end with an approved application.
		assertTrue(shown, shown.startsWith("化学兴趣班\n") && shown.contains("审核中\n物理实验班\n")
				&& shown.contains("未通过，点击重新申请\n初二英语阅读班\n") && shown.endsWith("已通过\n"));

		// Position 1 is the refused application; clicking it starts no screen but shows a confirm
		// dialog.
		list.performItemClick(null, 1, 0);
		assertNull(shadowOf(audit).getNextStartedActivity());
		FxDialog ask = (FxDialog) ShadowDialog.getLatestDialog();
		assertTrue(texts(ask.getWindow().getDecorView()).contains("是否重新申请加入该班级？"));
		ask.getRightButton().performClick();
		waitFor(() -> "已重新提交申请".equals(toast()));
		assertTrue(texts(list).contains("物理实验班\n") && !texts(list).contains("未通过"));
		// After re-applying, the third entry in "applies" has status "0", and the list no longer
		// shows 未通过.
		assertEquals("0", server.data().getAsJsonArray("applies").get(2).getAsJsonObject().get("status").getAsString());

		OpinionTeacherActivityTest.clickText(audit, "加入班级");
		AddClassActivity add = open(AddClassActivity.class, started(audit));
		EditText code = (EditText) add.findViewById(R.id.et_class_code);
		// Three applies in turn: an empty code gives a toast, "NOPE" gives an error and the screen
		// stays open, and "BIO2024" finishes the screen and puts the new class first in the list.
		add.findViewById(R.id.btn_apply).performClick();
		assertEquals("请输入班级码", toast());
		code.setText("NOPE");
		add.findViewById(R.id.btn_apply).performClick();
		waitFor(() -> "班级码不存在".equals(toast()));
		assertFalse(add.isFinishing());
		code.setText("BIO2024");
		add.findViewById(R.id.btn_apply).performClick();
		waitFor(add::isFinishing);
		assertEquals("申请成功", toast());
		waitFor(() -> texts(list).startsWith("生物探究班\n"));
	}

	@Test
	public void detailsOfAnApplicationAndItsNotification() {
		MainActivity main = signIn("student01", "123456");
		AuditListActivity audit = open(AuditListActivity.class, OpinionTeacherActivityTest.tile(main, "班级申请"));
		AdapterView<?> list = (AdapterView<?>) audit.findViewById(R.id.pinnedListView);
		waitFor(() -> list.getCount() == 4);
		list.performItemClick(null, 3, 0);
		Intent open = started(audit);
		// The last row opens the details screen with application id "301".
		assertEquals("301", open.getStringExtra(Constant.bundle_id));
		AuditDetailsActivity details = open(AuditDetailsActivity.class, open);
		waitFor(() -> texts(details.getWindow().getDecorView()).contains("陈静"));
		String shown = texts(details.getWindow().getDecorView());
		assertTrue(shown, shown.contains("李明\n14岁\n13800000001\n初二数学提高班\n"));
		assertTrue(shown, shown.contains("李建国\n父亲\n13900000001\n陈静\n母亲\n") && shown.contains("已同意\n") && !shown.contains("已拒绝"));

		NotificationManager notices = (NotificationManager) audit.getSystemService(Context.NOTIFICATION_SERVICE);
		// A dummy notification with id 7 is posted, so the test can check later that handling the
		// push clears it.
		notices.notify(7, new Notification());
		// The fourth application's status is changed on the server before the push, so the refresh
		// that follows has a new state to show.
		server.data().getAsJsonArray("applies").get(3).getAsJsonObject().addProperty("status", "1");
		// The simulated push has type "xygl" for id 304; the helper returns null, and the list
		// must then refresh with no 审核中 left and no notifications.
		assertNull(HttpPaperDeTailsActivityTest.notified("NOTIFICATION_RECEIVED", "{\"type\":\"xygl\",\"foreignId\":\"304\"}"));
		waitFor(() -> !texts(list).contains("审核中"));
		assertEquals(0, shadowOf(notices).size());
	}
}
