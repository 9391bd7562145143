/*
 * Shows one paper question in a WebView so the user can add it to the error book, optionally with
 * a photographed answer. The paper id and question id come from the intent extras "_cid" and
 * "_qid" and form the page URL together with the user id. The page calls back through the "app"
 * JavaScript interface. answerQuestion starts the camera, onActivityResult straightens and saves
 * the photo, and uploadImage stores the returned original URL in imageurl. imgAnswer then passes
 * that URL and the image size back to the page. A submit from the page or from the confirmed
 * title-button dialog goes through the handler to httpSubmit, which on success opens the
 * wrong-question list and closes this screen.
 */
package cn.miverix.student.ui.paper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.UserController;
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

/**
 * 
 * 错误题web界面
 */
public class WrongWebActivity extends JsWebActivity {
	/** 网页链接 */
	public String url;
	/**
	 * 试卷id
	 */
	private String cid;
	/**
	 * 题目id
	 */
	private String qid;
	public WebView webView;
	public TextView tvNull;
	public TextView tvTitle;

	@SuppressWarnings("deprecation")
	@SuppressLint("JavascriptInterface")
	@Override
	protected void initView() {
		setContentView(R.layout.activity_web);
		cid = getIntent().getStringExtra("_cid");
		qid = getIntent().getStringExtra("_qid");
		webView = getView(R.id.wb);
		tvNull = getView(R.id.tv_null);
		// If either id is missing, only the error text is shown and the WebView is never set up or
		// loaded.
		if (StringUtil.isEmpty(cid) || StringUtil.isEmpty(qid)) {
			tvNull.setVisibility(View.VISIBLE);
			tvNull.setText("地址不正确，访问失败");
		} else {
			url = RequestUtill.getInstance().saveQuestion + "cid=" + cid + "&qid=" + qid + "&uid="
					+ UserController.getInstance().getUserId();
			// 开启JavaSricpt执行
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			// 允许文件系统的存取
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			// 指定图片自动加载
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.requestFocusFromTouch();
			// Loads every link inside this WebView instead of handing it to an outside browser.
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);// 使用当前WebView处理跳转
					return true;// true表示此事件在此处被处理，不需要再广播
				}
			});
			// 指定要访问的链接 传递过来的url
			webView.loadUrl(url);
			// 设置webiview显示的进度条
			webView.setWebChromeClient(onwebchromeclient);
			BaseUtil.clipboard(context, url);

			// Exposes this activity as window.app, so the page can call the methods marked
			// @JavascriptInterface.
			webView.addJavascriptInterface(this, "app");

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清空WebView
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		webView.destroy();
	}

	// 设置webiview显示的进度条
	private WebChromeClient onwebchromeclient = new WebChromeClient() {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The loading dialog stays up while progress is below 100 and closes when it reaches
			// 100.
			if (newProgress == 100)
				dismissfxDialog();
			else
				showfxDialog();
		}
	};

	/**
	 * 拍照答题
	 */
	@Override
	@android.webkit.JavascriptInterface
	public void answerQuestion(String questionId) {
		// path + imagename is the file the camera writes to, and onActivityResult reads it back
		// under request code 5005. The file name is the current time in milliseconds, so each
		// photo gets a new file.
		path = UserController.getInstance().getUserImageAnswer(this);
		imagename = System.currentTimeMillis() + ".jpg";
		ImageUtil.takePhone(this, path, imagename, 5005);
	};

	/**
	 * 提交错题
	 */
	@Override
	@android.webkit.JavascriptInterface
	public void submitWrong() {
		// Bridge calls run off the UI thread, so the submit is posted to the handler, which runs
		// httpSubmit on the thread that created it.
		handler.sendEmptyMessage(0);
	}

	/**
	 * 删除照片
	 */
	@Override
	@android.webkit.JavascriptInterface
	public void removeImg() {
		// Once cleared, imgAnswer does nothing and httpSubmit sends no image URL.
		imageurl = null;
	}

	/** 图片名称 */
	private String imagename;
	/** 图片的本地地址 */
	private String imgPath;
	private String path;
	private String imageurl; // 上传图片的原图地址

	public void imgAnswer() {
		// imageurl is set only after a successful upload, so the page is told about the image only
		// then.
		if (imageurl != null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			try {
				// Reads only the width and height, without loading the pixels. The file has
				// already been rotated and saved, so the size matches the upright image.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path + imagename, opts);
				int outWidth = opts.outWidth;
				int outHeight = opts.outHeight;
				// Calls the page's imgAnswer function with the question id, the quoted image URL,
				// the width and the height.
				webView.loadUrl("javascript:imgAnswer(" + qid + ",'" + imageurl + "'," + outWidth + "," + outHeight + ")");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed camera result is ignored and nothing is uploaded.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 5005:
				imgPath = path + imagename;
				Bitmap bitmap = ImageUtil.uriToBitmap(Uri.fromFile(new File(imgPath)), context);
				// If the photo carries a non-zero rotation, it is turned upright before it is
				// written back over the same file.
				int degree = ImageUtil.readPictureDegree(imgPath);
				if (degree != 0) {
					bitmap = ImageUtil.rotaingImageView(degree, bitmap);
				}
				ImageUtil.bitmapToFile(bitmap, imgPath, 4096);
				uploadImage();
				break;
			}
		}
	}

	/**
	 * 上传图片
	 */
	private void uploadImage() {
		showfxDialog();
		RequestUtill.getInstance().uploadPaperImageFile(context, new ResultCallback() {

			@Override
			public void onResponse(String response) {
				dismissfxDialog();
				HeadJson json = new HeadJson(response);
				if (json.getFlag() == 1) {
					BeImage image = json.parsingObject(BeImage.class);
					if (image != null) {
						imageurl = image.getOriginalUrl();
						ToastUtil.showToast(context, R.string.up_success);
						imgAnswer();
					} else {
						// When the response has no image, only the file name is cleared and any
						// earlier imageurl is kept.
						imagename = null;
					}
				} else
					ToastUtil.showToast(context, json.getMsg());
			}

			@Override
			public void onError(Request request, Exception e) {
				dismissfxDialog();
				ToastUtil.showToast(context, ErrorCode.error(e));
			}
		}, new File(imgPath), UserController.getInstance().getUserId());
	}

	private Handler handler = new Handler() {
		// Every message, whatever its content, triggers a submit, and both submit paths send
		// message 0.
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			httpSubmit();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setfxTtitle("上传错题");
		onBackText();
		onRightBtn(0, R.string.tv_submit);
	}

	@Override
	public void onRightBtnClick(View view) {
		super.onRightBtnClick(view);
		// Only the dialog's right button submits; the left button just closes the dialog.
		FxDialog dialg = new FxDialog(context) {

			@Override
			public void onRightBtn(int flag) {
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onLeftBtn(int flag) {
			}
		};
		dialg.setMessage("是否要添加到错题本？");
		dialg.show();
	}

	/**
	 * 提交错题
	 */
	private void httpSubmit() {
		showfxDialog();
		// imageurl is sent as it is, so it is null when no photo was uploaded or after removeImg.
		RequestUtill.getInstance().AddWrongQuestion(context, cid, qid, UserController.getInstance().getUserId(), imageurl,
				new ResultCallback() {

					@Override
					public void onResponse(String response) {
						dismissfxDialog();
						HeadJson json = new HeadJson(response);
						if (json.getFlag() == 1) {
							ToastUtil.showToast(context, "添加成功");
							// On success this screen opens the wrong-question list and then
							// finishes, so pressing Back from the list does not return here.
							DjhJumpUtil.getInstance().startBaseActivity(context, WrongQuestionActivity.class);
							finish();
						} else {
							ToastUtil.showToast(context, json.getMsg());
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						dismissfxDialog();
						ToastUtil.showToast(context, ErrorCode.error(e));
					}
				});
	}

}
