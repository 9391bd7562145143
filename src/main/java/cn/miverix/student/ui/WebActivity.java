/*
 * Shows a page in a WebView using the title and URL from the intent, with JavaScript on.
 * setInfoLayout and infiWebView are public steps that a subclass can replace; the layout must
 * contain R.id.wb.
 */
package cn.miverix.student.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;

import com.fxtx.framework.ui.FxActivity;

/** 网页：标题 Constant.bundle_title，地址 Constant.bundle_obj，"_type" 为 true 时可缩放 */
public class WebActivity extends FxActivity {
	public String title, url;
	public WebView webView;
	protected Toolbar toolbar;

	@Override
	public void setStatusBar(Toolbar toolbar) {
		this.toolbar = toolbar;
		super.setStatusBar(toolbar);
	}

	@Override
	protected void initView() {
		title = getIntent().getStringExtra(Constant.bundle_title);
		url = getIntent().getStringExtra(Constant.bundle_obj);
		setInfoLayout();
		webView = getView(R.id.wb);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// When "_type" is true, the page is fitted to the screen width and zoom controls are
		// enabled.
		if (getIntent().getBooleanExtra("_type", false)) {
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setBuiltInZoomControls(true);
		}
		// The client is set before loadUrl, so the first load and later links stay inside the
		// WebView.
		infiWebView();
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// title must already have been read from the intent by this point, or null is passed.
		setfxTtitle(title);
		onBackText();
	}

	public void setInfoLayout() {
		setContentView(R.layout.activity_web);
	}

	public void infiWebView() {
		webView.setWebViewClient(new WebViewClient());
	}
}
