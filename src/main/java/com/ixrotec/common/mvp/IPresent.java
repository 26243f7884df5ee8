package com.ixrotec.common.mvp;

/**
 * Presenter side of the MVP pair; the host attaches its view after creating the presenter and
 * detaches it when the view goes away.
 */
public interface IPresent<V> {
    /**
     * Whether a view is attached to this presenter right now.
     */
    boolean hasAttached();

    void attachView(V view);

    void detachView();
}
