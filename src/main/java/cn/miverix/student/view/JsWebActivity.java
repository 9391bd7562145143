package cn.miverix.student.view;

import android.webkit.JavascriptInterface;

import com.fxtx.framework.ui.FxActivity;

/** 网页作答页面的基类：页面通过 addJavascriptInterface(this, "app") 调用这些方法 */
public abstract class JsWebActivity extends FxActivity {

	/** 拍照作答 */
	@JavascriptInterface
	public void answerQuestion(String questionId) {
	}

	/** 提交错题 */
	@JavascriptInterface
	public void submitWrong() {
	}

	/** 删除照片 */
	@JavascriptInterface
	public void removeImg() {
	}
}
