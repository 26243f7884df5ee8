package com.ixrotec.common;

/**
 * Result callback; onError has an empty default so callers may override only onSuccess.
 */
public interface CommonCallBack<T> {
    /**
     * Called with the result payload; only onError may be left out.
     */
    void onSuccess(T data);

    default void onError(int code, String msg) {
    }
}
