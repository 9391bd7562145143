/*
 * Signs the student in from an account and password form. login checks the trimmed input locally
 * and posts it through RequestUtill. A successful response stores the parsed BeUser in
 * UserController, then opens the main page and closes this one. Every other outcome shows a toast
 * and leaves the form open.
 */
package cn.miverix.student.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.miverix.student.R;
import cn.miverix.student.controller.AppSet;
import cn.miverix.student.controller.UserController;
import cn.miverix.student.http.RequestUtill;
import cn.miverix.student.ui.login.bean.BeUser;
import cn.miverix.student.util.DjhJumpUtil;

import com.fxtx.framework.http.ErrorCode;
import com.fxtx.framework.http.callback.ResultCallback;
import com.fxtx.framework.json.HeadJson;
import com.fxtx.framework.log.ToastUtil;
import com.fxtx.framework.text.StringUtil;
import com.fxtx.framework.ui.FxActivity;
import com.squareup.okhttp.Request;

/**
 * 登录
 */
public class LoginActivity extends FxActivity {
    private EditText etAccount, etPassword;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        etAccount = (EditText) getView(R.id.et_account);
        etPassword = (EditText) getView(R.id.et_password);
        getView(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setfxTtitle(R.string.login);
    }

    private void login() {
        // Both fields are trimmed, so surrounding spaces are neither counted nor sent.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // The checks run in order and stop at the first failure: empty account, account length
        // outside the AppSet bounds, then empty password.
        if (StringUtil.isEmpty(account)) {
            ToastUtil.showToast(context, R.string.login_account_null);
        } else if (account.length() < AppSet.login_minlenght || account.length() > AppSet.login_maxlenght) {
            ToastUtil.showToast(context, getString(R.string.login_account_length, AppSet.login_minlenght, AppSet.login_maxlenght));
        } else if (StringUtil.isEmpty(password)) {
            ToastUtil.showToast(context, R.string.login_password_null);
        } else {
            // The loading dialog is dismissed first in both callbacks.
            showfxDialog();
            RequestUtill.getInstance().httpLogin(context, new ResultCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    dismissfxDialog();
                    ToastUtil.showToast(context, ErrorCode.error(e));
                }

                @Override
                public void onResponse(String response) {
                    dismissfxDialog();
                    HeadJson headJson = new HeadJson(response);
                    // A user is taken only when the flag is 1 and the body parses; otherwise user
                    // stays null and the server message is shown.
                    BeUser user = headJson.getFlag() == 1 ? headJson.parsingObject(BeUser.class) : null;
                    if (user != null) {
                        // The user must be stored before the main page starts, because
                        // RequestUtill and BadgeController read the id from UserController.
                        UserController.getInstance().setUser(user);
                        DjhJumpUtil.getInstance().startMainActivity(context);
                        finishActivity();
                    } else {
                        ToastUtil.showToast(context, headJson.getMsg());
                    }
                }
            }, account, password);
        }
    }
}
