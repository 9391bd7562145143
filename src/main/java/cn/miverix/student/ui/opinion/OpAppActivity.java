/*
 * Collects a free-text opinion and submits it for the current user. initView attaches a
 * TextWatcher that keeps a remaining-characters counter against maxLenght and trims input past it.
 * The right title button checks the trimmed text and shows a confirmation dialog, whose right
 * button calls httpData. httpData posts the user id and content through RequestUtill. It closes
 * the screen when the flag is 1 and otherwise toasts the server message.
 */
package cn.miverix.student.ui.opinion;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.miverix.student.R;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.ui.FxActivity;
import com.fxtx.framework.widgets.dialog.FxDialog;
import com.squareup.okhttp.Request;

/**
 * 意见提交
 * */
public class OpAppActivity extends FxActivity {
	private EditText text;
	private TextView tvNum;
	private String content;// 用户输入的内容
	/**
	 * Drives both the counter text and the trim check in the watcher.
	 */
	protected int maxLenght = 200;// 允许的最大字数
	private FxDialog dia;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setfxTtitle(R.string.text_opinion);
		onBackText();
		onRightBtn(R.drawable.ico_updata, R.string.tv_submit);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_opinion);
		text  = (EditText) getView(R.id.et_opinion);
		tvNum = (TextView) getView(R.id.tv_opinion_num);
		tvNum.setText(getString(R.string.text_max, maxLenght));
		
		text.addTextChangedListener(new TextWatcher() {
			// temp keeps the latest full text from onTextChanged, and afterTextChanged checks its
			// length against the limit.
			private CharSequence temp; 
			private int selectionStart; 
			private int selectionEnd;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				temp = s;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The counter is the limit minus the current length, so 150 characters shows 50,
				// and 201 briefly shows -1 before the trim below.
				int number = maxLenght - s.length();
				tvNum.setText(getString(R.string.text_max, number));
				selectionStart = text.getSelectionStart(); 
				selectionEnd = text.getSelectionEnd(); 
				if (temp.length() > maxLenght) { 
					// Over the limit, the character just before the cursor is deleted, the text is
					// written back, and the cursor is restored from the saved start.
					s.delete(selectionStart - 1, selectionEnd); 
					int tempSelection = selectionStart; 
					text.setText(s);
					text.setSelection(tempSelection);
				}
			}
		});
	}

	@Override
	public void onRightBtnClick(View view) {
		//上传
		content = text.getText().toString().trim();
		if (StringUtil.isEmpty(content)) {
			ToastUtil.showToast(context, R.string.opinion_info);
		} else {
			// The dialog is built once; later taps reuse it.
			if (dia==null) {
				dia = new FxDialog(context) {

					@Override
					public void onRightBtn(int floag) {
						//访问网络
						httpData();
					}

					@Override
					public void onLeftBtn(int floag) {

					}
				};
			}
			dia.setTitle(R.string.msg_op);
			// The isShowing check keeps repeated taps from calling show again on an open dialog.
			if (!dia.isShowing()) {
				dia.show();
			}
		}
	}

	@Override
	public void httpData() {
		super.httpData();
		showfxDialog();
		RequestUtill.getInstance().httpOpinion(context, new ResultCallback() {

			@Override
			public void onError(Request request, Exception e) {
				dismissfxDialog();
				ToastUtil.showToast(context, ErrorCode.error(e));
			}

			@Override
			public void onResponse(String response) {
				dismissfxDialog();
				HeadJson j = new HeadJson(response);
				if (j.getFlag() == 1) {
					ToastUtil.showToast(context, R.string.ts_op);
					// The screen closes only on success; on failure the text stays so the user can
					// resubmit.
					finishActivity();
				} else {
					ToastUtil.showToast(context, j.getMsg());
				}
			}}, UserController.getInstance().getUserId(), content);
	}
	
	
	

}
