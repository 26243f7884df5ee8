/*
 * Shows a centered prompt that asks the user to agree to a document before continuing; the type
 * argument picks which document is linked and what the confirm button says. The linked title is a
 * ClickableSpan that opens WebViewActivity with a page code. Only a confirm tap reaches the
 * caller's OnDialogEventListener. showDialog is the one-step path: build, attach the listener,
 * show.
 */
package com.sylera.pension.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.ui.activity.WebViewActivity;
import com.sylera.pension.util.SpannableStringUtils;
import com.blankj.utilcode.util.ColorUtils;

public class ConsentAgreementDialog extends Dialog implements View.OnClickListener {

    private TextView tv_dialog_cancle;
    private TextView tv_dialog_ok;
    private OnDialogEventListener eventListener;
    private int type;
    private TextView tv_title;
    private TextView tv_content;

    public ConsentAgreementDialog(Context context, int type) {
        super(context, R.style.Picture_Theme_Dialog);
        this.type = type;

        setContentView(R.layout.consent_agreement_dialog_layout);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_dialog_cancle = findViewById(R.id.tv_dialog_cancle);
        tv_dialog_ok = findViewById(R.id.tv_dialog_ok);

        tv_dialog_cancle.setOnClickListener(this);
        tv_dialog_ok.setOnClickListener(this);
        tv_title.setText("温馨提示");
        // Returning true consumes long presses on the agreement text, so they go no further than
        // this handler.
        tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        // Types 1, 4 and 5 share the payment wording; any type not listed leaves the content text
        // unset and the confirm button with its layout text.
        switch (type) {
            case 1:
            case 4:
            case 5:
                // The span offsets match the bracketed title: it starts at index 5, after the five
                // leading characters, and runs to the end of the 16-character string; each case
                // below follows the same pattern with its own string length.
                SpannableStringUtils.getInstance().setString("阅读并同意《小蓝船会员服务协议》")
                        .addClickSpan(5,16,new InnerClickableSpan(10))
                        .loadView(tv_content);
                tv_dialog_ok.setText("同意并支付");
                break;
            case 3:// 个人信息保护政策
                SpannableStringUtils.getInstance().setString("阅读并同意《个人信息保护政策》")
                        .addClickSpan(5,15,new InnerClickableSpan(0))
                        .loadView(tv_content);
                tv_dialog_ok.setText("同意");
                break;
            case 6://小蓝船服务协议
                SpannableStringUtils.getInstance().setString("阅读并同意《小蓝船服务协议》")
                        .addClickSpan(5, 14, new InnerClickableSpan(13))
                        .loadView(tv_content);
                tv_dialog_ok.setText("同意");
                break;
            case 7://视频问诊知情同意书
                SpannableStringUtils.getInstance().setString("阅读并同意《视频问诊知情同意书》")
                        .addClickSpan(5,16,new InnerClickableSpan(12))
                        .loadView(tv_content);
                tv_dialog_ok.setText("同意");
                break;
            case 8://图文问诊知情同意书
                SpannableStringUtils.getInstance().setString("阅读并同意《图文问诊知情同意书》")
                        .addClickSpan(5,16,new InnerClickableSpan(12))
                        .loadView(tv_content);
                tv_dialog_ok.setText("同意");
                break;

        }
        // A back press can still close the dialog, but taps outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setDialogSize();
    }

    public static ConsentAgreementDialog showDialog(Context mContext, int type, OnDialogEventListener listener) {
        ConsentAgreementDialog dialog = new ConsentAgreementDialog(mContext, type);
        dialog.setOnDialogEventListener(listener);
        dialog.show();
        return dialog;
    }

    private void setDialogSize() {
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        getWindow().setWindowAnimations(R.style.PictureThemeDialogWindowStyle);
        // The width, height and gravity changes take effect through this setAttributes call.
        this.getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_dialog_ok) {
            // Confirm dismisses and then notifies the listener, so setOnDialogEventListener must
            // have been called before the user can tap confirm.
            dismiss();
            eventListener.onClick();

        } else if (id == R.id.tv_dialog_cancle) {
            // Cancel dismisses without any callback.
            dismiss();
        }
    }

    public interface OnDialogEventListener{
        void onClick();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ConsentAgreementDialog setOnDialogEventListener(OnDialogEventListener listener){
        this.eventListener = listener;
        return this;
    }

    /**
     * The type value is passed unchanged to WebViewActivity.actionStart, which decides the page to
     * open.
     */
    static class InnerClickableSpan extends ClickableSpan {
        private int type;
        public InnerClickableSpan(int type){
            this.type = type;
        }
        @Override
        public void onClick(View widget) {
            WebViewActivity.actionStart(widget.getContext(),type);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in a fixed blue with no underline instead of the default link style.
            ds.setColor(ColorUtils.string2Int("#4AA3F9"));
            ds.setUnderlineText(false);
        }
    }

}
