/*
 * Collects a real name and an 18-character identity card number, checks them locally, and submits
 * them through setUserReal off the main thread. On a zero result code the cached UserInfo gets
 * both values and is saved back, the dialog closes and onSuccess runs. Any other outcome shows a
 * toast and leaves the dialog open for another try. Cancel closes it and calls onCancle.
 */
package com.sylera.pension.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.sylera.pension.R;
import com.sylera.pension.http.ApiUtil;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.manager.UserManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Identity check: the user's real name and identity card number are sent to the server; once it
 * takes them they are kept on the stored user and the listener hears onSuccess.
 */
public class NameAndIdCardDialog extends Dialog {
    private final EditText etName;
    private final EditText etIdCard;
    private OnDialogEventListener listener;

    public NameAndIdCardDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_name_idcard);
        etName = findViewById(R.id.etName);
        etIdCard = findViewById(R.id.etIdCard);
        // Dismisses before notifying, so the listener runs with the dialog already gone.
        findViewById(R.id.tvCancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancle();
            }
        });
        findViewById(R.id.tvConfirm).setOnClickListener(v -> confirm());
    }

    /**
     * The listener is set before show, so it is in place for the first button press.
     */
    public static NameAndIdCardDialog showDialog(Activity activity, OnDialogEventListener listener) {
        NameAndIdCardDialog dialog = new NameAndIdCardDialog(activity);
        dialog.listener = listener;
        dialog.show();
        return dialog;
    }

    private void confirm() {
        String name = etName.getText().toString().trim();
        // Upper-cased so that a lowercase x check character passes the 18-digit check and is
        // stored as X.
        String idCard = etIdCard.getText().toString().trim().toUpperCase();
        // The name is checked first, and only one toast is shown per press.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入真实姓名");
            return;
        }
        if (!RegexUtils.isIDCard18Exact(idCard)) {
            ToastUtils.showShortToast("请输入正确的身份证号");
            return;
        }
        ApiUtil.getApiInstance().setUserReal(name, idCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.getC() == 0) {
                        UserInfo userInfo = UserManager.getInstance().getUserInfo();
                        // With no cached user the values are not stored locally, yet the dialog
                        // still closes and reports success.
                        if (userInfo != null) {
                            userInfo.realName = name;
                            userInfo.idCard = idCard;
                            UserManager.getInstance().setUserInfo(userInfo);
                        }
                        dismiss();
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        // Shows the server's message when it has one, otherwise a generic failure
                        // text.
                        ToastUtils.showShortToast(result == null || StringUtils.isEmpty(result.getM()) ? "认证失败，请重试" : result.getM());
                    }
                }, e -> ToastUtils.showShortToast("认证失败，请重试"));
    }

    public interface OnDialogEventListener {
        void onSuccess();

        void onCancle();
    }
}
