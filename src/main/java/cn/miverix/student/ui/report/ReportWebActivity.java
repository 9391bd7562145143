/*
 * Shows a report page in the inherited WebView with a share button and a 13-second load watchdog.
 * The watchdog starts when the page first reports progress 0. With about three seconds left it
 * checks progress once, pausing the page and showing a timeout message below 60 percent. When it
 * ends it closes the screen if progress is still below 60. The progress and flag fields are shared
 * between the WebChromeClient and the timer.
 */
package cn.miverix.student.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.ui.WebActivity;
import cn.miverix.student.ui.report.bean.BeReport;

import com.fxtx.framework.platforms.umeng.BeShareContent;
import com.fxtx.framework.platforms.umeng.UmengShare;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

/**
 * 分享报告
 */
public class ReportWebActivity extends WebActivity {
    private BeReport report;
    /**
     * Guards the watchdog so it starts only once, on the first progress-0 report.
     */
    private boolean isTime = true;
    private TimeCount time;
    private TextView tvMesg;
    /**
     * Latest load progress, 0 to 100, read by the timer.
     */
    private int progress = 0;
    /**
     * Set once the timeout check has run; afterwards progress updates no longer show the dialog or
     * hide tvMesg.
     */
    private boolean isTimeCount = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRightBtn(R.drawable.ico_share, R.string.shart);
        report = (BeReport) getIntent().getSerializableExtra(Constant.bundle_id);
        // 13000 ms total with 1000 ms ticks; it is started only from onProgressChanged.
        time = new TimeCount(13000, 1000);// 构造CountDownTimer对象
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps timer callbacks from firing after the activity is destroyed.
        time.cancel();
        super.onDestroy();
    }

    @Override
    public void onRightBtnClick(View view) {
        super.onRightBtnClick(view);
        // 页面分享
        BeShareContent shartCont = new BeShareContent();
        shartCont.setShareTitle(title);
        // The analytics event depends on the exact title text; other titles log nothing.
        if (title.equals("课堂报告")) {
            MobclickAgent.onEvent(ReportWebActivity.this, "click_class_report_share");
        } else if (title.equals("测评报告")) {
            MobclickAgent.onEvent(ReportWebActivity.this, "click_assessment_report_share");
        } else if (title.equals("结课报告")) {
            MobclickAgent.onEvent(ReportWebActivity.this, "click_total_report_share");
        }
        // The share text is the report's name, lesson number and show time followed by the page
        // title, joined with no separator.
        shartCont.setShareContent(report.getName() + report.getLesson_num() + report.getShow_time() + title);
        shartCont.setShareUrl(url);
        shartCont.setThumbRes(R.mipmap.ic_launcher);
        new UmengShare().shartShare(ReportWebActivity.this, shartCont);
    }

    @Override
    public void setInfoLayout() {
        setContentView(R.layout.activity_report_web);
        tvMesg = (TextView) getView(R.id.tvMore);
    }

    @Override
    public void infiWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                progress = newProgress;
                // Loading must report progress 0 for the watchdog to start; without that report no
                // timeout applies.
                if (newProgress == 0 && isTime) {
                    isTime = false;
                    time.start();
                }
                if (!isTimeCount) {
                    showfxDialog();
                }
                // A full load dismisses the dialog; the hint text is hidden here only if the
                // timeout check has not already run.
                if (newProgress == 100) {
                    dismissfxDialog();
                    if (!isTimeCount) {
                        tvMesg.setVisibility(View.GONE);
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside this WebView instead of going to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // At 13 s a page still under 60 percent closes the screen; a page past that stays
            // open.
            if (progress < 60) {
                dismissfxDialog();
                finishActivity();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs once, on the first tick with fewer than 3000 ms left, roughly 10 to 11 s after
            // the start.
            if (millisUntilFinished < 3000 && !isTimeCount) {
                isTimeCount = true;
                if (progress < 60) {
                    webView.onPause();
                    showfxDialog("网络请求超时，请稍后再试！");
                } else {
                    tvMesg.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share SDK receive results from screens it launched.
        UMShareAPI.get(ReportWebActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
