/*
 * Holds a single string code field and has no logic.
 */
package com.sylera.pension.model.result;

public class SmsCodeResult {
    public String smscode;
}
