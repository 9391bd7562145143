/*
 * Turns a scanned QR code into an action: the text is parsed as JSON and its "type" field picks a
 * branch. Media codes ("5") and class-join codes ("1") first call the server through httpVideo or
 * httpAddClass, whose callbacks hide the progress dialog, show a result and open the next screen.
 * Wrong-question codes ("2" online, "4" offline) open a web page directly when the user's
 * permission flag allows it. Every branch ends the scanner with finishActivity, either directly or
 * from a request callback.
 */
package cn.miverix.student.ui;

import android.graphics.Bitmap;

import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.opinion.AuditListActivity;
import cn.miverix.student.ui.video.bean.BeVideo;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.ui.base.CaptureActivity;
import com.google.zxing.Result;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

public class ZxingActivity extends CaptureActivity {
    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // Feedback comes before any check, so rejected codes still beep and vibrate.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String resultStr = result.getText();
        // Empty decoded text is rejected before any JSON parsing is tried.
        if (StringUtil.isEmpty(resultStr)) {
            ToastUtil.showToast(this, "不是有效的二维码");
            finishActivity();
        } else {
            HeadJson resultJson = new HeadJson(resultStr);
            String rstType = resultJson.parsingString("type");
            // Type is compared as a string against "5", "1", "2" and "4"; any other value falls to
            // the final branch. For "5", finishing waits for the request callbacks, so the scanner
            // stays open while the dialog shows.
            if (StringUtil.sameStr(rstType, "5")) {
                String mId = resultJson.parsingString("m_id");
                httpVideo(mId);
            } else if (StringUtil.sameStr(rstType, "1")) {
                MobclickAgent.onEvent(this, "scan_class_qrcode");
                // Joining needs both the isClass permission and a non-empty classNo; if either is
                // missing the same toast is shown, with the raw scanned text appended.
                if (UserController.getInstance().getUserAuth().isClass) {// 是否有添加班级功能
                    String bjm = resultJson.parsingString("classNo");
                    if (!StringUtil.isEmpty(bjm)) {
                        httpAddClass(bjm);
                    } else {
                        finishActivity();
                        ToastUtil.showToast(context, "不是正确的班级码" + resultStr);
                    }
                } else {
                    finishActivity();
                    ToastUtil.showToast(context, "不是正确的班级码" + resultStr);
                }

            } else if (StringUtil.sameStr(rstType, "2")) {
                MobclickAgent.onEvent(this, "scan_wrong_online_qrcode");
                // Types "2" and "4" read the same two ids and differ only in the analytics event
                // and the page opened: startWrongWebActivity for online, startWrongWebLocActivity
                // for offline.
                if (UserController.getInstance().getUserAuth().isErrQue) {
                    String classpaperId = resultJson.parsingString("classPaperId");// 作业id
                    String qstid = resultJson.parsingString("questionId");// 试题id
                    DjhJumpUtil.getInstance().startWrongWebActivity(context, classpaperId, qstid);
                } else {
                    ToastUtil.showToast(context, "不是标准的错题码" + resultStr);
                }
                // Reached after either outcome, so the scanner closes whether or not the page was
                // opened.
                finishActivity();
            } else if (StringUtil.sameStr(rstType, "4")) {
                MobclickAgent.onEvent(this, "scan_wrong_offline_qrcode");
                if (UserController.getInstance().getUserAuth().isErrQue) {
                    String classpaperId = resultJson.parsingString("classPaperId");// 作业id
                    String qstid = resultJson.parsingString("questionId");// 试题id
                    DjhJumpUtil.getInstance().startWrongWebLocActivity(context, classpaperId, qstid);
                } else {
                    ToastUtil.showToast(context, "不是标准的错题码" + resultStr);
                }
                finishActivity();
            } else {
                MobclickAgent.onEvent(this, "scan_other_qrcode");
                ToastUtil.showToast(context, "不是有效的二维码");
                finishActivity();
            }
        }
    }

    /**
     * Sends the current user id and the scanned m_id. A response flag of 1 counts as success; any
     * other flag shows the server's message instead.
     */
    public void httpVideo(String mId) {
        showfxDialog();
        ResultCallback rc = new ResultCallback() {

            @Override
            public void onError(final Request request, final Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(context, ErrorCode.error(e));
                finishActivity();
            }

            @Override
            public void onResponse(final String result) {
                dismissfxDialog();
                HeadJson json = new HeadJson(result);
                if (json.getFlag() == 1) {
                    String strSuffix = json.parsingString("suffix");
                    String strUrl = json.parsingString("url");
                    // The suffix is turned into a file name so the file-type regex can test it.
                    // For example, "mp4" becomes "djh.mp4" and takes the video branch, while "mp3"
                    // fails this pattern, matches the next one and takes the audio branch.
                    if (StringUtil.isFileType("djh." + strSuffix, ".*(.mp4)$")) {
                        MobclickAgent.onEvent(ZxingActivity.this, "scan_video_qrcode");
                        //视频播放
                        BeVideo beVideo = new BeVideo();
                        // Both media branches fill the same BeVideo fields and differ only in the
                        // player screen started.
                        beVideo.url = strUrl;
                        beVideo.title = json.parsingString("fileName");
                        beVideo.size = json.parsingString("fileSize");
                        DjhJumpUtil.getInstance().startVideoActivity(context, beVideo);
                    } else if (StringUtil.isFileType("djh." + strSuffix, ".*(.mp3)$")) {
                        MobclickAgent.onEvent(ZxingActivity.this, "scan_audio_qrcode");
                        //音频播放
                        BeVideo beVideo = new BeVideo();
                        beVideo.url = strUrl;
                        beVideo.title = json.parsingString("fileName");
                        beVideo.size = json.parsingString("fileSize");
                        DjhJumpUtil.getInstance().startAudioActivity(context,beVideo);
                    } else {
                        ToastUtil.showToast(context, "非音视频格式");
                    }
                } else {
                    ToastUtil.showToast(context, json.getMsg());
                }
                // Runs after success, failure or an unsupported suffix alike, so each response
                // closes the scanner.
                finishActivity();
            }
        };
        RequestUtill.getInstance().httpVideo(context, UserController.getInstance().getUserId(), mId, rc);
    }

    /**
     * Submits the class code for the current user. Flag 1 shows a success toast and opens
     * AuditListActivity; any other flag shows the server message. The scanner finishes either way,
     * and also on a network error.
     */
    public void httpAddClass(String bjm) {
        showfxDialog();
        ResultCallback rc = new ResultCallback() {

            @Override
            public void onError(final Request request, final Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(context, ErrorCode.error(e));
                finishActivity();
            }

            @Override
            public void onResponse(final String result) {
                dismissfxDialog();
                HeadJson json = new HeadJson(result);
                if (json.getFlag() == 1) {
                    ToastUtil.showToast(context, "申请成功");
                    DjhJumpUtil.getInstance().startBaseActivity(context, AuditListActivity.class);
                } else {
                    ToastUtil.showToast(context, json.getMsg());
                }
                finishActivity();
            }
        };
        RequestUtill.getInstance().httpAddClassAply(context, UserController.getInstance().getUserId(), bjm, rc);
    }
}
