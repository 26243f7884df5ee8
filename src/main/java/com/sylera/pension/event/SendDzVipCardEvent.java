/*
 * Carries one public order id, which stays 0 until a caller sets it.
 */
package com.sylera.pension.event;

public class SendDzVipCardEvent {
    public int orderId;
}
