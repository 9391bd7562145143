package cn.miverix.student.ui;

import android.content.Intent;

import com.google.zxing.Result;

import org.junit.Test;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.ui.opinion.AuditListActivity;
import cn.miverix.student.ui.video.FullscreenVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZxingActivityTest extends JobTest {
	private Intent scan;

	/** Opens the scan screen from the home header's button (once), hands it the decoded text, returns the screen. */
	private ZxingActivity decode(String text) {
		if (scan == null) {
			MainActivity main = signIn("student01", "123456");
			main.findViewById(R.id.view_zxing).performClick();
			scan = started(main);
		}
		ZxingActivity z = open(ZxingActivity.class, scan);
		z.handleDecode(new Result(text, null, null, null), null);
		return z;
	}

	@Test
	public void codes() {
		ZxingActivity z = decode("{\"type\":\"1\",\"classNo\":\"BIO2024\"}");
		Intent i = started(z);
		System.out.println("C1 " + i + " " + toast() + z.isFinishing());
		AuditListActivity a = open(AuditListActivity.class, i);
		waitFor(() -> texts(a.getWindow().getDecorView()).contains("生物探究班"));
		System.out.println("AUD " + texts(a.getWindow().getDecorView()).replace('\n', '|'));
		z = decode("{\"type\":\"1\",\"classNo\":\"NOPE\"}");
		waitFor(() -> "班级码不存在".equals(toast()));
		System.out.println("C2 " + shadowOf(z).getNextStartedActivity() + z.isFinishing());
		z = decode("{\"type\":\"2\",\"classPaperId\":\"508\",\"questionId\":\"5081\"}");
		i = started(z);
		System.out.println("W2 " + i + i.getExtras() + z.isFinishing());
		z = decode("{\"type\":\"4\",\"classPaperId\":\"502\",\"questionId\":\"5021\"}");
		i = started(z);
		System.out.println("W4 " + i + i.getExtras() + z.isFinishing());
		for (String m : new String[]{"481", "482"}) {
			z = decode("{\"type\":\"5\",\"m_id\":\"" + m + "\"}");
			i = started(z);
			System.out.println("V " + i + i.getExtras() + z.isFinishing());
			System.out.println("PL " + texts(open(FullscreenVideoActivity.class, i).getWindow().getDecorView()).replace('\n', '|'));
		}
		for (String t : new String[]{"", "{\"type\":\"9\"}", "http://example.com/x"}) {
			z = decode(t);
			System.out.println("BAD [" + t + "] " + toast() + z.isFinishing() + shadowOf(z).getNextStartedActivity());
		}
	}
}
