// Stand-in for the maker's framework (com.fxtx.framework): QR scan screen. Plain stand-in for the camera: there is no
// camera or decoder; the caller (a test or the run) hands the decoded com.google.zxing.Result to handleDecode.
package com.fxtx.framework.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.TextView;

import com.fxtx.framework.ui.FxActivity;
import com.google.zxing.Result;

public abstract class CaptureActivity extends FxActivity {
    protected InactivityTimer inactivityTimer = new InactivityTimer();

    @Override
    protected void initView() {
        TextView tip = new TextView(this);
        tip.setGravity(Gravity.CENTER);
        tip.setText("将二维码放入框内，即可自动扫描");
        setContentView(tip);
        setfxTtitle("扫一扫");
        onBack();
        inactivityTimer.onActivity();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public abstract void handleDecode(Result result, Bitmap barcode);

    public void playBeepSoundAndVibrate() {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
    }

    /** Closes the screen after five minutes without a scan. */
    public class InactivityTimer {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void onActivity() {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishActivity();
                }
            }, 5 * 60 * 1000L);
        }
    }
}
