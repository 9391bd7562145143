/*
 * Turns a pushed paper id into its paper-status record and hands off to the paper web page,
 * closing itself in every outcome. onCreate checks the id from the intent, httpData runs the
 * request behind a progress dialog, and the callback either opens the page or shows an error
 * before finishing.
 */
package cn.miverix.student.ui.push;

import android.os.Bundle;

import cn.miverix.student.R;
import cn.miverix.student.controller.Constant;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.paper.bean.BePaperTitle;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.ui.FxActivity;
import com.squareup.okhttp.Request;

public class HttpPaperDeTailsActivity extends FxActivity {
	private String objectId;
	private String type;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_http_paper_details);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onBackText();
		objectId = getIntent().getStringExtra(Constant.bundle_id);
		type = getIntent().getStringExtra(Constant.bundle_type);
		// Without an id no request is sent; the activity only shows a failure toast and closes.
		if (!StringUtil.isEmpty(objectId)) {
			httpData();
		} else {
			ToastUtil.showToast(context, "获取试卷详情失败");
			finishActivity();
		}
	}

	@Override
	public void httpData() {
		showfxDialog();
		ResultCallback callback = new ResultCallback() {
			@Override
			public void onError(Request request, Exception e) {
				dismissfxDialog();
				ToastUtil.showToast(context, ErrorCode.error(e));
				finishActivity();
			}

			@Override
			public void onResponse(String result) {
				dismissfxDialog();
				HeadJson json = new HeadJson(result);
				// A flag of 1 marks success; any other value shows the server message instead.
				if (json.getFlag() == 1) {
					BePaperTitle bePaperTitle = json.parsingObject(BePaperTitle.class);
					if (bePaperTitle != null) {
						String paperStatus = bePaperTitle.getPaperStatus();
						String title = bePaperTitle.getName();
						// 0,1：未提交，其余均为已提交
						Boolean flag = false;
						// Status "0" or "1" means not yet submitted, so flag is false; any other
						// value, including null, is treated as submitted.
						if ("0".equals(paperStatus) || "1".equals(paperStatus)) {
							flag = false;
						} else {
							flag = true;
						}
						// The page URL appends the paper id and user id, e.g. homeworkUrl +
						// "cid=42&uid=7" for paper 42 and user 7.
						DjhJumpUtil.getInstance().startPaperWebActivity(HttpPaperDeTailsActivity.this, title,
								RequestUtill.getInstance().homeworkUrl.concat("cid=") + objectId + "&uid="
										+ UserController.getInstance().getUserId(),
								false, flag, objectId);
					}

					// Closes even when parsing yields null, in which case nothing is opened.
					finishActivity();

				} else {
					ToastUtil.showToast(context, json.getMsg());
					finishActivity();
				}
			}
		};
		RequestUtill.getInstance().httppaperStatus(context, callback, objectId,
				UserController.getInstance().getUserId());
	}

}
