/*
 * Loads content for a detail id and opens a screen chosen by the returned answer type. Unlike
 * PaperDeTailsHttp, the caller must invoke getPgIngo explicitly, and no progress dialog is shown.
 */
package cn.miverix.student.http;

import cn.miverix.student.ui.paper.PaperWebActivity;
import cn.miverix.student.ui.paper.bean.BePgObj;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.squareup.okhttp.Request;

public class PgHttp {

	private PaperWebActivity context;
	private String detailId;

	public PgHttp(PaperWebActivity context, String detailId) {
		this.context = context;
		this.detailId = detailId;
	}

	public void getPgIngo() {

		ResultCallback callback = new ResultCallback() {

			@Override
			public void onError(Request request, Exception e) {
				ToastUtil.showToast(context, ErrorCode.error(e));
			}

			@Override
			public void onResponse(String response) {
				HeadJson headJson = new HeadJson(response);
				// A flag other than 1 or a failed parse leaves bePgObj null, so both cases end in
				// the toast below.
				BePgObj bePgObj = headJson.getFlag() == 1 ? headJson.parsingObject(BePgObj.class) : null;
				if (bePgObj != null) {
					// The detail id and an annState of "1" are set on the object before it is
					// handed to the next screen.
					bePgObj.setDetailId(detailId);
					bePgObj.setAnnState("1");
					// Answer type 0 opens the text screen and 1 the pg screen; 2 and any other
					// value open nothing.
					if (bePgObj.getAnswerType() == 0) {
						DjhJumpUtil.getInstance().startPaTextActivity(context, bePgObj);
					} else if (bePgObj.getAnswerType() == 1) {
						DjhJumpUtil.getInstance().startPgActivity(context, bePgObj);
					} else if (bePgObj.getAnswerType() == 2) {
						// 此类型不跳转
					}
				} else {
					ToastUtil.showToast(context, headJson.getMsg());
				}

			}
		};
		RequestUtill.getInstance().getpgContent(context, callback, detailId);
	}
}
