package cn.miverix.student.ui.push;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.miverix.student.JobTest;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.ui.paper.PaperWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A paper opened from a notification: HttpPaperDeTailsActivity started by intent with the paper id. */
public class HttpPaperDeTailsActivityTest extends JobTest {

	private HttpPaperDeTailsActivity notified(String paperId) {
		return open(HttpPaperDeTailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HttpPaperDeTailsActivity.class).putExtra(Constant.bundle_id, paperId));
	}

	@Test
	public void opensThePaperOrSaysWhyNot() {
		signIn("student01", "123456");
		HttpPaperDeTailsActivity push = notified("509");
		Intent web = started(push);
		assertEquals(PaperWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("期中模拟测评", web.getStringExtra("_title"));
		assertEquals(server.url().replace("api/", "") + "doQuestion/initView?cid=509&uid=1001", web.getStringExtra("_object"));
		assertEquals("509", web.getStringExtra("paperId"));
		assertFalse(web.getBooleanExtra("isSubmit", true));
		assertTrue(push.isFinishing());

		push = notified(null);
		assertEquals("获取试卷详情失败", toast());
		assertTrue(push.isFinishing());

		HttpPaperDeTailsActivity unknown = notified("9999");
		waitFor(unknown::isFinishing);
		assertEquals("试卷不存在", toast());
		assertNull(shadowOf(unknown).getNextStartedActivity());
	}
}
