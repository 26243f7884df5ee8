/*
 * Mutable holder of three unread counters, each starting at zero.
 */
package com.ixrotec.common.event;

public class UnReadCountEvent {
    public int dynciaCount = 0;
    public int contactsCount = 0;
    public int commentCount = 0;
}
