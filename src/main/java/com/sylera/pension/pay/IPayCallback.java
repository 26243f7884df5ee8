/*
 * Receives the outcome of a payment: success, failure or user cancellation.
 */
package com.sylera.pension.pay;

public interface IPayCallback {
    public void onPaySuccess();

    public void onPayFail();

    void onPayCancel();
}
