/*
 * Logs the user in by phone number and SMS code against the server API, without a presenter.
 * sendCode and login each read the trimmed phone field and check for empty input before making any
 * request. ApiUtil then runs the request on the IO scheduler and delivers the result on the main
 * thread. A reply counts as success only when it is non-null and getC is 0; otherwise its getM
 * text goes to t.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.sylera.pension.R;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.manage.LoginHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * SMS login: sends a code to the phone number, logs in with it and opens the main screen.
 */
public class LoginActivity extends BaseActivity<IPresent> {
    /** The app id the server knows this app by (as HeadersInterceptor's "appid" header). */
    private static final String APP_ID = "60000";
    /**
     * Sent as the last argument of every sendsms request.
     */
    private static final int SMS_LENGTH = 4;

    private EditText etPhone;
    private EditText etCode;
    private TextView tvSendCode;
    private TextView tvLogin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        tvLogin = findViewById(R.id.tv_login);
        // Both buttons route to onClick, which tells them apart by view identity.
        addClickListener(tvSendCode, tvLogin);
    }

    @Override
    public void onClick(View v) {
        if (v == tvSendCode) {
            sendCode();
        } else if (v == tvLogin) {
            login();
        }
    }

    private void sendCode() {
        String phone = etPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        // The stored jyo_deviceId preference and APP_ID go along with the phone number. No loading
        // dialog is shown for this request.
        ApiUtil.getApiInstance().sendsms(phone, SPUtils.getInstance().getString("jyo_deviceId"), APP_ID, SMS_LENGTH)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.getC() == 0) {
                        showToast("验证码已发送");
                        // Moves the cursor to the code field so the user can type the received
                        // code.
                        etCode.requestFocus();
                    } else {
                        // A null reply passes null to t.
                        t(result == null ? null : result.getM());
                    }
                }, throwable -> t(throwable.getMessage()));
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        // The phone is checked before the code, so with both fields empty only the phone prompt
        // appears.
        if (StringUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // Both the result handler and the error handler dismiss this dialog first, so each outcome
        // closes it before anything else runs.
        showLoading("登录中...");
        ApiUtil.getApiInstance().login(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dismissLoading();
                    // Login also needs a non-null getD, which is the value handed to
                    // LoginHelper.loginSuccess.
                    if (result != null && result.getC() == 0 && result.getD() != null) {
                        LoginHelper.getInstance().loginSuccess(this, result.getD());
                    } else {
                        t(result == null ? null : result.getM());
                    }
                }, throwable -> {
                    dismissLoading();
                    t(throwable.getMessage());
                });
    }
}
