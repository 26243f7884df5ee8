/*
 * Shows a privacy dialog that cannot be cancelled, whose text and links come from a server config
 * request. onCreateView keeps the content view, and onViewCreated starts getActConfig, whose
 * result or error arrives in refreshUI on the main thread. On failure the view shows a
 * network-unavailable message. That displayed text is itself the state flag: isNetWorkSuccess and
 * onClick both search the text for it to decide whether the dialog may close.
 */
package com.sylera.pension.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sylera.pension.R;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.model.result.ActConfigResult;
import com.sylera.pension.ui.activity.WebViewActivity;
import com.sylera.pension.util.SpannableStringUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrivacyTwoFragment extends DialogFragment implements View.OnClickListener {
    private View.OnClickListener onClickListener;
    private TextView tv_content;

    /**
     * Success is reported by the absence of the failure text. It therefore also returns true
     * before the request finishes, while the view is still empty.
     */
    public boolean isNetWorkSuccess(){
        return !tv_content.getText().toString().contains("当前网络不可用");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_operate_message);
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.transparent)
                .navigationBarDarkIcon(true)
                .init();
        // The request starts only once the view exists, because refreshUI writes to tv_content.
        getActConfig();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //设置背景为透明色
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        View root = inflater.inflate(R.layout.fragment_privacy_two, container, false);
        tv_content = root.findViewById(R.id.tv_content);
        root.findViewById(R.id.privacy_two_confirm).setOnClickListener(this);
        root.findViewById(R.id.privacy_two_cancel).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, no branch runs, so taps are neither passed on nor dismiss the
        // dialog.
        if (onClickListener != null) {
            // Normal case: pass the tap on and close the dialog.
            if (!tv_content.getText().toString().contains("当前网络不可用")) {
                onClickListener.onClick(v);
                dismissAllowingStateLoss();
            } else {
                // While the failure text shows, confirm only shows a toast and the dialog stays
                // open. Cancel still reaches the listener, but this method does not dismiss the
                // dialog.
                if (v.getId() == R.id.privacy_two_confirm &&tv_content.getText().toString().contains("当前网络不可用")) {
                    ToastUtils.showShort("当前网络不可用");
                } else {
                    onClickListener.onClick(v);
                }
            }
        }
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        onClickListener = clickListener;
    }

    public void show(FragmentActivity activity) {
        if (!isAdded())
            show(activity.getSupportFragmentManager(), getClass().getName());
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 请求元素文案信息
     */
    private void getActConfig() {
        // Fetches on an IO thread and delivers on the main thread. A null payload from getD and
        // any error both lead to the failure text in refreshUI.
        ApiUtil.getApiInstance().actConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rs -> refreshUI(rs.getD()),throwable -> {
                    refreshUI(null);
                });
    }

    private void refreshUI(ActConfigResult rs) {
        if (rs != null) {
            // The server text may contain a backslash followed by n instead of a real line break.
            // Both are turned into newlines before display and before the index lookups, so the
            // offsets below match the shown text.
            if (rs.data.contains("\\n")) {
                rs.data  = rs.data.replace("\\n", "\n");
            }
            tv_content.setText(rs.data);
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            // Each entry names a phrase (repalceKey) to turn into a link to its href.
            if (CollectionUtils.isNotEmpty(rs.list)) {
                for (ActConfigResult.H5Bean bean : rs.list) {
                    // indexOf finds only the first occurrence. For the key 《隐私政策》 starting at
                    // index 6, end is 6 + 6 = 12.
                    int index = rs.data.indexOf(bean.repalceKey);
                    // Phrases not found in the text are skipped, so no span gets offsets of -1.
                    if (index == -1) continue;
                    int end = index + bean.repalceKey.length();
                    // Each pass builds the spannable from rs.data again and loads it into
                    // tv_content.
                    SpannableStringUtils.getInstance().setString(rs.data)
                            .addClickSpan(index, end, new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // The phrase also serves as the title of the web page it opens.
                            WebViewActivity.actionStart(getActivity(), bean.repalceKey, bean.href);
                        }
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ColorUtils.string2Int("#4AA3F9"));
                            ds.setUnderlineText(false);
                        }
                    }).loadView(tv_content);
                }
            }
        } else {
            // Centred failure message. onClick and isNetWorkSuccess look for this exact text, so a
            // change here must be matched there.
            tv_content.setGravity(Gravity.CENTER);
            tv_content.setText("当前网络不可用\n请检查您的网络配置");
        }
    }
}
