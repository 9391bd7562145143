/*
 * Opens a PDF through DjhJumpUtil and checks that FileWebActivity loads exactly that URL, with the
 * file name and a back label in its toolbar. It then rotates to landscape, where the toolbar
 * hides, and back to portrait, where it shows again.
 */
package cn.miverix.student.ui;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.miverix.student.JobTest;
import cn.miverix.student.util.DjhJumpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class FileWebActivityTest extends JobTest {

	@Test
	public void fileShowsItsUrlWithTitleAndToolbarFollowsOrientation() {
		MainActivity main = signIn("student01", "123456");
		// File URLs sit beside the API path, so a base ending in "api/" becomes one ending in
		// "file/m601.pdf".
		String url = server.url().replace("api/", "") + "file/m601.pdf";
		DjhJumpUtil.getInstance().startFileWebActivity(main, "一次函数课件.pdf", url, "pdf");
		ActivityController<FileWebActivity> controller = Robolectric.buildActivity(FileWebActivity.class, started(main)).setup();
		FileWebActivity file = controller.get();
		assertEquals(url, shadowOf(file.webView).getLastLoadedUrl());
		assertEquals("一次函数课件.pdf\n返回\n", texts(file.toolbar));

		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		// Robolectric recreates an activity on configurationChange unless the activity handles the
		// change itself, so the same instance shows that it did.
		assertSame(file, controller.get());
		assertEquals(View.GONE, file.toolbar.getVisibility());
		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		assertEquals(View.VISIBLE, file.toolbar.getVisibility());
	}
}
