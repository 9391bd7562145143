/*
 * Fullscreen player that forces landscape orientation and closes FullscreenVideoActivity when its
 * back or fullscreen button is pressed.
 */
package cn.miverix.student.ui.video.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;

import cn.miverix.student.R;
import cn.miverix.student.ui.video.FullscreenVideoActivity;

import com.fxtx.framework.util.ActivityUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class JCFullscreenPlayerStudent extends JCVideoPlayerStandard {
    public JCFullscreenPlayerStudent(Context context) {
        super(context);
        // Both constructors set landscape so the orientation holds whichever way the view is
        // built.
        FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    public JCFullscreenPlayerStudent(Context context, AttributeSet attrs) {
        super(context, attrs);
        FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Runs after the base click handling; either button leaving fullscreen also finishes the
        // hosting activity.
        if (v.getId() == R.id.back||v.getId()==R.id.fullscreen) {
            ActivityUtil.getInstance().finishActivity(FullscreenVideoActivity.class);
        }
    }
}
