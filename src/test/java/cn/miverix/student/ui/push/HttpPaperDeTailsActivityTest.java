/*
 * The test signs in, then sends notification broadcasts and checks the screen each one leads to.
 * An opened paper notification starts the paper page with its title, link and ids. Received-only
 * or other-type notifications start nothing. A missing or unknown paper id gives a toast and
 * finishes without going on.
 */
package cn.miverix.student.ui.push;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.miverix.student.JobTest;
import cn.miverix.student.ui.paper.PaperWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A paper opened from a notification: JPush's broadcast to the app's receiver starts HttpPaperDeTailsActivity. */
public class HttpPaperDeTailsActivityTest extends JobTest {

	/** Sends JPush's broadcast as the SDK does; returns the screen the app then opens, or null. */
	public static HttpPaperDeTailsActivity notified(String action, String message) {
		Application app = RuntimeEnvironment.getApplication();
		// Category and package are both the app's, so only the app's receiver gets the broadcast.
		// The JSON message and a notification id ride in the extras.
		app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName())
				.setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", message).putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
		// Idling the main looper runs the receiver before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : open(HttpPaperDeTailsActivity.class, next);
	}

	@Test
	public void opensThePaperOrSaysWhyNot() {
		signIn("student01", "123456");
		HttpPaperDeTailsActivity push = notified("NOTIFICATION_OPENED", "{\"type\":\"cp\",\"foreignId\":\"509\"}");
		Intent web = started(push);
		assertEquals(PaperWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("期中模拟测评", web.getStringExtra("_title"));
		assertEquals(server.url().replace("api/", "") + "doQuestion/initView?cid=509&uid=1001", web.getStringExtra("_object"));
		assertEquals("509", web.getStringExtra("paperId"));
		// The default passed is true, so a false result proves the extra was set to false.
		assertFalse(web.getBooleanExtra("isSubmit", true));
		assertTrue(push.isFinishing());

		// A received (not opened) notification starts no screen, and neither does an opened one of
		// type xygl.
		assertNull(notified("NOTIFICATION_RECEIVED", "{\"type\":\"zybz\",\"foreignId\":\"509\"}"));
		assertNull(notified("NOTIFICATION_OPENED", "{\"type\":\"xygl\",\"foreignId\":\"301\"}"));

		push = notified("NOTIFICATION_OPENED", "{\"type\":\"zybz\"}");
		assertEquals("获取试卷详情失败", toast());
		assertTrue(push.isFinishing());

		HttpPaperDeTailsActivity unknown = notified("NOTIFICATION_OPENED", "{\"type\":\"zybz\",\"foreignId\":\"9999\"}");
		// The unknown id is only known after the server answers, so the test waits for the screen
		// to finish.
		waitFor(unknown::isFinishing);
		assertEquals("试卷不存在", toast());
		assertNull(shadowOf(unknown).getNextStartedActivity());
	}
}
