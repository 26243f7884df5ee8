package com.ixrotec.tencent.calling.liteav.trtccalling;

/**
 * Calls between the app's users.
 */
public interface TUICalling {

    /**
     * Rings the given users (IM user ids) with a call of the given type.
     */
    void call(String[] userIDs, Type type);

    /**
     * The caller's avatar shown to the callees.
     */
    void setUserAvatar(String avatar, TUICallingCallback callback);

    /**
     * call() sends the lowercased name as callType, e.g. VIDEO gives "video".
     */
    enum Type {
        VIDEO
    }

    /**
     * TUICallingImpl always reports code 0 with an empty message.
     */
    interface TUICallingCallback {
        void onCallback(int code, String msg);
    }
}
