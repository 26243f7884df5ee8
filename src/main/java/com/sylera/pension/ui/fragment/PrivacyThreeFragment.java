/*
 * Shows a privacy dialog that cannot be cancelled, with a fixed message saying the service cannot
 * be provided unless the user agrees to the privacy policy. The policy title in the message is a
 * tappable link to a web page. onCreateView inflates the layout and keeps the content view, and
 * onViewCreated then styles the system bars and calls refreshUI, which needs that view. Both
 * buttons go through onClick, which passes the tap to the listener set by setOnClickListener and
 * then dismisses, so callers tell confirm from cancel by the view id.
 */
package com.sylera.pension.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.sylera.pension.ui.activity.WebViewActivity;
import com.sylera.pension.util.SpannableStringUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.gyf.immersionbar.ImmersionBar;

public class PrivacyThreeFragment extends DialogFragment implements View.OnClickListener{
    /**
     * Handler the caller supplies for both buttons. It may be null, and then the buttons only
     * dismiss the dialog.
     */
    private View.OnClickListener onClickListener;
    private TextView tv_content;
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
        // The message is fixed here, and the link offsets in refreshUI depend on where 《隐私政策》 sits
        // in this string. Editing the text means moving those offsets too.
        refreshUI("如果您不同意《隐私政策》，很遗憾我们将无法为您提供服务。您需要同意以上协议后，才能使用小蓝船。\n" +
                "我们将严格按照相关法律法规要求，坚决保障您的个人隐私和信息安全。");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //设置背景为透明色
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With setCancelable(false), this means back presses and outside touches are ignored, so
        // the user must tap one of the two buttons.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        View root = inflater.inflate(R.layout.fragment_privacy_three, container, false);
        tv_content = root.findViewById(R.id.tv_content_three);
        root.findViewById(R.id.privacy_three_confirm).setOnClickListener(this);
        root.findViewById(R.id.privacy_three_cancel).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
        // The state-loss-tolerant dismiss keeps a tap that arrives after the activity saved its
        // state from throwing.
        dismissAllowingStateLoss();
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        onClickListener = clickListener;
    }

    public void show(FragmentActivity activity) {
        // Stops the same instance from being added twice when show is called repeatedly.
        if (!isAdded())
            show(activity.getSupportFragmentManager(), getClass().getName());
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        // commitAllowingStateLoss lets the dialog be added even after onSaveInstanceState. The
        // cost is that it is not restored if that state is lost.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void refreshUI(String content){
        // Returning true consumes long presses, so the TextView's own long-press handling never
        // runs on the linked text.
        tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // LinkMovementMethod sends taps on the text to the ClickableSpan below. Without it the
        // link is drawn but does nothing.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringUtils.getInstance().setString(content)
                .addClickSpan(6, 12, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        WebViewActivity.actionStart(getActivity(), "《隐私政策》", WebViewActivity.webBaseUrl + WebViewActivity.aggreementUrl);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the link in a fixed blue with no underline, overriding the default
                        // link colour and underline set by super.
                        ds.setColor(ColorUtils.string2Int("#4AA3F9"));
                        ds.setUnderlineText(false);
                    }
                }).loadView(tv_content);
    }
}
