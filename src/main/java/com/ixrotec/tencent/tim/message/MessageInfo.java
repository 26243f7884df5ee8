package com.ixrotec.tencent.tim.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * An IM message as the app reads it: its type and content, with the IM message it came from.
 */
public class MessageInfo {
    /**
     * A plain text message; the content is its text.
     */
    public static final int MSG_TYPE_TEXT = 0;
    /**
     * A friend request; the content is a NewFriendElem.
     */
    public static final int MSG_TYPE_NEW_FRIEND = 4005;
    /**
     * A comment or like on one's feed; the content is a FeedMsgElem.
     */
    public static final int MSG_TYPE_FEED_MSG = 4010;

    /**
     * Defaults to 0, which reads as MSG_TYPE_TEXT until it is set.
     */
    private int msgType;
    /**
     * Never null; its msg stays null until it is set.
     */
    private ElemInfo elemInfo = new ElemInfo();
    /**
     * Kept so that deletion and history paging can hand the IM its own message back.
     */
    private V2TIMMessage timMessage;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public ElemInfo getElemInfo() {
        return elemInfo;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    /**
     * The content of a message, of the class its type names.
     */
    public static class ElemInfo {
        private Object msg;

        public Object getMsg() {
            return msg;
        }

        public void setMsg(Object msg) {
            this.msg = msg;
        }
    }
}
