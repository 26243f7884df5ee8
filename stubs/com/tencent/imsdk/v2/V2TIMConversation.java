/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, in one process; written from the app's calls. */
package com.tencent.imsdk.v2;

/** A snapshot of one C2C conversation of the logged-in user, taken when the list is read. */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String userID;
    private final int unreadCount;
    private final V2TIMMessage lastMessage;

    V2TIMConversation(String userID, int unreadCount, V2TIMMessage lastMessage) {
        this.userID = userID;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
    }

    /**
     * This stub always returns C2C, while the SDK also returns V2TIM_GROUP for group
     * conversations.
     */
    public int getType() {
        return V2TIM_C2C;
    }

    public String getConversationID() {
        return V2TIMLocalServer.C2C_PREFIX + userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return null;
    }

    /** No profiles are kept, so the peer's id is the name shown. */
    public String getShowName() {
        return userID;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
