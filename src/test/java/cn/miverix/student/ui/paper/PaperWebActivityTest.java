/*
 * Tests answering and submitting a paper on the web page. The page's JavaScript interface "app" is
 * called directly to start photo, audio and text-to-image answers. Each answer's result is sent
 * back to the page by hand and checked as a javascript: URL loaded into the WebView. The submit
 * test checks the unanswered-count confirm, the result code, the stored state and the refreshed
 * homework list.
 */
package cn.miverix.student.ui.paper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fxtx.framework.widgets.dialog.FxDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.net.URL;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode lets the real JPEG and PNG encoding and decoding, EXIF handling and bitmap
 * sizes run under Robolectric.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaperWebActivityTest extends JobTest {
	/**
	 * These fields are kept so that the submit test can send the paper's result back to the
	 * homework list.
	 */
	private HomeWorkActivity hw;
	private Intent web;

	/**
	 * The helper signs in, opens the homework list directly, clicks the named paper's row and
	 * saves the started intent in web.
	 */
	private PaperWebActivity openPaper(String name) {
		signIn("student01", "123456");
		hw = open(HomeWorkActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeWorkActivity.class));
		waitFor(() -> findText(hw.findViewById(R.id.list_paper), name) != null);
		((View) findText(hw.findViewById(R.id.list_paper), name).getParent()).performClick();
		return open(PaperWebActivity.class, web = started(hw));
	}

	private static String loaded(PaperWebActivity page) {
		return shadowOf(page.webView).getLastLoadedUrl();
	}

	@Test
	public void photoRecordedAndTextAnswersReachThePage() throws Exception {
		PaperWebActivity page = openPaper("函数综合作业");
		// The object registered as "app" is the activity itself, so calling it acts like a call
		// from the page's script.
		PaperWebActivity app = (PaperWebActivity) shadowOf(page.webView).getJavascriptInterface("app");

		app.answerQuestion("5041");
		Intent camera = started(page);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera writes to the EXTRA_OUTPUT path; the test writes a 600x400 JPEG there and
		// tags it as rotated 90 degrees.
		String photo = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		ExifInterface exif = new ExifInterface(photo);
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> loaded(page).startsWith("javascript:imgAnswer"));
		String url = server.data().getAsJsonArray("uploads").get(0).getAsJsonObject().get("originalUrl").getAsString();
		// The page is told 600,400, but the uploaded image decodes as 400 wide and 600 tall, so
		// the upload is rotated by the EXIF tag.
		assertEquals("javascript:imgAnswer(5041,'" + url + "',600,400)", loaded(page));
		Bitmap sent = BitmapFactory.decodeStream(new URL(url).openStream());
		assertEquals(400, sent.getWidth());
		assertEquals(600, sent.getHeight());
		assertEquals("上传成功", toast());

		app.answerMp3Question("5042");
		Intent rec = started(page);
		Mp3Activity mp3 = open(Mp3Activity.class, rec);
		mp3.findViewById(R.id.btn_record).performClick();
		mp3.findViewById(R.id.btn_stop).performClick();
		waitFor(mp3::isFinishing);
		String audio = shadowOf(mp3).getResultIntent().getStringExtra(Constant.bundle_obj);
		assertTrue(audio, audio.endsWith(".mp3"));
		// The first byte of the recorded file must be 0xFF, the value an MPEG audio frame header
		// begins with.
		assertEquals(0xFF, new URL(audio).openStream().read());
		// The recorder's result is passed back to the page by hand, using the code and intent the
		// recorder set.
		shadowOf(page).receiveResult(rec, shadowOf(mp3).getResultCode(), shadowOf(mp3).getResultIntent());
		assertEquals("javascript:mp3Answer(5042,'" + audio + "')", loaded(page));

		app.answerTextToImgQuestion("5041");
		Intent text = started(page);
		TextQuesActivity ques = open(TextQuesActivity.class, text);
		View submit = findText(ques.getWindow().getDecorView(), "提交");
		submit.performClick();
		// An empty text is refused with a toast before any confirm dialog appears.
		assertEquals("请输入题目内容", toast());
		((EditText) ques.findViewById(R.id.et_opinion)).setText("y=2x+1 的图像过点 (0,1)");
		submit.performClick();
		((FxDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
		waitFor(ques::isFinishing);
		String png = shadowOf(ques).getResultIntent().getStringExtra(Constant.bundle_obj);
		// The text is rendered to a PNG 500 pixels high; only its URL prefix is checked in the
		// page call.
		assertEquals(500, BitmapFactory.decodeStream(new URL(png).openStream()).getHeight());
		shadowOf(page).receiveResult(text, shadowOf(ques).getResultCode(), shadowOf(ques).getResultIntent());
		assertTrue(loaded(page), loaded(page).startsWith("javascript:imgAnswer(5041,'" + png + "'"));
	}

	@Test
	public void submittingAsksConfirmsAndListShowsWaiting() {
		PaperWebActivity page = openPaper("函数综合作业");
		findText(page.getWindow().getDecorView(), "提交").performClick();
		assertEquals("javascript:testAnswer()", shadowOf(page.webView).getLastEvaluatedJavascript());
		// The page script's callback value "1" means one unanswered question, and the confirm text
		// must quote that number.
		shadowOf(page.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("1");
		FxDialog confirm = (FxDialog) ShadowDialog.getLatestDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("同学，你还有1道小题未作答，确定要提交试卷么？"));
		confirm.getRightButton().performClick();
		assertEquals("javascript:submitAllAnswer()", loaded(page));
		((PaperWebActivity) shadowOf(page.webView).getJavascriptInterface("app")).submitPaper();
		waitFor(page::isFinishing);
		assertEquals("提交成功", toast());
		assertEquals(9008, shadowOf(page).getResultCode());
		// The fourth paper's "st" entry for user 1001 becomes 2, with result code 9008.
		assertEquals(2, server.data().getAsJsonArray("papers").get(3).getAsJsonObject().getAsJsonObject("st").get("1001").getAsInt());

		// Sending 9008 back to the homework list makes it reload and show the paper as awaiting
		// correction.
		shadowOf(hw).receiveResult(web, 9008, null);
		waitFor(() -> texts(hw.findViewById(R.id.list_paper)).contains("函数综合作业\n待批改\n"));
	}

	private static TextView findText(View v, String text) {
		// The search is depth-first and returns the first TextView whose text equals the argument
		// exactly, or null.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = findText(((ViewGroup) v).getChildAt(i), text);
				if (t != null) return t;
			}
		return null;
	}
}
