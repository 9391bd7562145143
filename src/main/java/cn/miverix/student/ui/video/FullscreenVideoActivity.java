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
        Class<JCFullscreenPlayerStudent> c = JCFullscreenPlayerStudent.class;
        BeVideo beVideo= (BeVideo) getIntent().getSerializableExtra(Constant.bundle_obj);
        JCFullscreenPlayerStudent.startFullscreen(this, c, beVideo.url, "");
    }

    @Override
    public void setStatusBar(Toolbar title) {

    }

    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            finishActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
