package com.ixrotec.tencent.tim.chat;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ixrotec.tencent.tim.TIMKitCallBack;
import com.ixrotec.tencent.tim.conversation.ConversationInfo;
import com.ixrotec.tencent.tim.message.MessageInfo;
import com.ixrotec.tencent.tim.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * C2C聊天的会话管理
 *
 */
public class C2CChatManagerKit extends ChatManagerKit {

    private static final String TAG = C2CChatManagerKit.class.getSimpleName();

    private ChatInfo mCurrentChatInfo;

    public C2CChatManagerKit() {
        super.init();
    }

    public void destroyChat() {
        super.destroyChat();
        mCurrentChatInfo = null;
    }

    @Override
    public void loadOnLineMessages(MessageInfo message, int count, final TIMKitCallBack<List<MessageInfo>> callBack) {
        super.loadOnLineMessages(message, count, new TIMKitCallBack<List<MessageInfo>>() {
            @Override
            public void onSuccess(List<MessageInfo> data) {
                List<MessageInfo> TUIKiTMessages = new ArrayList<>();
                if (data != null && data.size() != 0) {
                    for (int i = 0; i < data.size(); i++) {
                        TUIKiTMessages.add(data.get(i));
                    }
                }
                if (callBack != null) {
                    callBack.onSuccess(TUIKiTMessages);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (callBack != null) {
                    callBack.onError(module, errCode, errMsg);
                }
            }
        });
    }

    @Override
    public void loadLocalMessages(MessageInfo info, int count, final TIMKitCallBack<List<MessageInfo>> callBack) {
        super.loadLocalMessages(info, count, new TIMKitCallBack<List<MessageInfo>>(){
            @Override
            public void onSuccess(List<MessageInfo> data) {
                List<MessageInfo> TUIKiTMessages = new ArrayList<>();
                if (data != null && data.size() != 0) {
                    for (int i = 0; i < data.size(); i++) {
                        TUIKiTMessages.add(data.get(i));
                    }
                }
                if (callBack != null) {
                    callBack.onSuccess(TUIKiTMessages);
                }
            }

            @Override
            public void onError(String module, int code, String desc) {
                if (callBack != null) {
                    callBack.onError(module, code, desc);
                }
            }
        });
    }

    /**
     * 获取当前会话信息
     *
     * @return 当前会话信息
     */
    public ChatInfo getCurrentChatInfo() {
        return mCurrentChatInfo;
    }

    public void setCurrentChatInfo(ChatInfo chatInfo) {
        super.setCurrentChatInfo(chatInfo);
        mCurrentChatInfo = chatInfo;
    }

    public void getChatUnReadCount(final TIMKitCallBack<Integer> callBack) {
        V2TIMManager.getConversationManager().getConversationList(0, 999, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.v(TAG, "loadConversation getConversationList error, code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                List<V2TIMConversation> v2TIMConversationList = v2TIMConversationResult.getConversationList();
                for (int i = 0; i < v2TIMConversationList.size(); i++) {
                    V2TIMConversation v2TIMConversation = v2TIMConversationList.get(i);
                    if (v2TIMConversation.getType() == V2TIMConversation.V2TIM_C2C && TextUtils.equals(v2TIMConversation.getUserID(), mCurrentChatInfo.getId())) {
                        ConversationInfo conversationInfo = TIMConversation2ConversationInfo(v2TIMConversation);
                        if (conversationInfo != null) {
                            callBack.onSuccess(conversationInfo.getUnRead());
                            return;
                        }
                    }
                }
            }
        });
    }

    public void getConversationList(final TIMKitCallBack<ConversationInfo> callBack) {
        V2TIMManager.getConversationManager().getConversationList(0, 999, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.v(TAG, "loadConversation getConversationList error, code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                List<V2TIMConversation> v2TIMConversationList = v2TIMConversationResult.getConversationList();
                for (int i = 0; i < v2TIMConversationList.size(); i++) {
                    V2TIMConversation v2TIMConversation = v2TIMConversationList.get(i);
                    if (v2TIMConversation.getType() == V2TIMConversation.V2TIM_C2C && TextUtils.equals(v2TIMConversation.getUserID(), mCurrentChatInfo.getId())) {
                        ConversationInfo conversationInfo = TIMConversation2ConversationInfo(v2TIMConversation);
                        if (conversationInfo != null) {
                            callBack.onSuccess(conversationInfo);
                            return;
                        }
                    }
                }
            }
        });
    }

    private ConversationInfo TIMConversation2ConversationInfo(V2TIMConversation v2TIMConversation) {
        ConversationInfo conversationInfo = null;
        if (v2TIMConversation == null) {
            return null;
        }
        LogUtils.d(TAG, "TIMConversation2ConversationInfo id:" + v2TIMConversation.getConversationID() + "|name:" + v2TIMConversation.getShowName() + "|unreadNum:" + v2TIMConversation.getUnreadCount());
        V2TIMMessage lastMsg = v2TIMConversation.getLastMessage();
        conversationInfo = new ConversationInfo();
        int chatType = v2TIMConversation.getType();
        boolean isGroup;
        if (chatType == V2TIMConversation.V2TIM_C2C) {
            isGroup = false;
        } else if (chatType == V2TIMConversation.V2TIM_GROUP) {
            isGroup = true;
        } else {
            return null;
        }
        if (lastMsg != null) {
            conversationInfo.setLastMessageTime(lastMsg.getTimestamp() * 1000);
            conversationInfo.setLastMessage(MessageInfoUtil.TIMMessage2MessageInfo(lastMsg));
        }
        conversationInfo.setType(chatType);
        conversationInfo.setId(TextUtils.isEmpty(v2TIMConversation.getGroupID()) ? v2TIMConversation.getUserID() : v2TIMConversation.getGroupID());
        conversationInfo.setConversationId(v2TIMConversation.getConversationID());
        conversationInfo.setGroup(isGroup);
        if (v2TIMConversation.getUnreadCount() > 0) {
            conversationInfo.setUnRead(v2TIMConversation.getUnreadCount());
        }
        LogUtils.i(TAG, "onRefreshConversation ext.getUnreadMessageNum() " + v2TIMConversation.getUnreadCount());

        return conversationInfo;
    }

    @Override
    public boolean isGroup() {
        return false;
    }
}
