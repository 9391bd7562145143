/*
 * Hands decoded QR texts straight to ZxingActivity.handleDecode, without a camera, and checks what
 * each code does. Type 1 applies to a class by its number, types 2 and 4 open the online and
 * offline wrong-question screens, and type 5 plays a video or audio file. Empty, unknown or
 * non-JSON text is refused with a toast. In every case the scan screen finishes itself after
 * handling one code.
 */
package cn.miverix.student.ui;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.zxing.Result;

import org.junit.Test;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.ui.opinion.AuditListActivity;
import cn.miverix.student.ui.paper.UploadErrQuesActivity;
import cn.miverix.student.ui.paper.WrongWebActivity;
import cn.miverix.student.ui.video.FullscreenVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZxingActivityTest extends JobTest {
	/**
	 * Filled by the first decode of a test, so later decodes in the same test reopen the scan
	 * screen with this intent and skip signing in again.
	 */
	private Intent scan;

	/** Opens the scan screen from the home header's button, hands it the decoded text and returns the screen. */
	private ZxingActivity decode(String text) {
		if (scan == null) {
			MainActivity main = signIn("student01", "123456");
			main.findViewById(R.id.view_zxing).performClick();
			scan = started(main);
		}
		// A new ZxingActivity for each decode keeps isFinishing and the started-activity queue
		// specific to that one code.
		ZxingActivity z = open(ZxingActivity.class, scan);
		// Only the text is set; raw bytes, result points, barcode format and the bitmap are all
		// null.
		z.handleDecode(new Result(text, null, null, null), null);
		return z;
	}

	@Test
	public void classCodeAppliesAndUnknownCodeIsRefused() {
		ZxingActivity z = decode("{\"type\":\"1\",\"classNo\":\"BIO2024\"}");
		Intent list = started(z);
		assertEquals("申请成功", toast());
		assertTrue(z.isFinishing());
		// The newest entry in "applies" is the one this scan created, and its user/class/status
		// must read 1001/15/0.
		JsonElement apply = server.data().getAsJsonArray("applies").get(server.data().getAsJsonArray("applies").size() - 1);
		assertEquals("1001/15/0", apply.getAsJsonObject().get("userId").getAsString() + "/"
				+ apply.getAsJsonObject().get("classId").getAsString() + "/" + apply.getAsJsonObject().get("status").getAsString());
		AuditListActivity audits = open(AuditListActivity.class, list);
		waitFor(() -> texts(audits.getWindow().getDecorView()).contains("生物探究班"));
		// (?s) lets ".*" span lines: the class name must be followed by exactly one line and then
		// the pending-review label on its own line.
		assertTrue(texts(audits.getWindow().getDecorView()).matches("(?s).*\n生物探究班\n[^\n]*\n审核中\n.*"));

		z = decode("{\"type\":\"1\",\"classNo\":\"NOPE\"}");
		waitFor(() -> "班级码不存在".equals(toast()));
		assertNull(shadowOf(z).getNextStartedActivity());
		assertTrue(z.isFinishing());
	}

	@Test
	public void wrongQuestionCodesOpenOnlineAndOfflineScreens() {
		ZxingActivity z = decode("{\"type\":\"2\",\"classPaperId\":\"508\",\"questionId\":\"5081\"}");
		Intent next = started(z);
		// Class name and both extras go into one string so a single assertion checks the target
		// screen, paper id 508 and question id 5081.
		assertEquals(WrongWebActivity.class.getName() + " 508 5081", next.getComponent().getClassName() + " " + next.getStringExtra("_cid") + " " + next.getStringExtra("_qid"));
		assertTrue(z.isFinishing());
		next = started(decode("{\"type\":\"4\",\"classPaperId\":\"502\",\"questionId\":\"5021\"}"));
		assertEquals(UploadErrQuesActivity.class.getName() + " 502 5021", next.getComponent().getClassName() + " " + next.getStringExtra("_cid") + " " + next.getStringExtra("_qid"));
	}

	@Test
	public void videoAndAudioCodesPlay() {
		for (String m : new String[]{"481:v481.mp4", "482:v482.mp3"}) {
			Intent player = started(decode("{\"type\":\"5\",\"m_id\":\"" + m.split(":")[0] + "\"}"));
			FullscreenVideoActivity video = open(FullscreenVideoActivity.class, player);
			// Each pair is "id:file", for example 481 with v481.mp4, and the player's first text
			// line must be the file URL formed by replacing "api/" with "file/".
			assertTrue(texts(video.getWindow().getDecorView()).startsWith(server.url().replace("api/", "file/") + m.split(":")[1] + "\n"));
		}
	}

	@Test
	public void emptyTextAndUnknownTypeAreNotCodes() {
		// Three non-codes: empty text, JSON with the unknown type 9, and a plain URL that is not
		// JSON.
		for (String text : new String[]{"", "{\"type\":\"9\"}", "http://example.com/x"}) {
			ZxingActivity z = decode(text);
			assertEquals("不是有效的二维码", toast());
			assertNull(shadowOf(z).getNextStartedActivity());
			assertTrue(z.isFinishing());
		}
	}
}
