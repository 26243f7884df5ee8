/*
 * A screen for setting a reminder for a chosen contact. Input, time and contact dialogs, plus a
 * bottom sheet for frequency, each write their pick into a field and a label: content, demandTime,
 * forDemandUser and frequency. Confirm checks that content, time and contact are set, then
 * remindGet sends all four to the API. On success it posts a refresh event and moves to the app
 * launcher. The contact dialog's invite option opens a share panel, fetching the share data once
 * and caching it. onStop dismisses and drops any dialog or share window still open; network calls
 * go directly through ApiUtil on the io scheduler, with results handled on the main thread.
 */
package com.sylera.pension.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.pension.R;
import com.sylera.pension.event.FeedUpdateEvent;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.model.bean.ShareMsgBean;
import com.sylera.pension.share.entity.ShareBundle;
import com.sylera.pension.share.manager.ShareManager;
import com.sylera.pension.share.weights.CustomPopWindow;
import com.sylera.pension.share.weights.QyShareView;
import com.sylera.pension.ui.dialog.DemandSelectTimeDialog;
import com.sylera.pension.ui.dialog.DemandSelectUserDialog;
import com.sylera.pension.ui.dialog.InputText1Dialog;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.bean.ContactResult;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;
import com.ixrotec.common.util.GlideUtils;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddReminderActivity extends BaseActivity {

    @BindView(R.id.remind_user_icon)
    ShapeableImageView remindUserIcon;
    @BindView(R.id.have_user_tv)
    TextView haveUserTv;
    @BindView(R.id.dialog_remind_et)
    TextView remindContentEt;
    @BindView(R.id.remind_time_tv)
    TextView remindTimeTv;
    @BindView(R.id.remind_frequency_tv)
    TextView remindFrequencyTv;

    private DemandSelectTimeDialog timeDialog;
    private DemandSelectUserDialog userDialog;
    private AlertDialog frequencyDialog;
    /**
     * Null until a contact is picked in the user dialog, and confirm refuses to send while it is
     * null.
     */
    private ContactResult.ContactInfoBean forDemandUser;
    /**
     * 1 means a single reminder and 2 means repeating, matching the labels set in fillFrequency.
     * The value is sent as is to setReminder.
     */
    private int frequency = 1;
    /**
     * Stays -1 until a time is picked; the confirm button refuses to send without one.
     */
    private long demandTime = -1;
    InputText1Dialog inputTextDialog;

    /**
     * Filled on the first successful share-data fetch, so later invite taps reuse it without
     * another request.
     */
    public ShareMsgBean shareMsgBean;
    /**
     * Set by showShare so the share listeners and onStop can dismiss the panel.
     */
    CustomPopWindow shareWidown;

    @Override
    public void initView() {

    }

    @OnClick({R.id.dialog_remind_et,R.id.dialog_remind_close, R.id.remind_confirm_btn, R.id.remind_time_tv, R.id.remind_frequency_tv, R.id.remind_user_ly})
    @Override
    public void onClick(View view) {
        // The branches are separate ifs rather than else-ifs, but each view id matches at most one
        // of them.
        int id = view.getId();
        if (id == R.id.dialog_remind_et) {
            // Passing the current text opens the input dialog prefilled for editing.
            showInputMsgDialog(remindContentEt.getText().toString().trim());
        }
        if (id == R.id.dialog_remind_close) {
            finish();
        }
        if (id == R.id.remind_confirm_btn) {
            // The content, the time and the contact are required. The frequency falls back to its
            // default.
            if (TextUtils.isEmpty(remindContentEt.getText().toString())) {
                ToastUtils.showShort("请输入提醒事件");
                return;
            }
            if (demandTime <= 0) {
                ToastUtils.showShort("请选择提醒时间");
                return;
            }
            if (forDemandUser == null) {
                ToastUtils.showShort("请选择一个亲友");
                return;
            }
            remindGet();
        }
        if (id == R.id.remind_time_tv) {
            // Each tap builds a new dialog starting from 0. Only a positive pick is accepted, so
            // cancelling keeps any earlier time. The label format turns a pick at 14:07 on 5 March
            // into "03月05 14点07分".
            timeDialog = new DemandSelectTimeDialog(view.getContext(), "选择提醒时间", 0L);
            timeDialog.setDialogClickListner(new DemandSelectTimeDialog.DialogClickListner() {
                @Override
                public void forDamandTime(long pickTime) {
                    QLogUtil.logD(TAG, "forDamandTime=" + pickTime);
                    if (pickTime > 0) {
                        demandTime = pickTime;
                        remindTimeTv.setText(TimeUtils.millis2String(demandTime, "MM月dd HH点mm分"));
                    }
                }
            });
            timeDialog.show();
        }
        if (id == R.id.remind_frequency_tv) {
            showFrequencySheet();
        }
        if (id == R.id.remind_user_ly) {
            // A new dialog is built on each tap. Picking a contact replaces forDemandUser, and the
            // invite option goes to the share flow instead.
            userDialog = new DemandSelectUserDialog(view.getContext());
            userDialog.setTitle("选择要提醒的人");
            userDialog.setDialogClickListner(new DemandSelectUserDialog.DialogClickListner() {
                @Override
                public void goInvite() {
                    // The first invite fetches the share data, which shows the panel once it
                    // arrives; later invites show the cached data at once.
                    if (shareMsgBean == null) {
                        getShareAppData();
                    } else {
                        showShare(shareMsgBean);
                    }
                }

                @Override
                public void forDamandUser(ContactResult.ContactInfoBean damandUser) {
                    forDemandUser = damandUser;
                    // Once a contact is picked, its avatar replaces the placeholder text. The
                    // transparent drawable is the image Glide falls back to.
                    remindUserIcon.setVisibility(View.VISIBLE);
                    haveUserTv.setVisibility(View.GONE);
                    GlideUtils.setImage(AddReminderActivity.this, remindUserIcon, forDemandUser.friendAvatar, R.drawable.transparent);
                }
            });
            userDialog.show();
        }
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_reminder;
    }

    /**
     * Builds a bottom sheet from dialog_frequency. Each option dismisses the dialog and nulls the
     * field before acting, so onStop finds nothing left to close. Cancel leaves frequency
     * unchanged.
     */
    private void showFrequencySheet() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View dialog1_root = LayoutInflater.from(this).inflate(R.layout.dialog_frequency, null);
        dialog1_root.findViewById(R.id.dialog_frequency_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frequencyDialog.dismiss();
                frequencyDialog = null;
                fillFrequency(1);
            }
        });
        dialog1_root.findViewById(R.id.dialog_frequency_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frequencyDialog.dismiss();
                frequencyDialog = null;
                fillFrequency(2);
            }
        });
        dialog1_root.findViewById(R.id.dialog_frequency_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frequencyDialog.dismiss();
                frequencyDialog = null;
            }
        });
        dialog.setView(dialog1_root);
        frequencyDialog = dialog.create();
        frequencyDialog.show();
        // The window's background is removed so only the layout's own background shows. The sheet
        // is then pinned to the bottom at full screen width, with the content behind dimmed to
        // 0.3.
        frequencyDialog.getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams attributes = frequencyDialog.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ScreenUtils.getScreenWidth();
        attributes.dimAmount = 0.3f;
        frequencyDialog.getWindow().setAttributes(attributes);
    }

    /**
     * Stores the choice and updates its label: 2 reads as repeating, and any other value reads as
     * single.
     */
    private void fillFrequency(int frequency) {
        this.frequency = frequency;
        remindFrequencyTv.setText(frequency == 2 ? "循环" : "单次");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    protected void onStop() {
        // Leaving the screen, for example to a share target, closes every dialog and the share
        // panel and drops their references. Each one is only dismissed if it is still showing.
        super.onStop();
        if (userDialog != null) {
            if (userDialog.isShowing()) {
                userDialog.dismiss();
            }
            userDialog = null;
        }

        if (timeDialog != null) {
            if (timeDialog.isShowing()) {
                timeDialog.dismiss();
            }
            timeDialog = null;
        }

        if (shareWidown != null) {
            if (shareWidown.isShowing()) {
                shareWidown.dissmiss();
            }
            shareWidown = null;
        }

        if (frequencyDialog != null) {
            if (frequencyDialog.isShowing()) {
                frequencyDialog.dismiss();
            }
            frequencyDialog = null;
        }

    }

    /**
     * 设置输入信息dialog
     */
    private void showInputMsgDialog(String yanseContent) {
        inputTextDialog = new InputText1Dialog(this, 0);
        inputTextDialog.setTitleContent("提醒内容");
        inputTextDialog.setEditContent(yanseContent);
        inputTextDialog.setSendMessageListener(new InputText1Dialog.SendMessageListener() {
            @Override
            public void onMessageConfirm(String content) {
                // Confirm overwrites the content label with the entered text; cancel leaves the
                // label unchanged.
                remindContentEt.setText(content);
            }

            @Override
            public void onCancle() {

            }
        });
        inputTextDialog.show();
    }

    /**
     * 获取分享链接
     */
    private void getShareAppData() {
        // A result code of 0 with non-null data caches it and opens the share panel. Code 0
        // without data does nothing, another code toasts the server message, and a request error
        // is ignored without any message.
        ApiUtil.getApiInstance()
                .getShareHeHuanData(1, null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info.getC() == 0) {
                        if (info.getD() != null && info.getD().data != null) {
                            shareMsgBean = info.getD().data;
                            showShare(shareMsgBean);
                        }
                    } else {
                        ToastUtils.showShort(info.getM());
                    }
                }, er -> {
                });
    }

    private void showShare(ShareMsgBean shareMsgBean) {
        // The share panel uses share type 1 and an empty bundle, and is filled from the cached
        // share fields.
        ShareBundle bundle = new ShareBundle();
        shareWidown = ShareManager.with(this)
                .shareType(1)
                .shareImage(shareMsgBean.friendAvatar)
                .setTitleContent(shareMsgBean.headContent)
                .setHeadImgUrl(shareMsgBean.headImgUrl)
                .shareUrl(shareMsgBean.shareUrl)
                .shareTitle(shareMsgBean.title)
                .setDescribtion(shareMsgBean.content)
                .shareBundle(bundle)
                .setShareItemClickListener(new QyShareView.ShareItemClickListener() {
                    @Override
                    public void shareItemChick(int index) {
                        // Tapping any share item records the add-friends analytics event with the
                        // value 3, whatever the item index.
                        CountlyUtil.addFriendsEvent(3);
                    }
                })
                .setShareSuccessListener(new QyShareView.ShareSuccessListener() {
                    @Override
                    public void shareSuccess(int platformType) {
                        // Both a completed share and a share click close the panel, if it still
                        // exists.
                        if (shareWidown != null) {
                            shareWidown.dissmiss();
                        }
                    }

                    @Override
                    public void shareClick() {
                        if (shareWidown != null) {
                            shareWidown.dissmiss();
                        }
                    }
                })
                .setIsBack(true)
                .startShareLayout();
    }

    private void remindGet() {
        // The loading indicator is dismissed on the result path and on the error path alike, so it
        // never stays on screen after the call ends.
        showLoading("");
        ApiUtil.getApiInstance()
                .setReminder(forDemandUser.friendId, demandTime, frequency, remindContentEt.getText().toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    dismissLoading();
                    // A result code of 0 counts as success: the reminder event is recorded, the
                    // default EventBus gets DATA_REFRESH for feed listeners, and the app launcher
                    // opens. Any other code toasts the server message and leaves the form as it
                    // was.
                    if (info.getC() == 0) {
                        CountlyUtil.addRemindEvent();
                        ToastUtils.showShort("提醒成功");
                        EventBus.getDefault().post(FeedUpdateEvent.DATA_REFRESH);
                        CommonUtils.toAppLauncher();
                    } else {
                        ToastUtils.showShort(info.getM());
                    }
                }, er -> {
                    dismissLoading();
                    ToastUtils.showShort(er.getMessage());
                });
    }
}
