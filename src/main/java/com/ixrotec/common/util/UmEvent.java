package com.ixrotec.common.util;

/**
 * A timed analytics event kept by CountlyUtil between its start and its end: the event key and
 * the time it started.
 */
public class UmEvent {
    public final String key;
    public final long timestamp;

    public UmEvent(String key) {
        this.key = key;
        // Start time in epoch milliseconds, fixed when the event is created.
        this.timestamp = System.currentTimeMillis();
    }
}
