/*
 * Fetches a paper's status for the current user as soon as it is constructed, then opens the paper
 * web screen with that result. The constructor stores the activity, detail id and URL before
 * calling getPgIngo, which shows a progress dialog and sends the status request through
 * RequestUtill. Both callback paths dismiss the dialog first, then either toast an error or move
 * on.
 */
package cn.miverix.student.http;

import cn.miverix.student.controller.UserController;
import cn.miverix.student.ui.paper.bean.BePaperTitle;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.ui.FxActivity;
import com.squareup.okhttp.Request;

public class PaperDeTailsHttp {

	private String url;
	private FxActivity fxActivity;
	private String detailId;

	public PaperDeTailsHttp(FxActivity fxActivity, String detailId, String url) {
		this.url = url;
		this.fxActivity = fxActivity;
		this.detailId = detailId;
		// The request fires here, so every field must be assigned before this call.
		getPgIngo();
	}

	public void getPgIngo() {
		fxActivity.showfxDialog();
		ResultCallback callback = new ResultCallback() {

			@Override
			public void onError(Request request, Exception e) {
				fxActivity.dismissfxDialog();
				ToastUtil.showToast(fxActivity, ErrorCode.error(e));
			}

			@Override
			public void onResponse(String response) {
				fxActivity.dismissfxDialog();
				HeadJson headJson = new HeadJson(response);
				// Flag 1 means success; any other flag shows the server message instead. A null
				// parsed object on success shows nothing.
				if (headJson.getFlag() == 1) {
					BePaperTitle bePaperTitle = headJson.parsingObject(BePaperTitle.class);
					if (bePaperTitle != null) {
						String status = bePaperTitle.getPaperStatus();
						String name = bePaperTitle.getName();
						Boolean isSubmit;
						// Status "0" or "1" gives isSubmit false; any other value, null included,
						// gives true, e.g. "2" gives true.
						if ("0".equals(status) || "1".equals(status)) {
							isSubmit = false;
						} else {
							isSubmit = true;
						}
						DjhJumpUtil.getInstance().startPaperWebActivity(fxActivity, name, url, false, isSubmit,
								detailId);
					}

				} else {
					ToastUtil.showToast(fxActivity, headJson.getMsg());
				}
			}
		};

		RequestUtill.getInstance().httppaperStatus(fxActivity, callback, detailId, UserController.getInstance().getUserId());
	}
}
