package com.ixrotec.tencent.tim.chat;

import com.ixrotec.tencent.tim.TIMKitCallBack;
import com.ixrotec.tencent.tim.message.MessageInfo;
import com.ixrotec.tencent.tim.message.MessageInfoUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages of the current chat over IM: history, deletion and read marks. Only one-to-one
 * (C2C) chats are kept here.
 */
public abstract class ChatManagerKit {
    private static final String TAG = ChatManagerKit.class.getSimpleName();

    private ChatInfo mChatInfo;

    /**
     * Subclasses start with no chat; loads fail until setCurrentChatInfo is called.
     */
    protected void init() {
        mChatInfo = null;
    }

    public void destroyChat() {
        // Only the reference is dropped; nothing is sent to the IM.
        mChatInfo = null;
    }

    public void setCurrentChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
    }

    public abstract boolean isGroup();

    /**
     * Up to count messages of the chat from the IM server, newest first, older than last when it
     * is given.
     */
    public void loadOnLineMessages(MessageInfo last, int count, TIMKitCallBack<List<MessageInfo>> callBack) {
        loadMessages(last, count, callBack);
    }

    /**
     * As loadOnLineMessages; the IM keeps one history, so both read the same messages.
     */
    public void loadLocalMessages(MessageInfo last, int count, TIMKitCallBack<List<MessageInfo>> callBack) {
        loadMessages(last, count, callBack);
    }

    private void loadMessages(MessageInfo last, int count, TIMKitCallBack<List<MessageInfo>> callBack) {
        // Group chats are refused here, whatever ChatInfo.type says.
        if (mChatInfo == null || isGroup()) {
            callBack.onError(TAG, -1, "no one-to-one chat set");
            return;
        }
        // A null last loads from the newest message.
        V2TIMMessage lastMessage = last == null ? null : last.getTimMessage();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(mChatInfo.getId(), count, lastMessage,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                        List<MessageInfo> infos = new ArrayList<>();
                        for (V2TIMMessage message : v2TIMMessages) {
                            MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(message);
                            // Messages that cannot be read are dropped, so a page can hold fewer
                            // than count even when older history exists.
                            if (info != null) {
                                infos.add(info);
                            }
                        }
                        callBack.onSuccess(infos);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(TAG, code, desc);
                    }
                });
    }

    /**
     * Deletes the message from the logged-in user's history; callBack may be null.
     */
    public void deleteMessage(MessageInfo info, TIMKitCallBack callBack) {
        // info and its IM message must be non-null.
        V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(info.getTimMessage()), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError(TAG, code, desc);
                }
            }
        });
    }

    /**
     * Marks the messages of the current chat read.
     */
    public void setReadMessage() {
        if (mChatInfo == null || isGroup()) {
            return;
        }
        // No callback is passed, so a failure goes unreported.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(mChatInfo.getId(), null);
    }
}
