/*
 * Covers the wrong-question book and the two ways of adding to it. The tests read and change the
 * server's "wrongs" and "uploads" arrays, so later list counts depend on entries added earlier in
 * the same test. The first test walks the book list, its icons, the error-book page, the
 * statistics, paging and the empty screens. The online test answers through the web page's photo
 * upload. The offline test needs a stem photo before it can submit. snap() plays the camera for
 * every photo: each click that opens the camera must be followed by snap() or a cancelled result
 * before the next one.
 */
package cn.miverix.student.ui.paper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fxtx.framework.widgets.dialog.FxDialog;
import com.fxtx.framework.widgets.refresh.MaterialRefreshLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.imageio.ImageIO;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.opinion.OpinionTeacherActivityTest;
import cn.miverix.student.util.DjhJumpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WrongQuestionActivityTest extends JobTest {

	@Test
	public void bookPagesPapersOpensErrorBookCountsRatesAndShowsEmptyTexts() {
		MainActivity main = signIn("student01", "123456");
		// The book is reached through the home tile of that name, using the tile helper from
		// another test class.
		WrongQuestionActivity book = open(WrongQuestionActivity.class, OpinionTeacherActivityTest.tile(main, "错题本"));
		ListView list = (ListView) book.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// Dates are computed relative to today, so the rows stay newest first whatever day the
		// test runs: 9, 12, then 20 days ago.
		assertEquals("阅读理解作业一\n" + day(-9) + "\n共1题\n第一单元测评\n" + day(-12) + "\n共1题\n一次函数练习\n" + day(-20)
				+ "\n共2题\n", row(list, 0) + row(list, 1) + row(list, 2));
		assertEquals(R.drawable.ico_w_net, icon(list, 0));
		assertEquals(R.drawable.ico_w_location, icon(list, 1));

		// Position 2 is the oldest paper, the one with two questions.
		list.performItemClick(null, 2, 0);
		Intent web = started(book);
		assertEquals(PaperWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("一次函数练习", web.getStringExtra("_title"));
		PaperWebActivity page = open(PaperWebActivity.class, web);
		assertEquals(server.url().replace("api/", "") + "doQuestion/errorBook?cid=501&uid=1001",
				shadowOf(page.webView).getLastLoadedUrl());

		click(book, "统计");
		WrongQuesCountActivity count = open(WrongQuesCountActivity.class, started(book));
		ListView rates = (ListView) count.findViewById(R.id.view_lv);
		waitFor(() -> rates.getAdapter().getCount() == 3);
		assertEquals("一次函数的定义\n25.00%\n函数图像\n50.00%\n阅读理解\n25.00%\n", row(rates, 0) + row(rates, 1) + row(rates, 2));

		// Adds 9 papers times 2 isOnline values, 18 entries in all, each with question id
		// paper*10+1 and addTime 0.
		for (int paper = 502; paper <= 510; paper++)
			for (int online = 0; online < 2; online++) {
				JsonObject w = new JsonObject();
				w.addProperty("userId", 1001);
				w.addProperty("paperId", paper);
				w.addProperty("questionId", paper * 10 + 1);
				w.addProperty("isOnline", String.valueOf(online));
				w.addProperty("addTime", 0);
				server.data().getAsJsonArray("wrongs").add(w);
			}
		MaterialRefreshLayout refresh = (MaterialRefreshLayout) book.findViewById(R.id.refresh);
		refresh.autoRefresh();
		// A refresh shows 15 rows and loading more brings 20, so the first page holds at most 15.
		waitFor(() -> list.getAdapter().getCount() == 15);
		refresh.autoRefreshLoadMore();
		waitFor(() -> list.getAdapter().getCount() == 20);
		// Entries added with addTime 0 do not push the newest fixture paper off the top.
		assertTrue(row(list, 0).startsWith("阅读理解作业一\n"));

		// The array is kept aside and replaced by an empty one to reach both empty screens, then
		// put back so tapping the empty text reloads the book.
		JsonArray wrongs = server.data().getAsJsonArray("wrongs");
		server.data().add("wrongs", new JsonArray());
		refresh.autoRefresh();
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals("暂无错题，点击刷新\n", texts(book.findViewById(R.id.tv_null)));
		// A statistics screen opened with a bare Intent shows its own empty text while the book is
		// empty.
		WrongQuesCountActivity none = open(WrongQuesCountActivity.class, new Intent());
		waitFor(() -> texts(none.findViewById(R.id.tv_null)).equals("暂无错题统计\n"));
		server.data().add("wrongs", wrongs);
		book.findViewById(R.id.tv_null).performClick();
		waitFor(() -> list.getAdapter().getCount() == 15);
	}

	@Test
	public void onlineQuestionHandsUploadedPhotoToPageAndJoinsTheBook() throws Exception {
		MainActivity main = signIn("student01", "123456");
		DjhJumpUtil.getInstance().startWrongWebActivity(main, "508", "5081");
		WrongWebActivity web = open(WrongWebActivity.class, started(main));
		assertEquals(server.url().replace("api/", "") + "doQuestion/saveQuestion?cid=508&qid=5081&uid=1001",
				shadowOf(web.webView).getLastLoadedUrl());
		// Called directly, as the page's script would, this starts the camera that snap() answers.
		web.answerQuestion("5081");
		snap(web);
		// The uploaded photo's URL reaches the page as the quoted argument of imgAnswer, so
		// split("'")[1] pulls it out.
		waitFor(() -> shadowOf(web.webView).getLastLoadedUrl().startsWith("javascript:imgAnswer(5081,'"));
		assertEquals("上传成功", toast());
		String url = shadowOf(web.webView).getLastLoadedUrl().split("'")[1];

		click(web, "提交");
		((FxDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
		WrongQuestionActivity book = open(WrongQuestionActivity.class, started(web));
		assertEquals("添加成功", toast());
		assertTrue(web.isFinishing());
		JsonObject added = last();
		// paperId is printed as raw JSON, so it must be stored as the number 508; a string would
		// print with quotes.
		assertEquals("508 5081 1 " + url, added.get("paperId") + " " + added.get("questionId").getAsString() + " "
				+ added.get("isOnline").getAsString() + " " + added.get("imageUrl").getAsString());
		ListView list = (ListView) book.findViewById(R.id.listView);
		// The added paper becomes a fourth row, shown first.
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertTrue(row(list, 0).startsWith("函数图像测评\n"));

		// Without paper and question ids the page shows an error in tv_null instead of loading.
		WrongWebActivity bad = open(WrongWebActivity.class, new Intent());
		assertEquals("地址不正确，访问失败\n", texts(bad.findViewById(R.id.tv_null)));
	}

	@Test
	public void offlineQuestionNeedsStemThenUploadsPhotosAndJoinsTheBook() throws Exception {
		MainActivity main = signIn("student01", "123456");
		DjhJumpUtil.getInstance().startWrongWebLocActivity(main, "502", "5021");
		UploadErrQuesActivity up = open(UploadErrQuesActivity.class, started(main));
		click(up, "提交");
		assertEquals("题干是必选项！", toast());
		up.findViewById(R.id.iv_upload_errQues1).performClick();
		// A cancelled camera with no data leaves the stem still missing.
		shadowOf(up).receiveResult(shadowOf(up).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		// Resetting makes toast() report only a toast shown after this point, so the same message
		// is not matched twice.
		ShadowToast.reset();
		up.findViewById(R.id.tv_upload_go_errbook).performClick();
		assertEquals("题干是必选项！", toast());

		// A photo taken and then deleted hides the delete icon again and leaves the stem required.
		up.findViewById(R.id.iv_upload_errQues1).performClick();
		snap(up);
		assertEquals(View.VISIBLE, up.findViewById(R.id.iv_delete_img1).getVisibility());
		up.findViewById(R.id.iv_delete_img1).performClick();
		assertEquals(View.GONE, up.findViewById(R.id.iv_delete_img1).getVisibility());
		ShadowToast.reset();
		up.findViewById(R.id.tv_upload_go_errbook).performClick();
		assertEquals("题干是必选项！", toast());

		// Stem slot 2 gets a photo, then the answer photo; the answer button hides once its
		// picture shows.
		up.findViewById(R.id.iv_upload_errQues2).performClick();
		snap(up);
		up.findViewById(R.id.tv_upload_myAnswer).performClick();
		snap(up);
		assertEquals(View.VISIBLE, up.findViewById(R.id.iv_upload_myanswer).getVisibility());
		assertEquals(View.GONE, up.findViewById(R.id.tv_upload_myAnswer).getVisibility());
		click(up, "提交");
		((FxDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
		WrongQuestionActivity book = open(WrongQuestionActivity.class, started(up));
		assertEquals("添加成功", toast());
		JsonArray uploads = server.data().getAsJsonArray("uploads");
		// Two photos were uploaded, the second stem and the answer, in that order.
		assertEquals(2, uploads.size());
		JsonObject added = last();
		assertEquals("502 0", added.get("paperId") + " " + added.get("isOnline").getAsString());
		// Slot 1 was cleared, so firstStem is absent and the first upload fills secondStem.
		assertFalse(added.has("firstStem"));
		assertEquals(uploads.get(0).getAsJsonObject().get("originalUrl"), added.get("secondStem"));
		assertEquals(uploads.get(1).getAsJsonObject().get("originalUrl"), added.get("imageUrl"));
		ListView list = (ListView) book.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertTrue(row(list, 0).startsWith("函数图像作业\n"));
		// An entry added this way has isOnline 0 and shows the same icon as the fixture's second
		// row.
		assertEquals(R.drawable.ico_w_location, icon(list, 0));
	}

	@Test
	public void failedPhotoUploadSaysSoAndFreesTheScreen() throws Exception {
		MainActivity main = signIn("student01", "123456");
		DjhJumpUtil.getInstance().startWrongWebLocActivity(main, "502", "5021");
		UploadErrQuesActivity up = open(UploadErrQuesActivity.class, started(main));
		up.findViewById(R.id.iv_upload_errQues1).performClick();
		snap(up);
		// The photo is already taken; stopping the server makes the upload started by submit fail.
		server.stop();
		up.findViewById(R.id.tv_upload_go_errbook).performClick();
		waitFor(() -> "题干图片上传失败，请重新提交".equals(toast()));
		// After the failure toast, the latest dialog is no longer showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The camera: writes a photo where the app asked for it and returns to the app. */
	private static void snap(Activity a) throws Exception {
		// The app must have asked for a photo capture, with a file Uri in EXTRA_OUTPUT.
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 600x400 black JPEG at the requested path.
		ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
		// The result carries no data, so the app has to read the photo from the path it gave.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}

	private static void click(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		// Matches views whose text contains the given string, ignoring case. The first match is
		// clicked, and none found throws.
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private JsonObject last() {
		JsonArray wrongs = server.data().getAsJsonArray("wrongs");
		return wrongs.get(wrongs.size() - 1).getAsJsonObject();
	}

	private static String row(ListView list, int i) {
		// A new row view is built for position i, with no view to reuse, whatever the ListView has
		// laid out.
		return texts(list.getAdapter().getView(i, null, list));
	}

	private static int icon(ListView list, int i) {
		ImageView iv = list.getAdapter().getView(i, null, list).findViewById(R.id.iv_errIco);
		// Gives the resource id the row icon's drawable was created from.
		return shadowOf(iv.getDrawable()).getCreatedFromResId();
	}

	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		// Formats the date offset days from today in the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
