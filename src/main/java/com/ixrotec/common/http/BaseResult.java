package com.ixrotec.common.http;

/**
 * Envelope of every backend answer: c is the result code (0 = success), d the payload and m the
 * message.
 */
public class BaseResult<T> {
    /**
     * Only 0 means success; any other code is a failure, with m as its message.
     */
    private int c;
    private T d;
    private String m;

    public int getC() {
        return c;
    }

    public T getD() {
        return d;
    }

    public String getM() {
        return m;
    }
}
