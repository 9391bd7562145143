/*
 * Covers the correction screens reached from a marked paper, rendered with native graphics so text
 * layout and view sizes are real. correction() signs in, opens the homework list, taps the paper,
 * hands a detail id to the page's "app" interface and returns the Intent that page then starts.
 * The text test checks the coloured spans, the score line, that a tap on a marked character opens
 * its comment dialog, and that voice playback caches an mp3. The image test checks that marks sit
 * at scaled picture coordinates and open their comment on tap.
 */
package cn.miverix.student.ui.paper;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.view.TextPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Corrections: the marked paper's page calls app.correctQuestion(detailId). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PgActivityTest extends JobTest {

	/**
	 * The full path from sign-in to the paper page is replayed for each call, so each test starts
	 * from a fresh screen stack.
	 */
	private Intent correction(String detailId) {
		signIn("student01", "123456");
		HomeWorkActivity hw = open(HomeWorkActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeWorkActivity.class));
		View list = hw.findViewById(R.id.list_paper);
		// The paper list fills only after the server answers, so the title is awaited before its
		// row is searched for.
		waitFor(() -> texts(list).contains("一次函数练习"));
		((View) findText(list, "一次函数练习").getParent()).performClick();
		PaperWebActivity page = open(PaperWebActivity.class, started(hw));
		((PaperWebActivity) shadowOf(page.webView).getJavascriptInterface("app")).correctQuestion(detailId);
		return started(page);
	}

	/**
	 * Depth-first search that returns the first TextView whose whole text equals the given string,
	 * or null when none does. The loop condition checks for ViewGroup, so a plain view skips the
	 * loop.
	 */
	private static TextView findText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = findText(((ViewGroup) v).getChildAt(i), text);
			if (t != null) return t;
		}
		return null;
	}

	private static void touch(View v, int action, float x, float y) {
		// Down time and event time are both now, with no meta state. Dispatching runs the view's
		// own touch handling, as a real finger would.
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
	}

	private static String comment() {
		// Reads the ed_content field of the most recently shown dialog.
		return ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_content)).getText().toString();
	}

	@Test
	public void textAnswerShowsRedMarksScoreCommentAndVoice() {
		PgTextActivity pg = open(PgTextActivity.class, correction("801"));
		TextPage text = (TextPage) pg.findViewById(R.id.pg_tv);
		Spanned shown = (Spanned) text.getText();
		assertEquals("一次函数的图像是一条直线，\nk决定倾斜方向。\n当 k<0 时 y 随 x 增大而减小。", shown.toString());
		ForegroundColorSpan[] red = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
		// red[1] is the second span getSpans returns, the one checked below for colour and range.
		assertEquals(2, red.length);
		assertEquals(0xFFE32425, red[1].getForegroundColor());
		assertEquals("k决定倾斜方向", shown.subSequence(shown.getSpanStart(red[1]), shown.getSpanEnd(red[1])).toString());
		assertEquals("得分：8.0分", ((TextView) pg.findViewById(R.id.over)).getText().toString());

		// getLayout() stays null until the view has been laid out, and the tap position is
		// computed from it.
		waitFor(() -> text.getLayout() != null);
		Layout layout = text.getLayout();
		// Offset 15 lies inside the second red span: the first line has 13 characters (0 to 12),
		// the newline is 13, so the span starts at 14 and 15 is its second character. x adds the
		// left padding and 1 px to land inside that glyph, and y sits 2 px above its baseline.
		touch(text, MotionEvent.ACTION_DOWN, layout.getPrimaryHorizontal(15) + text.getTotalPaddingLeft() + 1,
				layout.getLineBaseline(layout.getLineForOffset(15)) + text.getTotalPaddingTop() - 2);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("k>0 时图像上升", comment());

		// Any source reports a 3000 ms duration and no preparation delay, so the player can
		// prepare in the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		ImageView voice = (ImageView) pg.findViewById(R.id.voice);
		assertEquals(View.VISIBLE, pg.findViewById(R.id.re_voice).getVisibility());
		voice.performClick();
		waitFor(() -> shadowOf(voice.getDrawable()).getCreatedFromResId() == R.drawable.ico_mp3_t);
		// The cached file is named after detail id 801, under the download folder of the cache
		// directory.
		assertTrue(new File(pg.getCacheDir(), "download/voice801.mp3").length() > 0);
	}

	@Test
	public void imageAnswerShowsMarksAtTheirPlacesAndCommentOnTap() {
		PgImageActivity pg = open(PgImageActivity.class, correction("802"));
		ViewGroup tags = (ViewGroup) pg.findViewById(R.id.pictaglayout);
		// The mark's size is not known until layout, so the test waits for the second child to
		// have a width.
		waitFor(() -> tags.getChildCount() == 2 && tags.getChildAt(1).getWidth() > 0);
		// Fit scale of a 600x400 picture: the smaller of the two ratios. On a 480x800 pixel screen
		// s = min(0.8, 2.0) = 0.8, so the layout is 480 wide and the mark at (400, 250) moves to
		// (320, 200).
		float s = Math.min(pg.getResources().getDisplayMetrics().widthPixels / 600f, pg.getResources().getDisplayMetrics().heightPixels / 400f);
		assertEquals((int) (600 * s), tags.getWidth());
		assertEquals("得分：6.0分", ((TextView) pg.findViewById(R.id.over)).getText().toString());
		assertEquals(View.GONE, pg.findViewById(R.id.re_voice).getVisibility());
		View mark = tags.getChildAt(1);
		assertEquals((int) (400 * s), mark.getLeft());
		assertEquals((int) (250 * s), mark.getTop());

		// Both events go to the tag layout, in its coordinates, because getLeft and getTop are
		// relative to that layout. The point is 2 px inside the mark's corner.
		touch(tags, MotionEvent.ACTION_DOWN, mark.getLeft() + 2, mark.getTop() + 2);
		touch(tags, MotionEvent.ACTION_UP, mark.getLeft() + 2, mark.getTop() + 2);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("图像应过原点", comment());
	}
}
