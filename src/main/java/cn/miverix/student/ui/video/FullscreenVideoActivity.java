/*
 * Hosts fullscreen playback of one video. It reads a BeVideo from the intent, hands its url to the
 * landscape player, and releases all players when paused.
 */
package cn.miverix.student.ui.video;

import android.support.v7.widget.Toolbar;

import cn.miverix.student.controller.Constant;
import cn.miverix.student.ui.video.bean.BeVideo;
import cn.miverix.student.ui.video.util.JCFullscreenPlayerStudent;

import com.fxtx.framework.ui.FxActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class FullscreenVideoActivity extends FxActivity {
    @Override
    protected void initView() {
        // The intent must carry a BeVideo under Constant.bundle_obj; a missing extra makes the url
        // read fail.
        BeVideo beVideo= (BeVideo) getIntent().getSerializableExtra(Constant.bundle_obj);
        JCFullscreenPlayerStudent.startFullscreen(this, JCFullscreenPlayerStudent.class, beVideo.url, "");
    }

    @Override
    public void setStatusBar(Toolbar toolbar) {

    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, this activity is closed as well, so no empty
        // host screen remains.
        if (JCVideoPlayer.backPress()) {
            finishActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
