package com.ixrotec.tencent.tim.event;

import com.ixrotec.tencent.tim.message.MessageInfo;

/**
 * A message handled elsewhere; type 2: a friend request that was answered.
 */
public class MessageSyncEvent {
    /**
     * Public and mutable; apart from 2, the receivers decide what the values mean.
     */
    public int type;
    public MessageInfo messageInfo;

    public MessageSyncEvent(int type, MessageInfo messageInfo) {
        this.type = type;
        this.messageInfo = messageInfo;
    }
}
