/*
 * Shows a bottom-aligned text input dialog with an optional title and description, for a note
 * (type 0, up to 70 characters) or a name (type 1, up to 10, with a name hint). A text watcher
 * cuts text beyond the limit and toggles the clear icon, and an input filter drops single typed
 * spaces. Confirm hands the trimmed text, or an empty string when it holds only spaces, to the
 * SendMessageListener. Cancel and the outer area call onCancle. Every close goes through the
 * overridden dismiss, which hides the keyboard first.
 */
package com.sylera.pension.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.pension.R;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;

public class InputText1Dialog extends Dialog {
    private Context mContext;
    private EditText etInput;
    private ImageView ivClean;
    private View rl_comment;
    private TextView tvTitle;
    private TextView tvContent;
    public static final int MESSAGE_TYPE_NOTE = 0;
    public static final int MESSAGE_TYPE_NAME = 1;
    private static int NOTE_MAX_LENGTH = 70;
    private static int NAME_MAX_LENGTH = 10;
    private int messageType;
    private int maxLimit = NOTE_MAX_LENGTH;// 上限

    public InputText1Dialog(Context context, int type) {
        this(context, R.style.dialog_Input_message, type);//调用自定义
    }

    public InputText1Dialog(Context context, int themeResId, int type) {
        this(context, themeResId, type, "");
    }

    public InputText1Dialog(Context context, int type, String nickName) {
        this(context, R.style.dialog_Input_message, type, nickName);//调用自定义
    }


    /**
     * 初始化
     */
    public InputText1Dialog(Context context, int themeResId, int type, String nickName) {
        // initView can run right after super because the filter field's initializer has already
        // run by then, even though the field is declared further down.
        super(context, themeResId);
        this.mContext = context;//上下文
        initView();//初始化布局
        setLayout();//设置布局 输入框显示在底部

        setCanceledOnTouchOutside(true);//点击对话框之外屏幕 对话框消失


        messageType = type;
        // A type other than these two leaves maxLimit at its initial 70 and keeps the layout's
        // hint.
        if (type == MESSAGE_TYPE_NOTE) {
            maxLimit = NOTE_MAX_LENGTH;
        } else if (type == MESSAGE_TYPE_NAME) {
            etInput.setHint("请输入名称");
            maxLimit = NAME_MAX_LENGTH;
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setContentView(R.layout.dialog_inputtext1_layout);
        etInput = findViewById(R.id.et_input_message);
        ivClean = findViewById(R.id.iv_clean);
        etInput.setFilters(new InputFilter[]{filter});
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        rl_comment = findViewById(R.id.rl_comment);
        TextView tvconfirm = findViewById(R.id.iv_confirm);
        TextView tvcancle = findViewById(R.id.tv_cancle);
        KeyboardUtils.showSoftInput(etInput);
        // 对输入内容进行监听
        etInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // 输入文本之后调用此方法
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Trimming with setText fires this watcher again, but the new length equals
                    // maxLimit, so it stops there. Example: pasting 12 characters into a name
                    // field keeps the first 10, shows the limit toast and puts the cursor after
                    // the tenth.
                    if (s.toString().length() > maxLimit) {
                        ToastUtils.showShortToast(String.format(mContext.getString(R.string.lm_remind), maxLimit));
                        etInput.setText(s.subSequence(0, maxLimit));
                        etInput.setSelection(maxLimit);// 让光标与文字同行
                    }
                    if (TextUtils.isEmpty(etInput.getText())) {
                        ivClean.setVisibility(View.INVISIBLE);
                    } else {
                        ivClean.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // 确认监听
        tvconfirm.setOnClickListener(view -> {
            // When no listener is set, a confirm tap leaves the dialog open. Text made only of
            // space characters is reported as an empty string.
            if (checkSendMessage(etInput.getText().toString())) {//是否为有效文案
                if (mListener != null) {
                    mListener.onMessageConfirm(etInput.getText().toString().trim());//监听确定
                    etInput.setText("");
                    dismiss();
                }


            } else {
                if (mListener != null) {
                    mListener.onMessageConfirm("");
                    etInput.setText("");
                    dismiss();
                }
            }
        });
        // 清除编辑内容
        ivClean.setOnClickListener(view -> etInput.setText(""));
        // Cancel and a tap on the outer area both clear the text and close the dialog, and only
        // then call onCancle.
        tvcancle.setOnClickListener(view -> {
            etInput.setText("");
            dismiss();
            if (mListener != null) mListener.onCancle();
        });
        rl_comment.setOnClickListener(view -> {
            etInput.setText("");
            dismiss();
            if (mListener != null) mListener.onCancle();
        });
    }

    /**
     * Every close path in this class comes through here, so the soft keyboard is hidden before the
     * window goes away.
     */
    @Override
    public void dismiss() {
        KeyboardUtils.hideSoftInput(etInput);
        super.dismiss();
    }

    /**
     * Returning an empty string drops the insertion when it equals a single space. Returning null
     * keeps any other input, so a pasted string that contains spaces still gets through.
     */
    private InputFilter filter = (source, start, end, dest, dstart, dend) -> {
        if (source.equals(" "))//返回空字符串
        {
            return "";
        } else
            return null;

    };

    /**
     * 设置窗口位于底部等
     * 对话框布局
     */
    private void setLayout() {

        // A transparent background and zero decor padding let the content span the full width at
        // the bottom.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);//设置底部显示
            window.getDecorView().setPadding(0, 0, 0, 0);// 宽度持平//没有外边框
            window.setBackgroundDrawableResource(android.R.color.transparent);//背景为透明
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }


    /**
     * 检查是否有效文案
     *
     * @return 是否有效
     */

    private boolean checkSendMessage(String trim) {
        // The text is valid when at least one character is not a Unicode space character: "  "
        // fails and " a " passes.
        if (!TextUtils.isEmpty(trim)) {
            char[] chars = trim.toCharArray();
            for (char s : chars) {
                if (!Character.isSpaceChar(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 填充编辑框
     */
    public void setEditContent(String str) {
        // Puts the cursor at the length of the trimmed text, so "ab " leaves it after "b". The
        // cursor is not moved when the text is empty or only spaces.
        if (etInput != null) {
            etInput.setText(str);//传入
            String input = etInput.getText().toString().trim();
            if (!StringUtils.isEmpty(input))
                etInput.setSelection(input.length());

        }
    }

    /**
     * 设置标题
     */
    public void setTitleContent(String str) {
        // An empty or null title hides the view rather than leaving a blank line; setDesContent
        // does the same for the description.
        if (tvTitle != null) {
            tvTitle.setText(str);
            tvTitle.setVisibility(StringUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 设置文字描述
     */
    public void setDesContent(String str) {
        if (tvContent != null) {
            tvContent.setText(str);
            tvContent.setVisibility(StringUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * 获取编辑框 内容
     */
    public String getMessageContent() {
        // Reading also clears the field, so a second call in a row returns an empty string.
        if (etInput != null) {
            String input = etInput.getText().toString().trim();
            etInput.setText("");
            return input;
        }
        return "";
    }

    /**
     * 发送/添加 取消 消息接口
     */
    public interface SendMessageListener {
        void onMessageConfirm(String messageContent);

        /**
         * Has an empty default, so callers may implement only onMessageConfirm.
         */
        default void onCancle() {
        }

    }

    private SendMessageListener mListener;


    public void setSendMessageListener(SendMessageListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside touch closes the dialog through the overridden dismiss and is consumed.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            this.dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }


}
