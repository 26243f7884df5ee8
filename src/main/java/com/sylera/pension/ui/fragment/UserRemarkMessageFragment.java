/*
 * Shows one contact's info card and lets the user edit the remark name, gender, birthday, blood
 * type and role tag, send a VIP gift, place a phone or video call, or remove the contact. When the
 * view is created it asks the presenter for the contacts list and for the card of the friendId
 * argument. The presenter answers through the ContactsContract.View callbacks: the card is stored
 * in userInfoCardBean and drawn by updateView, and the list only sets isTipsPeiou. Each edit calls
 * editInfoCard with a field number (1 remark, 2 role, 3 gender, 4 birthday, 5 blood type), and a
 * successful edit fetches the card again so the screen is redrawn from the new result.
 */
package com.sylera.pension.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.pension.R;
import com.sylera.pension.manage.ToCameraCustomDataManager;
import com.sylera.pension.model.bean.Anniversary;
import com.sylera.pension.model.bean.UserInfoCardBean;
import com.sylera.pension.presenter.ContactsContract;
import com.sylera.pension.presenter.ContactsPresenter;
import com.sylera.pension.ui.activity.EditMemorialDayActivity;
import com.sylera.pension.ui.activity.VipGiftActivity;
import com.sylera.pension.ui.dialog.InputTextDialog;
import com.sylera.pension.ui.dialog.ProfileSelectorDialogFragment;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.Constants;
import com.ixrotec.common.bean.ContactResult;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.event.UserInfoUpdateEvent;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.mvp.BaseFragment;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;
import com.ixrotec.common.util.DialogUtils;
import com.ixrotec.common.util.GlideUtils;
import com.ixrotec.tencent.calling.liteav.trtccalling.TUICalling;
import com.ixrotec.tencent.calling.liteav.trtccalling.TUICallingImpl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserRemarkMessageFragment extends BaseFragment<ContactsContract.Presenter> implements ContactsContract.View {

    @BindView(R.id.linCall)
    LinearLayout linCall;
    @BindView(R.id.linVoip)
    LinearLayout linVoip;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvBir)
    TextView tvBir;
    @BindView(R.id.relBir)
    RelativeLayout relBir;
    @BindView(R.id.tvVipTimeDesc)
    TextView tvVipTimeDesc;
    @BindView(R.id.relVipTime)
    RelativeLayout relVipTime;
    @BindView(R.id.relXx)
    RelativeLayout relXx;
    @BindView(R.id.tvXx)
    TextView tvXx;
    @BindView(R.id.relGener)
    RelativeLayout relGener;
    @BindView(R.id.tvTag)
    TextView tvTag;
    @BindView(R.id.relTag)
    RelativeLayout relTag;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.relEditName)
    RelativeLayout relEditName;
    @BindView(R.id.tvSendVip)
    TextView tvSendVip;
    /**
     * Replaced in updateView from the logged-in user's anniversaryDay JSON when that string is
     * non-empty; otherwise it keeps its earlier list, which starts empty.
     */
    private List<Anniversary> anniversaries = new ArrayList<>();
    /**
     * Holds the value last picked in the birthday selector; the birthday shown after a reload
     * comes from the card's string instead.
     */
    private long birthday;
    /**
     * Copied from the card's sex in updateView when it is not negative, and overwritten by the
     * gender selector.
     */
    private int gender;
    /**
     * A new dialog is built on every remark edit, so this holds only the latest one.
     */
    private InputTextDialog inputTextDialog;
    /**
     * Set in initData; callVoip relies on it, so a video call needs initData to have run first.
     */
    TUICalling callingImpl;
    /**
     * Stores the id under the "friendId" key, which onViewCreated reads back and passes to
     * getInfoCard.
     */
    public static UserRemarkMessageFragment newInstance(String param1) {
        UserRemarkMessageFragment fragment = new UserRemarkMessageFragment();
        Bundle args = new Bundle();
        args.putString("friendId", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_userremarkmessage;
    }

    /**
     * Empty when the bundle lacks the key, and still null when the fragment has no arguments at
     * all.
     */
    private String friendId;
    @Override
    public void initView() {
    }

    @Override
    public ContactsContract.Presenter createPresenter() {
        return new ContactsPresenter();
    }
    Context mContext;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            friendId = getArguments().getString("friendId","");

        }
        ToCameraCustomDataManager.getInstance().setFromData(ToCameraCustomDataManager.FROMTYPE_NONE);
        mContext = getContext();
        // Cleared before the list request so a true value left over from an earlier view cannot
        // survive until the new list answer arrives.
        isTipsPeiou = false;
        // Both requests go out here; only the card answer changes the display, while the list
        // answer feeds the spouse-tag confirmation.
        getPresenter().contactsListPending1();
        getPresenter().getInfoCard(friendId);
    }

    @Override
    public void initData(Bundle saveInstance) {
        callingImpl = TUICallingImpl.sharedInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Does nothing until a card has been stored; every text is rebuilt from the current
     * userInfoCardBean.
     */
    private void updateView() {
        if (userInfoCardBean != null) {
            GlideUtils.setImage(getActivity(), ivAvatar, userInfoCardBean.friendAvatar, R.drawable.transparent);
            tvUserName.setText(StringUtils.isEmpty(userInfoCardBean.friendNick) ? "" : "" + userInfoCardBean.friendNick);
            tvNickName.setText(StringUtils.isEmpty(userInfoCardBean.remark) ? "" : "" + userInfoCardBean.remark);

            // A negative sex means not filled in; otherwise 1 shows the male text and any other
            // value, such as 0 or 2, shows the female text.
            if (userInfoCardBean.getSex()<0){
                tvSex.setText("未填写");
            }else {
                gender=userInfoCardBean.getSex();
                tvSex.setText(userInfoCardBean.getSex()==1?"男":"女");
            }

            // The birthday string must hold epoch milliseconds, since Long.parseLong throws on
            // anything else; e.g. "0" formats as the 1970 date in the device time zone.
            tvBir.setText(StringUtils.isEmpty(userInfoCardBean.birthday) ? "未填写" : "" + TimeUtils.millis2String(Long.parseLong(userInfoCardBean.birthday), " yyyy年MM月dd日"));
            tvXx.setText(StringUtils.isEmpty(userInfoCardBean.bloodType) ? "未填写" : "" + userInfoCardBean.bloodType);
            tvTag.setText(userInfoCardBean.roleName+emptyStr);
            // The anniversaries come from the logged-in user's own info, not from the friend's
            // card.
            String anniversaryDay = UserManager.getInstance().getUserInfo().anniversaryDay;
            if (!TextUtils.isEmpty(anniversaryDay)){
                Type listType = new TypeToken<ArrayList<Anniversary>>() {}.getType();
                anniversaries= (List<Anniversary>) GsonUtils.fromJson(anniversaryDay,listType);
            }
            // A zero expiry time is read as never having been a member.
            if(userInfoCardBean.vipExpireTime==0){
                tvVipTimeDesc.setText("Ta还不是会员哦");
            }else{
                // The span is (expiry − now) in whole days, truncated toward zero: an expiry 3.5
                // days ago gives −3, which shows "expired 3 days", while one 12 hours ago gives 0
                // and falls to the date branch.
                long timeSpanByNow = TimeUtils.getTimeSpanByNow(userInfoCardBean.vipExpireTime, TimeConstants.DAY);
                if(timeSpanByNow<0){
                    tvVipTimeDesc.setText("会员已过期"+Math.abs(timeSpanByNow)+"天");
                }else{
                    tvVipTimeDesc.setText("会员将于"+ TimeUtils.millis2String(userInfoCardBean.vipExpireTime,"yyyy/MM/dd")+"到期");
                }

            }
        }
    }

    @OnClick({R.id.tvLeft, R.id.relEditName, R.id.relXx, R.id.relTag,  R.id.relGener, R.id.relBir,  R.id.tvUserName,
            R.id.tvRight,R.id.linVoip,R.id.linCall,R.id.relVipTime,R.id.tvSendVip, 2131362737})
    public void onClick(View view) {
        // When CommonUtils.checkClick returns false the click is dropped before any branch runs.
        if(!CommonUtils.checkClick()){
            return;
        }
        // Every branch but going back and the memorial day reads userInfoCardBean, so until the
        // card result has been set only those two answer.
        if (userInfoCardBean == null && view.getId() != R.id.tvLeft && view.getId() != R.id.tvCreateJn) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvSendVip:
            case R.id.relVipTime:
                // Both the gift entry and the VIP row open the gift screen with the friend's
                // mobile and id.
                VipGiftActivity.jumpTo(getActivity(),userInfoCardBean.mobile,userInfoCardBean.friendId+"");
                break;
            case R.id.linCall:
                callPhone(userInfoCardBean);
                break;
            case R.id.linVoip:
                callVoip(userInfoCardBean);
                break;
            case R.id.tvRight:
                // Removal waits for the OK button; the outcome comes back in onDelContactsResult.
                if(userInfoCardBean!=null){
                    DialogUtils.generalDialogCommon(mContext, "确认要将Ta移出通讯录吗？", "提示", "确定", "取消", new DialogUtils.OnCancleOrOkClickListener() {
                        @Override
                        public void onOkClick(String content) {
                            //del
                            getPresenter().delContacts(userInfoCardBean.friendId);
                        }
                    });
                }
                break;
            case R.id.relEditName:
            case R.id.tvUserName:
                // The dialog opens prefilled with the current remark.
                showInputMsgDialog(userInfoCardBean.remark,1);
                break;
            case R.id.tvLeft:
                getActivity().finish();
                break;

            case R.id.relBir:
                // Selector type 2 is the birthday picker; its value goes out as field 4 together
                // with the card's own id, not the friend id.
                ProfileSelectorDialogFragment.newInstance().setType(2)
                        .setOnItemSelectedListener((position, entity) -> {
                            //选择且回调
                            birthday =(long) entity.getValue();
                            // The picked text is shown at once; it stays even if the edit fails,
                            // until the next card reload.
                            tvBir.setText(entity.getText());
                            getPresenter().editInfoCard(4,entity.getValue()+emptyStr, userInfoCardBean.id+emptyStr);
                        }).show(getChildFragmentManager());
                break;
            case R.id.relXx:
                // Unlike the other pickers, the blood type also changes the local card and posts
                // MSGUPDATE before the edit result is known.
                ProfileSelectorDialogFragment.newInstance().setType(3)
                        .setOnItemSelectedListener((position, entity) -> {
                            //选择且回调
                            userInfoCardBean.bloodType = entity.getText();
                            updateUserInfo();
                            tvXx.setText( entity.getText());
                            getPresenter().editInfoCard(5, entity.getText()+emptyStr, userInfoCardBean.id+emptyStr);
                        }).show(getChildFragmentManager());
                break;
            case R.id.relGener:

                // Selector type 1 picks gender, which is saved as field 3.
                ProfileSelectorDialogFragment.newInstance().setType(1)
                        .setOnItemSelectedListener((position, entity) -> {
                            //选择且回调
                            gender =(int) entity.getValue();
                            tvSex.setText(entity.getText());
                            getPresenter().editInfoCard(3, entity.getValue()+emptyStr, userInfoCardBean.id+emptyStr);
                        }).show(getChildFragmentManager());
                break;
            case R.id.relTag:

                // Role tag edit uses field 2. Role value 3 is the spouse tag, which only one
                // contact can hold, so it asks for confirmation when a contact already holds it
                // (isTipsPeiou); other roles save directly.
                ProfileSelectorDialogFragment.newInstance().setType(4)
                        .setOnItemSelectedListener((position, entity) -> {
                            //选择且回调
                            if((int)entity.getValue()==3 && isTipsPeiou){
                                DialogUtils.generalDialogCommon(mContext, "配偶标签仅能设置一个，确认要更改吗？", "提示", "确认", "取消", new DialogUtils.OnCancleOrOkClickListener() {
                                    @Override
                                    public void onOkClick(String content) {
                                        getPresenter().editInfoCard(2, entity.getValue()+emptyStr, userInfoCardBean.id+emptyStr);
                                    }
                                });
                            }else{
                                getPresenter().editInfoCard(2, entity.getValue()+emptyStr, userInfoCardBean.id+emptyStr);
                            }
                        }).show(getChildFragmentManager());
                break;
            // Passing −1 opens the memorial day editor; this case works even before the card
            // arrives.
            case R.id.tvCreateJn:
                EditMemorialDayActivity.launch(getActivity(), -1);
                break;
            // Avatar clicks are accepted but take no action.
            case R.id.ivAvatar:
            case R.id.ivEditAvatar:
                break;

        }
    }

    /**
     * Concatenated onto ids and values to turn them into the strings editInfoCard takes.
     */
    String emptyStr="";
    /**
     * The content prefills the dialog; the index argument is not read, and the save always uses
     * field 1.
     */
    private void showInputMsgDialog(String content, int index) {

        inputTextDialog = new InputTextDialog(getActivity(), 1);
        inputTextDialog.setEditContent(content);
        inputTextDialog.setSendMessageListener(new InputTextDialog.SendMessageListener() {
            @Override
            public void onMessageConfirm(String message) {
                // With empty input only a toast appears, and no request is sent.
                if (StringUtils.isEmpty(message)) {
                    ToastUtils.showShortToast("请输入名称");
                    return;
                }
                getPresenter().editInfoCard(1,message, userInfoCardBean.id+emptyStr);
            }

            @Override
            public void onCancle() {

            }
        });
        inputTextDialog.show();
    }

    /**
     * On success the card is fetched again by friendId, so getInfoCardResult redraws the screen;
     * on failure only a toast is shown.
     */
    @Override
    public void editInfoCardResult(boolean success) {
        if (success) {
            ToastUtils.showShortToast("修改成功");
            getPresenter().getInfoCard(friendId);

        } else {
            ToastUtils.showShortToast("修改失败，请重新修改");
        }
    }

    /**
     * Posts MSGUPDATE on the default EventBus so that subscribers outside this fragment can
     * refresh their user info.
     */
    private void updateUserInfo() {
        EventBus.getDefault().post(UserInfoUpdateEvent.MSGUPDATE);
    }

    /**
     * After a successful update the same event is posted and the screen is redrawn from the stored
     * card.
     */
    @Override
    public void updateUserMsgResult(boolean success) {
        if (success) {
            EventBus.getDefault().post(UserInfoUpdateEvent.MSGUPDATE);
            updateView();
        }
    }

    UserInfoCardBean userInfoCardBean;
    @Override
    public void getInfoCardResult(boolean success, UserInfoCardBean modle,String msg) {
        if (success && modle != null) {
            userInfoCardBean = modle;
            updateView();
        } else {
            showToast(StringUtils.isEmpty(msg) ? "你还不是Ta的亲友" : "" + msg);
            getActivity().finish();
        }
    }

    private void callVoip(UserInfoCardBean modle) {
        //视频通话
        CountlyUtil.videoCallClick(1,modle.friendId+"");
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        String[] userList = {String.valueOf(modle.friendId)};
        // The caller's avatar is set only when one exists, and its callback is ignored; the call
        // below does not wait for it.
        if (!StringUtils.isEmpty(userInfo.avatar)) {
            callingImpl.setUserAvatar(userInfo.avatar, new TUICalling.TUICallingCallback() {
                @Override
                public void onCallback(int code, String msg) {

                }
            });
        }
        // The callee list holds just this friend, and the call is a video call.
        callingImpl.call(userList, TUICalling.Type.VIDEO);
    }

    private void callPhone(UserInfoCardBean modle) {
        /** 检查 sim 卡状态 */
        if (PhoneUtils.isSimCardReady()) {
            // The dial happens only in onSuccess after the phone permission is granted; a refusal
            // in onError does nothing.
            CommonUtils.checkPermission(false, Constants.PREMISSIONS_CALL_PHONE, "电话权限使用说明：", "用于拨打客服电话,给好友拨打电话等场景", new CommonCallBack() {
                @Override
                public void onSuccess(Object o) {
                    PhoneUtils.call(modle.mobile);
                }

                @Override
                public void onError(int errCode, String errInfo) {

                }
            });

        } else {
            ToastUtils.showShortToast(getString(R.string.sim_err_tips));
        }
    }


    @Override
    public void onDelContactsResult(boolean success, long id) {
        if (success) {
            // CONTACTS_UPDATE is posted so that contact lists elsewhere can drop this entry before
            // the screen closes.
            EventBus.getDefault().post(UserInfoUpdateEvent.CONTACTS_UPDATE);
            showToast("删除成功");
            getActivity().finish();
        } else {
            showToast("删除失败");
        }
    }

    @Override
    public void initImmersionBar() {
        // Dark status bar icons, with relTitle pushed down below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).titleBarMarginTop(R.id.relTitle).init();
    }

    boolean isTipsPeiou = false;
    @Override
    public void contactsListPending1Result(boolean success, ContactResult modle, ContactResult modle1) {
        // Reset first, so a failed or empty answer leaves the spouse confirmation off.
        isTipsPeiou = false;
        if (success && modle != null) {
            if (!CollectionUtils.isEmpty(modle.list)) {
                // Any entry with role 3 turns the flag on; e.g. roles 1, 3, 2 give true, while 1,
                // 2 leave it false.
                for (int i = 0; i < modle.list.size(); i++) {
                    if (modle.list.get(i).getRoleId()==3){
                        isTipsPeiou = true;
                    }
                }
            }
        }
    }
}
