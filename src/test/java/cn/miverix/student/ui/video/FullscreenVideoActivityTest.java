/*
 * Starts the full-screen player from a video URL and then from an audio URL, reads the player view
 * the screen added, and checks that it plays the given URL. For video the screen asks for
 * landscape and the back key closes it. For audio the player's own back button closes it.
 */
package cn.miverix.student.ui.video;

import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import org.junit.Test;

import cn.miverix.student.JobTest;
import cn.miverix.student.R;
import cn.miverix.student.ui.MainActivity;
import cn.miverix.student.ui.video.bean.BeVideo;
import cn.miverix.student.util.DjhJumpUtil;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FullscreenVideoActivityTest extends JobTest {

	@Test
	public void videoAndAudioPlayFullScreenAndBackClosesThem() {
		MainActivity main = signIn("student01", "123456");
		BeVideo video = new BeVideo();
		video.url = server.url().replace("api/", "") + "file/v481.mp4";
		DjhJumpUtil.getInstance().startVideoActivity(main, video);
		FullscreenVideoActivity screen = open(FullscreenVideoActivity.class, started(main));
		assertEquals(video.url, player(screen).url);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
		// onBackPressed is called directly, and the screen must be finishing afterwards.
		screen.onBackPressed();
		assertTrue(screen.isFinishing());

		BeVideo audio = new BeVideo();
		audio.url = server.url().replace("api/", "") + "file/v482.mp3";
		DjhJumpUtil.getInstance().startAudioActivity(main, audio);
		FullscreenVideoActivity player = open(FullscreenVideoActivity.class, started(main));
		assertEquals(audio.url, player(player).url);
		assertFalse(player.isFinishing());
		player(player).findViewById(R.id.back).performClick();
		assertTrue(player.isFinishing());
	}

	private static JCVideoPlayer player(FullscreenVideoActivity screen) {
		// The player is the last child added to the content frame, so earlier children are passed
		// over.
		ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
		return (JCVideoPlayer) content.getChildAt(content.getChildCount() - 1);
	}
}
