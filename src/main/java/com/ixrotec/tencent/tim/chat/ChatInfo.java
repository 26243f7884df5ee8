package com.ixrotec.tencent.tim.chat;

import java.io.Serializable;

/**
 * The chat a ChatManagerKit works on: its type (1 = C2C), the peer's id and the name shown.
 */
public class ChatInfo implements Serializable {
    /**
     * 1 means C2C, yet ChatManagerKit decides group chats by isGroup() and reads only id.
     */
    private int type;
    private String id;
    private String chatName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}
