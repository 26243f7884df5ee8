/*
 * Filters incoming IM messages and turns feed-comment messages into an unread count and a short
 * in-app popup. onNewMessage drops three fixed sender IDs, marks one-to-one conversations read and
 * passes them to onReceiveC2CMessage; group messages are only logged. That method deletes messages
 * from one fixed user ID, refreshes the user config for two message types and calls
 * showNotification for feed messages. showNotification posts a sticky ShowHomeFeedTopCommentEvent
 * and keeps the current DefNotification in a field, so only one popup is up at a time.
 */
package com.sylera.pension.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.event.ShowHomeFeedTopCommentEvent;
import com.sylera.pension.ui.activity.DynamicDetailsActivity;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.util.FragmentHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.ixrotec.common.bean.TestSnResult;
import com.ixrotec.common.event.UnReadCountEvent;
import com.ixrotec.common.event.UserInfoUpdateEvent;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.util.DefNotification;
import com.ixrotec.common.util.GlideUtils;
import com.ixrotec.tencent.tim.chat.C2CChatManagerKit;
import com.ixrotec.tencent.tim.chat.ChatInfo;
import com.ixrotec.tencent.tim.message.MessageInfo;
import com.ixrotec.tencent.tim.message.MessageInfoUtil;
import com.ixrotec.tencent.tim.message.elem.FeedMsgElem;

import org.greenrobot.eventbus.EventBus;

public class FilterManager {
    private static FilterManager mInstance; // 不影响ui线程，懒汉式单例模式 即可
    private final static String TAG = FilterManager.class.getSimpleName();
    private DefNotification defNotification;
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private FilterManager() {

    }

    /**
     * Created on the first call and returned on every later one.
     */
    public static FilterManager getInstance() {
        if (mInstance == null) {
            mInstance = new FilterManager();
        }
        return mInstance;
    }

    public void onNewMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage != null) {
            // Messages from these three sender IDs are ignored entirely, before any read marking
            // or dispatch.
            if (StringUtils.equals(v2TIMMessage.getSender(), "1111")
                    || StringUtils.equals(v2TIMMessage.getSender(), "1112")
                    || StringUtils.equals(v2TIMMessage.getSender(), "1113")) {
                return;
            }

            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(1);
            chatInfo.setId(v2TIMMessage.getSender());
            //当前消息没有昵称，直接传进去一个不空的值
            String chatName = "nickName...";
            chatInfo.setChatName(chatName);

            C2CChatManagerKit chatManagerKit = new C2CChatManagerKit();
            chatManagerKit.setCurrentChatInfo(chatInfo);
            // A C2C message marks the sender's conversation read before it is handled.
            if (TextUtils.isEmpty(v2TIMMessage.getGroupID())) {
                chatManagerKit.setReadMessage();
            }

            // A non-empty group ID makes this a group message (type 2); only type 1, a one-to-one
            // message, is handled further.
            boolean isGroup = !TextUtils.isEmpty(v2TIMMessage.getGroupID());
            int chatType = isGroup ? 2 : 1;

            if (chatType == 1) {
                onReceiveC2CMessage(v2TIMMessage);
                QLogUtil.logD(TAG, "onReceiveC2CMessage() C2C msg = " + v2TIMMessage);
            } else if (chatType == 2) {
                QLogUtil.logD(TAG, "onReceiveGroupMessage() Group msg = " + v2TIMMessage);
            }
        }
    }

    protected void onReceiveC2CMessage(V2TIMMessage v2TIMMessage) {
        //对这个人的消息直接删除
        if (TextUtils.equals("7777", v2TIMMessage.getUserID())) {
            try {
                V2TIMManager.getMessageManager().deleteMessages(CollectionUtils.newArrayList(v2TIMMessage), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // A message the converter cannot map yields null and is skipped.
        MessageInfo messageInfo = MessageInfoUtil.TIMMessage2MessageInfo(v2TIMMessage);
        if (messageInfo == null) {
            return;
        }
        try {
            int msgType = messageInfo.getMsgType();
            // These two message types trigger a network fetch of the user config; VIPUPDATE is
            // posted only when that fetch calls back.
            if (msgType == 4028 || msgType == 4029) {
                UserManager.getInstance().getNetUserConfig(new UserManager.UserMessageListener() {
                    @Override
                    public void onUserConfig(TestSnResult bean) {
                        EventBus.getDefault().post(UserInfoUpdateEvent.VIPUPDATE);
                    }
                });
            }
            // A comment or like on one's feed: one more unread comment, with the popup.
            if (msgType == MessageInfo.MSG_TYPE_FEED_MSG) {
                UnReadCountEvent unread = EventBus.getDefault().getStickyEvent(UnReadCountEvent.class);
                // The count is the sticky unread comment count plus one: a sticky count of 3 gives
                // 4, and no sticky event gives 1. A failed cast of the element is caught below.
                showNotification((unread == null ? 0 : unread.commentCount) + 1, (FeedMsgElem) messageInfo.getElemInfo().getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNotification(int count, FeedMsgElem feedMsgElem) {
        // Posted sticky before the popup checks, so subscribers, including ones registering later,
        // get the new count even when the popup is suppressed.
        EventBus.getDefault().postSticky(new ShowHomeFeedTopCommentEvent(count, feedMsgElem));
        Activity topActivity = ActivityUtils.getTopActivity();
        // The popup is suppressed only when all five checks hold; if MainActivity is on top but
        // the fragment is not resumed or visible, the popup still shows.
        if ((topActivity instanceof MainActivity) //这里是只处理吐槽的页面的通知
                && FragmentHelper.cFragment != null
                && FragmentHelper.cFragment.isAdded()
                && FragmentHelper.cFragment.isResumed()
                && FragmentHelper.cFragment.getUserVisibleHint()) {
            return;//当前正处于聊天列表界面 不显示pop通知
        }

        // Any popup still showing is hidden and dropped first, so a burst of messages leaves only
        // the newest one on screen.
        if (defNotification != null) {
            defNotification.hide(false);
            defNotification = null;
        }
        // The popup uses the feed-message layout with a set duration of 3000.
        defNotification = new DefNotification(topActivity)
                .setContentView(R.layout.dialog_feed_msg_comming)
                .setDuration(3000);
        ShapeableImageView ivAvatar = (ShapeableImageView) defNotification.findViewById(R.id.ivAvatar);
        TextView titleTv = (TextView) defNotification.findViewById(R.id.title_tv);
        TextView contentTv = (TextView) defNotification.findViewById(R.id.content_tv);
        TextView look_tv = (TextView) defNotification.findViewById(R.id.look_tv);
        // The avatar, nickname and content come straight from the feed element, with a transparent
        // drawable as the image placeholder.
        GlideUtils.setImage(ActivityUtils.getTopActivity(), ivAvatar, feedMsgElem.friendAvatar, R.drawable.transparent);
        titleTv.setText(feedMsgElem.friendNick);
        contentTv.setText(feedMsgElem.content);
        // The handler reads the defNotification field when tapped, then opens the detail page for
        // the element's feedId.
        look_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defNotification.hide(false);
                DynamicDetailsActivity.launcher(ActivityUtils.getTopActivity(), feedMsgElem.feedId);
            }
        });
        defNotification.show();


    }
}
