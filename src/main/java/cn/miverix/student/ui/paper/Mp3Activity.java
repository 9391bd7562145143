/*
 * Records an MP3 answer and passes its location back to the screen that opened it. The start and
 * stop buttons drive Mp3Audio. After a stop, the caller either gets the local path at once, or the
 * file is uploaded with the user id and the returned original URL comes back with RESULT_OK. The
 * listener shows recording state and elapsed duration in tvState and toasts errors.
 */
package cn.miverix.student.ui.paper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.paper.bean.BeImage;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.lamemp3.AudioListener;
import com.fxtx.framework.lamemp3.Mp3Audio;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.ui.FxActivity;
import com.squareup.okhttp.Request;

import java.io.File;

/**
 * 录音作答：录音、上传，返回音频地址
 */
public class Mp3Activity extends FxActivity {
    private Mp3Audio mp3Audio;
    private TextView tvState;
    /**
     * Holds the last stopped recording. httpData and its success callback read it, so an upload
     * only follows a stop that returned a file.
     */
    private File file;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mp3);
        tvState = (TextView) getView(R.id.tv_state);
        mp3Audio = new Mp3Audio(context, audioListener);
        getView(R.id.btn_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while a recording is running are ignored, so only one recording runs at a
                // time.
                if (!mp3Audio.isRecord()) {
                    // bundle_obj carries the caller's target path. When it is absent, the file is
                    // named by the current millisecond count plus .mp3 under the user's answer
                    // directory.
                    String path = getIntent().getStringExtra(Constant.bundle_obj);
                    mp3Audio.startRecord(path != null ? new File(path) : new File(UserController.getInstance()
                            .getUserImageAnswer(context), System.currentTimeMillis() + ".mp3"));
                }
            }
        });
        getView(R.id.btn_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                file = mp3Audio.stopRecord();
                // bundle_type defaults to true, so only a caller passing false gets the local path
                // straight back. A null file from stopRecord matches neither branch, and the
                // screen stays open.
                if (file != null && !getIntent().getBooleanExtra(Constant.bundle_type, true)) {
                    setResult(RESULT_OK, new Intent().putExtra(Constant.bundle_obj, file.getPath()));
                    finishActivity();
                } else if (file != null) {
                    // The dialog shown here is dismissed in both callbacks of httpData.
                    showfxDialog();
                    httpData();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBackText();
        setfxTtitle(R.string.mp3_title);
    }

    /**
     * Only start, duration and error change the screen; the other callbacks do nothing.
     */
    private AudioListener audioListener = new AudioListener() {
        @Override
        public void paushAudio() {
        }

        @Override
        public void onRecorderStart() {
            tvState.setText(R.string.mp3_recording);
        }

        @Override
        public void onRecorderStop() {
        }

        @Override
        public void onPlayStart() {
        }

        @Override
        public void onPlayStop() {
        }

        @Override
        public void onError(String errString) {
            ToastUtil.showToast(context, errString);
        }

        @Override
        public void onDuration(int duration) {
            tvState.setText(getString(R.string.mp3_duration, duration));
        }
    };

    @Override
    public void httpData() {
        RequestUtill.getInstance().uploadPaperImageFile(context, new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(context, ErrorCode.error(e));
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson json = new HeadJson(response);
                // A flag other than 1 and a failed parse both end in the message toast, leaving
                // the local file and the screen in place.
                BeImage image = json.getFlag() == 1 ? json.parsingObject(BeImage.class) : null;
                if (image != null) {
                    // The local copy is removed only once the server has returned its URL.
                    file.delete();
                    Intent intent = new Intent();
                    intent.putExtra(Constant.bundle_obj, image.getOriginalUrl());
                    setResult(RESULT_OK, intent);
                    finishActivity();
                } else {
                    ToastUtil.showToast(context, json.getMsg());
                }
            }
        }, file, UserController.getInstance().getUserId());
    }

    @Override
    protected void onDestroy() {
        // Stops a recording that is still running when the screen is destroyed.
        if (mp3Audio.isRecord()) {
            mp3Audio.stopRecord();
        }
        super.onDestroy();
    }
}
