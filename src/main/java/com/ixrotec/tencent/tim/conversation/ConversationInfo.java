/*
 * Plain holder for one conversation, filled through its setters. Among its fields only unRead has
 * a getter, so the other values are written but never read back through this class.
 */
package com.ixrotec.tencent.tim.conversation;

import com.ixrotec.tencent.tim.message.MessageInfo;

/**
 * One conversation as C2CChatManagerKit reads it from the IM conversation list.
 */
public class ConversationInfo {
    private int type;
    private String id;
    private String conversationId;
    private boolean isGroup;
    private int unRead;
    /**
     * Milliseconds.
     */
    private long lastMessageTime;
    private MessageInfo lastMessage;

    public void setType(int type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }
}
