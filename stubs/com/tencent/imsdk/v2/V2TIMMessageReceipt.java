/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, in one process; written from the app's calls. */
package com.tencent.imsdk.v2;

/** A C2C read mark: userID read the messages sent to it up to timestamp (seconds). */
public class V2TIMMessageReceipt {
    private final String userID;
    private final long timestamp;

    V2TIMMessageReceipt(String userID, long timestamp) {
        this.userID = userID;
        this.timestamp = timestamp;
    }

    public String getUserID() {
        return userID;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
