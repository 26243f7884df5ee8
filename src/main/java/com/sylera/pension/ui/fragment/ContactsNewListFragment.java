/*
 * Shows the contacts as one sectioned list, with pending friend requests first under their own
 * header and confirmed friends after them. Each row tap is sent on to accept, reject, delete, edit
 * a remark, open a profile, or start a video or phone call. The fragment is the view side of the
 * contacts contract: it asks ContactsPresenter for work and gets answers back in the *Result
 * callbacks. Those callbacks either patch one row or reload everything through
 * contactsListPending1. Reloads also come from event-bus messages, including one the fragment
 * posts to itself on every resume, so the bus registration made in onViewCreated must stay paired
 * with the unregister in onDestroyView.
 */
package com.sylera.pension.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.pension.R;
import com.sylera.pension.event.ContactsKeyEvent;
import com.sylera.pension.model.section.ContactsSectionEntity;
import com.sylera.pension.presenter.ContactsContract;
import com.sylera.pension.presenter.ContactsPresenter;
import com.sylera.pension.ui.activity.QyContactsMainActivity;
import com.sylera.pension.ui.activity.UserRemarkMessageActivity;
import com.sylera.pension.ui.adapter.ContactsNewListAdapter;
import com.sylera.pension.ui.dialog.CallSelectDialog;
import com.sylera.pension.ui.dialog.InputTextDialog;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.Constants;
import com.ixrotec.common.bean.ContactResult;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.event.UnReadUpdateEvent;
import com.ixrotec.common.event.UserInfoUpdateEvent;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.mvp.BaseFragment;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;
import com.ixrotec.common.util.DialogUtils;
import com.ixrotec.tencent.calling.liteav.trtccalling.TUICalling;
import com.ixrotec.tencent.calling.liteav.trtccalling.TUICallingImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsNewListFragment extends BaseFragment<ContactsContract.Presenter> implements
        ContactsContract.View, View.OnClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.rel_title)
    RelativeLayout rel_title;

    ContactsNewListAdapter adapter;
    /**
     * Assigned in initData; callVoip relies on it, so video calls can only start once initData has
     * run.
     */
    TUICalling callingImpl;
    /**
     * Kept only so onPause can dismiss the latest remark dialog; each remark tap replaces it with
     * a new one.
     */
    InputTextDialog inputTextDialog;
    /**
     * Read from the "tag" argument; only the value "Single" changes behaviour, by hiding the title
     * bar.
     */
    String viewTag;

    /**
     * Uses an empty argument bundle, so viewTag stays null and the title bar is shown.
     */
    public static ContactsNewListFragment newInstance() {
        ContactsNewListFragment fragment = new ContactsNewListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 单独一个列表页面
     */
    public static ContactsNewListFragment newInstanceSingle() {
        ContactsNewListFragment fragment = new ContactsNewListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", "Single");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and unregistered in onDestroyView; EventBus throws if a subscriber is
        // registered twice, so the pair must stay matched when the view is re-created.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            viewTag = (String) getArguments().getSerializable("tag");
        }

        // StringUtils.equals accepts null, so a fragment with no tag keeps the title bar visible.
        rel_title.setVisibility(StringUtils.equals(viewTag, "Single") ? View.GONE : View.VISIBLE);
    }

    /**
     * 检查是否打开
     */
    private void checkDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 6.0 才用动态权限
            if (!PermissionUtils.isGrantedDrawOverlays()) {
                DialogUtils.generalDialogCommon(getActivity(), "为了您和家人能快捷接收通讯信息，请打开悬浮窗权限。",
                        "提示", "去设置", "取消", new DialogUtils.OnCancleOrOkClickListener() {
                            @Override
                            public void onOkClick(String s) {
                                PermissionUtils.requestDrawOverlays(null);
                            }
                        });

            }
        }
    }


    @Override
    public ContactsContract.Presenter createPresenter() {
        return new ContactsPresenter();
    }

    @Override
    public void initView() {
        initRecyclerView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        callingImpl = TUICallingImpl.sharedInstance(getActivity());
        tvTitle.setText("通讯录");
    }

    @Override
    public void onResume() {
        super.onResume();
        // This fragment also subscribes to this event in clearUnReadMsg, so every resume reloads
        // the list through contactsListPending1 as well as reaching any other subscribers.
        EventBus.getDefault().post(UnReadUpdateEvent.CLEAN_CONTACT_UODATE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is null until the first remark edit; dismissing here keeps the dialog from
        // staying open while the fragment is paused.
        if (inputTextDialog != null) {
            inputTextDialog.dismiss();
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        adapter = new ContactsNewListAdapter();
        adapter.bindToRecyclerView(mRecyclerView);

        // Header rows carry no contact, so taps on them are dropped; both row taps and child-view
        // taps go to adapterClickItem, which picks its action by the tapped view's id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContactsSectionEntity entity = (ContactsSectionEntity) adapter.getItem(position);
                if(!entity.isHeader){
                    adapterClickItem(view, entity.t, position);
                }
            }
        });
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            ContactsSectionEntity entity = (ContactsSectionEntity) adapter.getItem(position);
            ContactResult.ContactInfoBean modle = entity.t;
            if(!entity.isHeader) {
                adapterClickItem(view, modle, position);
            }
        });
        // A long press on the content area of a confirmed friend (status 1) puts that row into
        // edit mode; returning false leaves the long press unconsumed.
        adapter.setOnItemChildLongClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            ContactsSectionEntity entity = (ContactsSectionEntity) adapter.getItem(position);
            ContactResult.ContactInfoBean modle = entity.t;
            if(!entity.isHeader) {
                if (view.getId() == R.id.bl_content && modle.status == 1) {
                    this.adapter.notifyAdapterEdit(position);
                }
            }
            return false;
        });
    }

    /**
     * item 内点击
     */
    private void adapterClickItem(View view, ContactResult.ContactInfoBean modle, int position){
        // The second argument of approvalContacts is 1 for accepting a request and 2 for rejecting
        // it; the answer comes back in onApprovalContactsResult.
        if (view.getId() == R.id.tv_add) {
            getPresenter().approvalContacts(modle.id, 1, position);
        } else if (view.getId() == R.id.tv_delete) {
            getPresenter().approvalContacts(modle.id, 2, position);
        } else if (view.getId() == R.id.iv_phone) {
            callPhone(modle);
        } else if (view.getId() == R.id.iv_voip) {
            callVoip(modle);
        } else if (view.getId() == R.id.it_delete) {
            //删除好友，弹出确认提示框
            if (modle.status == 1) {
                // Deletion is offered only for status 1 entries and only after confirmation;
                // onDelContactsResult then reloads the list.
                DialogUtils.generalDialogCommon(mContext, "确认要将Ta移出通讯录吗？",
                        "提示", "确定", "取消", new DialogUtils.OnCancleOrOkClickListener() {
                            @Override
                            public void onOkClick(String s) {
                                getPresenter().delContacts(modle.friendId);
                            }
                        });
            }
        } else if (view.getId() == R.id.it_remark) {
            //设置备注，弹出对话框进行编辑
            if (modle.status == 1 && modle.friendId > 0) {
                // The dialog opens with the remark, or with the nickname when no remark is set,
                // and a request is sent only if the confirmed text differs from the nickname.
                // Example: nickname "Bear" with no remark shows "Bear"; confirming "Bear" sends
                // nothing, while confirming "Dad" calls updateRemark and updateRemarkResult later
                // patches the row at position.
                inputTextDialog = new InputTextDialog(getActivity(), 0);
                inputTextDialog.setEditContent(StringUtils.isEmpty(modle.remark) ? modle.friendNick : modle.remark);
                inputTextDialog.setTitleContent("备注");
                inputTextDialog.setSendMessageListener(new InputTextDialog.SendMessageListener() {
                    @Override
                    public void onMessageConfirm(String message) {
                        if (!StringUtils.equals(modle.friendNick, message)) {
                            getPresenter().updateRemark(modle.friendId, message, position);
                        }
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                inputTextDialog.show();
            }else{
                ToastUtils.showShortToast("该用户当前不可设置备注");
            }
        } else if (view.getId() == R.id.iv_head || view.getId() == R.id.bl_content) {
            //条转用户信息详情界面
            UserRemarkMessageActivity.actionStart(getActivity(), String.valueOf(modle.friendId));
        }else if(view.getId() == R.id.tvCall ){
            //视频通话还是手机
            callSelect(modle);
        }
    }

    /**
     * 视频
     */
    private void callVoip(ContactResult.ContactInfoBean modle) {
        // Records the tap first. The user's avatar is pushed to the calling component only when
        // one is set, and its callback result is ignored. The video call always goes to exactly
        // one callee, the friend's id as a string.
        CountlyUtil.videoCallClick(1, "" + modle.friendId);

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        String[] userIds = {String.valueOf(modle.friendId)};
        if(!StringUtils.isEmpty(userInfo.avatar)) {
            callingImpl.setUserAvatar(userInfo.avatar, new TUICalling.TUICallingCallback() {
                @Override
                public void onCallback(int code, String msg) {
                }
            });
        }
        callingImpl.call(userIds, TUICalling.Type.VIDEO);
    }

    /**
     * 手机拨打
     */
    private void callPhone(ContactResult.ContactInfoBean modle){
        // Without a ready SIM card only a toast appears and no permission prompt is shown. With
        // one, the tap is logged and the dial happens only after the call-phone permission check
        // succeeds; a refusal is silently ignored.
        if (PhoneUtils.isSimCardReady()) {

            CountlyUtil.phoneCallClick(modle.mobile);
            CommonUtils.checkPermission(false, Constants.PREMISSIONS_CALL_PHONE, "电话权限使用说明：", "用于拨打客服电话,给好友拨打电话等场景", new CommonCallBack() {
                @Override
                public void onSuccess(Object object) {
                    PhoneUtils.call(modle.mobile);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }
            });
        } else {
            ToastUtils.showShortToast(getString(R.string.sim_err_tips));
        }
    }


    @Override
    public void autoAnswerContactsResult(ContactResult.ContactInfoBean modle, int position, boolean success) {
        // Only the noAnswer flag is copied into the existing row object at position, and then that
        // single row is redrawn. The list is not searched, so position must still point at the
        // same contact.
        if(success && modle != null){
            ((ContactResult.ContactInfoBean)adapter.getData().get(position).t).noAnswer = modle.noAnswer;
            adapter.notifyItemChanged(position);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void updateRemarkResult(String remark, int position, boolean success) {
        // An empty remark is handled like a failure and leaves the row unchanged; on success the
        // row also leaves edit mode.
        if (success && !StringUtils.isEmpty(remark)) {
            ((ContactResult.ContactInfoBean)adapter.getData().get(position).t).remark = remark;
            ((ContactResult.ContactInfoBean)adapter.getData().get(position).t).isEdit = false;
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onApprovalContactsResult(int position, int approvalType, boolean success, String msgTips) {
        // Success reloads the whole list instead of moving the row, because an accepted request
        // moves from the pending section to the friends section and either header may appear or
        // vanish.
        if(success) {
            getPresenter().contactsListPending1();
        }else{
            showToast(msgTips);
        }
    }

    @Override
    public void contactsListPending1Result(boolean success, ContactResult modelFriends, ContactResult modelPending) {
        // Builds the flat list the sectioned adapter needs. Example: 2 pending and 3 friends give
        // 7 rows: the request header, 2 pending rows, the friends header and 3 friend rows. With
        // no pending requests, the 3 friends appear with no header, because that header is added
        // only inside the pending branch. The second constructor argument is 2 for pending rows
        // and 1 for friends.
        if (success && (modelFriends != null || modelPending != null)) {
            List<ContactsSectionEntity> contactsSectionEntitys = new ArrayList<ContactsSectionEntity>();
            //待审核+我的亲友(modelFriends)
            int size;
            if(modelPending != null && !CollectionUtils.isEmpty(modelPending.list)){
                //待审核
                contactsSectionEntitys.add(new ContactsSectionEntity(true, "加亲友申请"));
                size = modelPending.list.size();
                for(int i=0;i < size;i++) {
                    contactsSectionEntitys.add(new ContactsSectionEntity(modelPending.list.get(i), 2));
                }

                if(modelFriends != null && !CollectionUtils.isEmpty(modelFriends.list)){
                    //我的亲友title
                    contactsSectionEntitys.add(new ContactsSectionEntity(true, "我的亲友"));
                }
            }
            if(modelFriends != null && !CollectionUtils.isEmpty(modelFriends.list)){
                size = modelFriends.list.size();
                for(int i=0;i < size;i++) {
                    contactsSectionEntitys.add(new ContactsSectionEntity(modelFriends.list.get(i), 1));
                }
            }
            adapter.setNewData(contactsSectionEntitys);
        } else {
            // A failed load, or one where both results are null, clears the list rather than
            // keeping old rows.
            adapter.setNewData(new ArrayList<>());
        }
        // Set on every result; the adapter shows it only while its data list is empty.
        adapter.setEmptyView(R.layout.item_contactslist_empty);
    }

    @Override
    public void onDelContactsResult(boolean success, long id) {
        // As with approval, a successful delete reloads the full list, and a failure shows a fixed
        // toast.
        if(success){
            getPresenter().contactsListPending1();
        }else{
            showToast("删除失败");
        }
    }

    /**
     * Only CONTACTS_UPDATE triggers a reload; other values of this event are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UserInfoUpdateEvent modle) {
        if(modle == UserInfoUpdateEvent.CONTACTS_UPDATE){
            getPresenter().contactsListPending1();
        }
    }

    /**
     * Also receives the event that onResume posts, which is how the list reloads on each resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearUnReadMsg(UnReadUpdateEvent modle) {
        if(modle == UnReadUpdateEvent.CLEAN_CONTACT_UODATE){
            getPresenter().contactsListPending1();
        }
    }

    /**
     * Both buttons act only when hosted by QyContactsMainActivity; in any other host the taps do
     * nothing. tvAdd posts a "contacts_add" key event for the host to handle.
     */
    @OnClick({R.id.tvLeft, R.id.tvAdd})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvLeft) {
            //左上角返回按钮
            if(getActivity() instanceof QyContactsMainActivity){
                getActivity().finish();
            }
        }else if(view.getId() == R.id.tvAdd){
            if(getActivity() instanceof QyContactsMainActivity){
                EventBus.getDefault().post(new ContactsKeyEvent("contacts_add"));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts_list;
    }

    /**
     * 电话选型
     */
    private void callSelect(ContactResult.ContactInfoBean modle){
        // The dialog positions follow this list order: 0 starts a video call and 1 a phone call,
        // and the dialog is dismissed before either call begins.
        ArrayList<String> data = new ArrayList<>();
        data.add("视频通话");
        data.add("手机通话");
        CallSelectDialog mCallSelectDialog = new CallSelectDialog(getActivity(), data);
        mCallSelectDialog.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mCallSelectDialog.dismiss();
                if(position == 0){
                    callVoip(modle);
                }else if(position == 1){
                    callPhone(modle);
                }
            }
        });
        mCallSelectDialog.show();
    }
}
