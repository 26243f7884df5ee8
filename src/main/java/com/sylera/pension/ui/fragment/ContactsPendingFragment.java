/*
 * Lists pending friend requests and lets the user accept or reject each one. The list is requested
 * with contactsList(4) whenever the fragment resumes or is shown again, and the answer arrives in
 * onContactsListResult. A handled request is removed from the list locally. Its matching
 * friend-request chat message is then found and deleted, which needs the chat manager that
 * initView prepares before any click can arrive.
 */
package com.sylera.pension.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.pension.R;
import com.sylera.pension.event.ContactsKeyEvent;
import com.sylera.pension.presenter.ContactsContract;
import com.sylera.pension.presenter.ContactsPresenter;
import com.sylera.pension.ui.adapter.ContactsPendingListAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrotec.common.bean.ContactResult;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.common.mvp.BaseFragment;
import com.ixrotec.tencent.tim.TIMKitCallBack;
import com.ixrotec.tencent.tim.chat.C2CChatManagerKit;
import com.ixrotec.tencent.tim.chat.ChatInfo;
import com.ixrotec.tencent.tim.event.MessageSyncEvent;
import com.ixrotec.tencent.tim.message.MessageInfo;
import com.ixrotec.tencent.tim.message.elem.NewFriendElem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactsPendingFragment extends BaseFragment<ContactsContract.Presenter> implements
        ContactsContract.View, View.OnClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    ContactsPendingListAdapter adapter;
    private C2CChatManagerKit mChatManagerKit;
    /**
     * Id of the one chat that initChatManagerKit opens and syncMessage searches.
     */
    private String toUid = "9999";


    public static ContactsPendingFragment newInstance() {
        ContactsPendingFragment fragment = new ContactsPendingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ContactsPresenter createPresenter() {
        return new ContactsPresenter();
    }

    @Override
    public void initView() {
        initRecyclerView();
        initChatManagerKit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("亲友申请");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded here and in onHiddenChanged, since a fragment that is only hidden and shown
        // again does not get onResume.
        getPresenter().contactsList(4);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getPresenter().contactsList(4);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        adapter = new ContactsPendingListAdapter();
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            ContactResult.ContactInfoBean modle = (ContactResult.ContactInfoBean) adapter.getItem(position);
            // Items in this adapter are contact beans, not section entries; 1 accepts and 2
            // rejects, as on the contact list screen.
            if (view.getId() == R.id.iv_add) {
                getPresenter().approvalContacts(modle.id, 1, position);
            } else if (view.getId() == R.id.iv_delete) {
                getPresenter().approvalContacts(modle.id, 2, position);
            }
        });
    }

    @Override
    public void onContactsListResult(boolean success, ContactResult modelFriends) {
        if (success && modelFriends != null) {
            // An empty result clears the previous data and sets the empty view.
            if(CollectionUtils.isNotEmpty(modelFriends.list)) {
                adapter.setNewData(modelFriends.list);
            }else{
                adapter.setNewData(null);
                adapter.setEmptyView(R.layout.item_contactslist_empty);
            }
        } else {
            // On failure the previous rows stay, and the empty view appears only if there were
            // none.
            adapter.setEmptyView(R.layout.item_contactslist_empty);
        }
    }


    @OnClick(R.id.tvLeft)
    public void cancelClick() {
        // Posts a "contacts_list" key event for the host to handle instead of closing anything
        // itself.
        EventBus.getDefault().post(new ContactsKeyEvent("contacts_list"));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onApprovalContactsResult(int position, int approvalType, boolean success, String msgTips) {
        if(success) {
            // syncMessage reads the item at position right away, before its load starts, so it
            // must run before the row is removed. The range change makes later rows rebind with
            // their shifted positions.
            syncMessage(position);
            adapter.getData().remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }else{
            showToast(msgTips);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pending_list;
    }

    /**
     * 初始化Tim
     */
    private void initChatManagerKit() {
        ChatInfo contact = new ChatInfo();
        contact.setType(1);
        contact.setId(toUid);
        contact.setChatName("nickName" + "...");
        mChatManagerKit = new C2CChatManagerKit();
        mChatManagerKit.setCurrentChatInfo(contact);
    }

    /**
     * 同步历史消息
     */
    private void syncMessage(int position) {
        ContactResult.ContactInfoBean modle = (ContactResult.ContactInfoBean)adapter.getData().get(position);
        //加载消息
        mChatManagerKit.loadOnLineMessages(null, 500, new TIMKitCallBack<List<MessageInfo>>() {
            @Override
            public void onSuccess(List<MessageInfo> messageInfos) {
                if(CollectionUtils.isEmpty(messageInfos)) return;
                for (MessageInfo info : messageInfos) {
                    // 4005: 加好友申请消息
                    if (4005 != info.getMsgType()) continue;

                    NewFriendElem friendElem = (NewFriendElem) info.getElemInfo().getMsg();
                    if (modle.id == friendElem.id) {
                        EventBus.getDefault().post(new MessageSyncEvent(2, info));
                        mChatManagerKit.deleteMessage(info, null);
                        break;
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                QLogUtil.logD("errCode:" + errCode + " | errMsg:" + errMsg);
            }
        });
    }
}
