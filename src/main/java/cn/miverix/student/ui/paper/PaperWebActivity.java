/*
 * Hosts a homework paper web page and connects it to native features through a JavaScript bridge
 * named "app". The page calls the annotated methods to take a photo, record audio, turn text into
 * an image, grade, or submit. Native results come back through onActivityResult and are pushed
 * into the page with imgAnswer or mp3Answer, and photos are uploaded first. Submitting starts with
 * a count of unanswered questions from the page, then a confirmation dialog. The page's submit
 * call is moved onto the main thread and ends in httpSubmit.
 */
package cn.miverix.student.ui.paper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.PgHttp;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.paper.bean.BeImage;
import cn.miverix.student.util.DjhJumpUtil;
import cn.miverix.student.view.JsWebActivity;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.image.util.ImageUtil;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.util.BaseUtil;
import com.fxtx.framework.widgets.dialog.FxDialog;
import com.squareup.okhttp.Request;

import java.io.File;

public class PaperWebActivity extends JsWebActivity {
    public WebView webView;
    public TextView tvNull;
    public String title, url;
    /**
     * Read from the "_type" extra; when true, wide viewport and built-in zoom are turned on.
     */
    public Boolean type = false;        //是否可以缩放.true为可以

    private FxDialog submitDialog;

    private String questionId, path, imagename;
    private String imageurl, mp3Url;

    private String imgPath;         //需要上传的图片路径

    public TextView tvTitle;

    /**
     * When true the paper is read-only: no submit button is added, and the bridge is not added if
     * this is already true in initView.
     */
    private Boolean isSubmit = false;
    private String paperId;            //该试卷ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setfxTtitle(title);
        onBackText();
        // OR-ed, so a true already set in initView for an empty URL is kept. A missing "isSubmit"
        // extra defaults to true, which also means read-only.
        isSubmit = isSubmit || getIntent().getBooleanExtra("isSubmit", true);
        paperId = getIntent().getStringExtra("paperId");
        if (isSubmit)
            return;

        onRightBtn(R.drawable.ico_updata, R.string.tv_submit);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web);
        url = getIntent().getStringExtra("_object");
        title = getIntent().getStringExtra("_title");
        type = getIntent().getBooleanExtra("_type", false);

        webView = (WebView) getView(R.id.wb);
        tvNull = (TextView) getView(R.id.tv_null);
        // With no URL, nothing is loaded, and the paper is marked read-only so no submit button
        // appears.
        if (StringUtil.isEmpty(url)) {
            tvNull.setVisibility(View.VISIBLE);
            tvNull.setText("地址不正确，访问失败");
            isSubmit = true;
        } else {
            if (type) {
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setLoadWithOverviewMode(true);                                   // 缩放至屏幕的大小
                webView.getSettings().setBuiltInZoomControls(true);                             //设置内置的缩放控件。若该值为false，则该WebView不可缩放
                webView.getSettings().setSupportZoom(true);                                        //支持缩放
            }
            webView.getSettings().setJavaScriptEnabled(true);                               //支持js脚本
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);                           //设置 缓存模式
            webView.getSettings().setAllowFileAccess(true);                                 // 设置可以访问文件
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);           //允许js自动打开窗口
            webView.getSettings().setLoadsImagesAutomatically(true);                         //支持自动加载图片

            webView.requestFocusFromTouch();


            webView.setWebViewClient(new WebViewClient() {                              //该类执行网页时各种状态
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link is loaded inside this WebView rather than handed to another app.
                    view.loadUrl(url);
                    return true;
                }
            });
            webView.loadUrl(url);
            webView.setWebChromeClient(new WebChromeClient() {                          //该类执行网页动作  例如:进度条,网页标题等
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The loading dialog stays up until progress reaches 100 and comes back
                    // whenever a new load reports progress.
                    if (newProgress == 100) {                                           //网页加载完成
                        dismissfxDialog();
                    } else {                                                            //加载中
                        showfxDialog();
                    }
                }
            });
            BaseUtil.clipboard(context, url);//复制链接
            if (!isSubmit)
                webView.addJavascriptInterface(this, "app");                            //js调用Android中函数
        }
    }

    //销毁前清空页面内容
    protected void onDestroy() {
        // The page is blanked before the WebView is destroyed, so its content stops running first.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.destroy();
        super.onDestroy();
    }

    /* -----------------------------js触发方法--------------------------------------*/

    /**
     * js触发->拍照作答
     */
    @JavascriptInterface
    public void answerQuestion(String questionId) {
        // questionId, path and imagename are kept in fields because the result comes back later,
        // in onActivityResult under request 5005.
        this.questionId = questionId;
        path = UserController.getInstance().getUserImageAnswer(this);
        // A timestamp file name keeps each photo from overwriting an earlier one in the same
        // folder.
        imagename = System.currentTimeMillis() + ".jpg";
        ImageUtil.takePhone(this, path, imagename, 5005);
    }

    /**
     * js触发->录音
     */
    @JavascriptInterface
    public void answerMp3Question(String questionId) {
        this.questionId = questionId;
        DjhJumpUtil.getInstance().startMp3Activity(this, null, true);
    }

    /**
     * js触发->文字转图片作答
     */

    @JavascriptInterface
    public void answerTextToImgQuestion(String questionId) {
        this.questionId = questionId;
        path = UserController.getInstance().getUserImageAnswer(this);
        imagename = System.currentTimeMillis() + ".png";
        // The text page is given the full target file path; its result comes back under request
        // 8002.
        DjhJumpUtil.getInstance().startTextQuesActivity(context, path + imagename);
    }

    /**
     * js触发->批改
     */

    @JavascriptInterface
    public void correctQuestion(String detailId) {

        // Grading is handled entirely by PgHttp, using the detail id from the page.
        new PgHttp(this, detailId).getPgIngo();
    }

    /* -------------------------------js返回调用------------------------------------ */



    public void imgAnswer() {// 添加图片
        // Nothing is sent to the page until an image URL exists, either from an upload or from the
        // text-to-image result.
        if (imageurl == null)
            return;

        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // Only the bounds are decoded, so the width and height are read without loading the
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path + imagename, options);
            int w = options.outWidth;
            int h = options.outHeight;
            // The question id is inserted unquoted and the URL quoted, with height before width,
            // as the page's imgAnswer expects.
            webView.loadUrl("javascript:imgAnswer(" + questionId + ",'" + imageurl + "'," + h + "," + w + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void mp3Answer() {// 添加音频
        try {
            // Sends the recorded file's URL to the page for the question chosen last.
            webView.loadUrl("javascript:mp3Answer(" + questionId + ",'" + mp3Url + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理拍照、录音、文字转图片的返回结果
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 5005) {//相机拍照
                imgPath = path + imagename;
                // The photo is reloaded from its file, turned upright using its stored rotation,
                // and written back over the same path before upload.
                Bitmap bitmap = ImageUtil.uriToBitmap(Uri.fromFile(new File(imgPath)), context);
                int rotate = ImageUtil.readPictureDegree(imgPath);
                if (rotate != 0)
                    bitmap = ImageUtil.rotaingImageView(rotate, bitmap);
                ImageUtil.bitmapToFile(bitmap, imgPath, 4096);//压缩
                uploadImage();
            } else if (requestCode == 8001) { //录音
                // A missing result Intent means no recording path came back, so the user is asked
                // to record again.
                if (data != null) {
                    mp3Url = data.getStringExtra(Constant.bundle_obj);
                    if (!StringUtil.isEmpty(mp3Url)) {
                        mp3Answer();
                    }
                } else {
                    ToastUtil.showToast(this, "录音文件丢失，请重新录制");
                }
            } else if (requestCode == 8002) {
                // This result already carries an image URL, so it goes straight to the page
                // without an upload.
                imageurl = data.getStringExtra(Constant.bundle_obj);
                imgAnswer();
            }
        }
    }

    private void uploadImage() { // 上传图片
        showfxDialog();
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
                if (json.getFlag() == 1) {
                    BeImage beImage = json.parsingObject(BeImage.class);
                    if (beImage != null) {
                        // The uploaded image's original URL becomes the answer sent to the page.
                        imageurl = beImage.getOriginalUrl();
                        ToastUtil.showToast(context, R.string.up_success);
                        imgAnswer();//上传图片成功 ，赋值
                    } else
                        imagename = null;
                } else {
                    ToastUtil.showToast(context, json.getMsg());
                }
            }
        }, new File(imgPath), UserController.getInstance().getUserId());
    }

    /**
     * 提交按钮：检查未答题数后确认提交
     */
    public void onRightBtnClick(View v) {
        super.onRightBtnClick(v);
        // The confirmation dialog is created once and reused; confirming asks the page to run
        // submitAllAnswer.
        if (submitDialog == null) {
            submitDialog = new FxDialog(context) {
                @Override
                public void onRightBtn(int flag) {
                    webView.loadUrl("javascript:submitAllAnswer()");
                }

                @Override
                public void onLeftBtn(int flag) {

                }
            };
            submitDialog.getTitle().setVisibility(View.GONE);
        }
        // evaluateJavascript needs API 19; older devices skip the unanswered count and show the
        // plain confirmation.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript("javascript:testAnswer()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // The page's testAnswer result is the number of unanswered questions. For
                    // example "3" gives a warning about 3 unanswered questions, while an empty
                    // result or a count of 0 gives the plain message.
                    if (value != null && !value.isEmpty() && Integer.parseInt(value) > 0) {
                        submitDialog.setMessage("同学，你还有" + value + "道小题未作答，确定要提交试卷么？");
                        submitDialog.show();
                    } else {
                        submitDialog.setMessage("确定要提交试卷么？");
                        submitDialog.show();
                    }
                }
            });
        } else {
            submitDialog.setMessage("确定要提交试卷么？");
            submitDialog.show();
        }
    }

    /**
     * 在主线程中提交试卷
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            showfxDialog();
            httpSubmit();
        }
    };

    /**
     * js触发->提交试卷
     */
    @JavascriptInterface
    public void submitPaper() {
        // JavaScript bridge calls arrive on a WebView background thread, so the submit is passed
        // to the main-thread handler.
        handler.sendEmptyMessage(0);
    }

    private void httpSubmit() {
        RequestUtill.getInstance().httpUpLoadPaper(context, new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(context, ErrorCode.error(e));
            }

            @Override
            public void onResponse(String response) {
                dismissfxDialog();
                HeadJson json = new HeadJson(response);
                if (json.getFlag() == 1) {
                    ToastUtil.showToast(context, R.string.submit_success);
                    // Result 9008 is what HomeWorkActivity checks to reload its list.
                    setResult(9008);
                    finishActivity();
                } else {
                    ToastUtil.showToast(context, json.getMsg());
                }
            }
        }, paperId, UserController.getInstance().getUserId());
    }
}
