package com.ixrotec.tencent.tim.event;

import com.tencent.imsdk.v2.V2TIMMessageReceipt;

/**
 * A peer read the messages sent to it.
 */
public class TIMMessageReceiptEvent {
    /**
     * Holds the peer's id and the time up to which the peer read.
     */
    public V2TIMMessageReceipt receipt;

    public TIMMessageReceiptEvent(V2TIMMessageReceipt receipt) {
        this.receipt = receipt;
    }
}
