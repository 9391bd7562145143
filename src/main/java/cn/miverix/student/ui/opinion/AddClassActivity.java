/*
 * Lets the student ask to join a class by code. The apply button trims the entered text and either
 * toasts a prompt for an empty value or sends the request for the signed-in user id. A progress
 * dialog stays up from the request until either callback. A flag of 1 toasts success, broadcasts
 * NOTIFICATION_XYGL and closes the screen, while any other flag toasts the server's message.
 */
package cn.miverix.student.ui.opinion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.miverix.student.R;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.ui.FxActivity;
import com.squareup.okhttp.Request;

/**
 * 输入班级码申请加入班级
 */
public class AddClassActivity extends FxActivity {
    private EditText etCode;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_class);
        etCode = (EditText) getView(R.id.et_class_code);
        getView(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a code of only spaces count as empty, so no request is sent for
                // it.
                String code = etCode.getText().toString().trim();
                if (StringUtil.isEmpty(code)) {
                    ToastUtil.showToast(context, R.string.input_class_code);
                } else {
                    httpAddClass(code);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBackText();
        setfxTtitle(R.string.addclass);
    }

    private void httpAddClass(String bjm) {
        showfxDialog();
        ResultCallback rc = new ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissfxDialog();
                ToastUtil.showToast(context, ErrorCode.error(e));
            }

            @Override
            public void onResponse(String result) {
                dismissfxDialog();
                HeadJson json = new HeadJson(result);
                // On success the broadcast is limited by setPackage to receivers inside this app.
                // JpushReceiver sends the same action when an application notice arrives, so one
                // listener covers both.
                if (json.getFlag() == 1) {
                    ToastUtil.showToast(context, "申请成功");
                    // 申请列表收到后刷新
                    sendBroadcast(new Intent("NOTIFICATION_XYGL").setPackage(getPackageName()));
                    finishActivity();
                } else {
                    ToastUtil.showToast(context, json.getMsg());
                }
            }
        };
        // Network failures go to onError, which toasts the text ErrorCode derives from the
        // exception.
        RequestUtill.getInstance().httpAddClassAply(context, UserController.getInstance().getUserId(), bjm, rc);
    }
}
