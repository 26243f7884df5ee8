/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, in one process; written from the app's calls. */
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** C2C messages between users of this process: sending, history, read marks, deletion. */
public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    private final List<V2TIMLocalServer.Reg<V2TIMAdvancedMsgListener>> listeners = new ArrayList<>();

    private V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (V2TIMLocalServer.LOCK) {
            listeners.add(new V2TIMLocalServer.Reg<>(listener, V2TIMManager.getInstance().getLoginUser()));
        }
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        message.textElem = new V2TIMTextElem(text);
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        message.customElem = new V2TIMCustomElem(data);
        return message;
    }

    /**
     * Sends a C2C message from the logged-in user to receiver: both keep a copy in their
     * conversation (none when onlineUserOnly), and the receiver's listeners get it. Group messages
     * are not served. Returns the message id.
     */
    public String sendMessage(final V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              final V2TIMSendCallback<V2TIMMessage> callback) {
        // In this stub priority and offlinePushInfo are ignored, while the SDK uses
        // offlinePushInfo to notify a receiver who is offline.
        Runnable delivery;
        synchronized (V2TIMLocalServer.LOCK) {
            String sender = V2TIMManager.getInstance().getLoginUser();
            if (sender == null) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                V2TIMLocalServer.error(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return null;
            }
            if (TextUtils.isEmpty(receiver)) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                V2TIMLocalServer.error(callback, V2TIMLocalServer.ERR_INVALID_PARAMETERS,
                        "receiver is empty (only C2C messages are served)");
                return null;
            }
            delivery = deliver(sender, receiver, message, onlineUserOnly);
        }
        V2TIMLocalServer.success(callback, message);
        delivery.run();
        return message.msgID;
    }

    /**
     * Not an SDK call: the IM server's own send, as the app's server asks for it (an account of
     * its own telling a user of something). A custom message from sender to receiver, kept by both,
     * that reaches the receiver's listeners whoever is logged in here.
     */
    public static void sendFromServer(String sender, String receiver, byte[] data) {
        Runnable delivery;
        synchronized (V2TIMLocalServer.LOCK) {
            delivery = INSTANCE.deliver(sender, receiver, INSTANCE.createCustomMessage(data), false);
        }
        delivery.run();
    }

    /**
     * Stamps the message as sent by sender and stores the copies; call with LOCK held. The
     * returned delivery hands the receiver's copy to the receiver's listeners.
     */
    private Runnable deliver(String sender, String receiver, V2TIMMessage message, boolean onlineUserOnly) {
        long seq = V2TIMLocalServer.nextSeq();
        message.seq = seq;
        message.msgID = sender + "-" + seq;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.sender = sender;
        message.userID = receiver;
        message.self = true;
        message.read = true;
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        boolean toSelf = receiver.equals(sender);
        final V2TIMMessage received = toSelf ? null : message.copyForReceiver();
        if (!onlineUserOnly) {
            V2TIMConversationManager.INSTANCE.add(sender, receiver, message);
            if (received != null) {
                V2TIMConversationManager.INSTANCE.add(receiver, sender, received);
            }
        }
        final List<V2TIMAdvancedMsgListener> targets = received == null
                ? new ArrayList<V2TIMAdvancedMsgListener>() : listenersOf(receiver);
        return new Runnable() {
            @Override
            public void run() {
                for (final V2TIMAdvancedMsgListener listener : targets) {
                    V2TIMLocalServer.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRecvNewMessage(received);
                        }
                    });
                }
            }
        };
    }

    /** The logged-in user's messages with userID, newest first, older than lastMsg when given. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (V2TIMLocalServer.LOCK) {
            String owner = V2TIMManager.getInstance().getLoginUser();
            if (owner == null) {
                V2TIMLocalServer.error(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMLocalServer.Box box = V2TIMLocalServer.box(owner, userID);
            if (box != null) {
                for (int i = box.messages.size() - 1; i >= 0 && page.size() < count; i--) {
                    V2TIMMessage m = box.messages.get(i);
                    if (lastMsg == null || m.seq < lastMsg.seq) {
                        page.add(m);
                    }
                }
            }
        }
        V2TIMLocalServer.success(callback, page);
    }

    /**
     * Marks the logged-in user's messages from userID read; userID's copies of them become
     * peer-read and userID's listeners get a read receipt.
     */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        final List<V2TIMAdvancedMsgListener> targets;
        final List<V2TIMMessageReceipt> receipts;
        synchronized (V2TIMLocalServer.LOCK) {
            String owner = V2TIMManager.getInstance().getLoginUser();
            if (owner == null) {
                V2TIMLocalServer.error(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMLocalServer.Box box = V2TIMLocalServer.box(owner, userID);
            boolean changed = false;
            if (box != null) {
                for (V2TIMMessage m : box.messages) {
                    if (!m.self && !m.read) {
                        m.read = true;
                        changed = true;
                    }
                }
            }
            if (!changed || owner.equals(userID)) {
                V2TIMLocalServer.success(callback);
                return;
            }
            V2TIMConversationManager.INSTANCE.changed(owner, userID, false);
            V2TIMLocalServer.Box peerBox = V2TIMLocalServer.box(userID, owner);
            if (peerBox != null) {
                for (V2TIMMessage m : peerBox.messages) {
                    if (m.self) {
                        m.peerRead = true;
                    }
                }
            }
            receipts = Collections.singletonList(new V2TIMMessageReceipt(owner, System.currentTimeMillis() / 1000));
            targets = listenersOf(userID);
        }
        V2TIMLocalServer.success(callback);
        for (final V2TIMAdvancedMsgListener listener : targets) {
            V2TIMLocalServer.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRecvC2CReadReceipt(receipts);
                }
            });
        }
    }

    /** Deletes the given messages from the logged-in user's conversations (the peer keeps its copies). */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        synchronized (V2TIMLocalServer.LOCK) {
            String owner = V2TIMManager.getInstance().getLoginUser();
            if (owner == null) {
                V2TIMLocalServer.error(callback, V2TIMLocalServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (messages != null) {
                for (V2TIMMessage message : messages) {
                    if (message == null || message.msgID == null) {
                        continue;
                    }
                    V2TIMLocalServer.Box box = V2TIMLocalServer.box(owner, message.userID);
                    if (box == null) {
                        continue;
                    }
                    for (int i = box.messages.size() - 1; i >= 0; i--) {
                        if (message.msgID.equals(box.messages.get(i).msgID)) {
                            box.messages.remove(i);
                            V2TIMConversationManager.INSTANCE.changed(owner, message.userID, false);
                        }
                    }
                }
            }
        }
        V2TIMLocalServer.success(callback);
    }

    /** Listeners that hear for userID now; call with LOCK held. */
    private List<V2TIMAdvancedMsgListener> listenersOf(String userID) {
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        List<V2TIMAdvancedMsgListener> result = new ArrayList<>();
        for (V2TIMLocalServer.Reg<V2TIMAdvancedMsgListener> reg : listeners) {
            if (reg.reaches(userID, loginUser)) {
                result.add(reg.listener);
            }
        }
        return result;
    }

    void clearListeners() {
        listeners.clear();
    }
}
