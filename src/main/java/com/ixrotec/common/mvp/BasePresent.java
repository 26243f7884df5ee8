package com.ixrotec.common.mvp;

/**
 * Holds the attached view; getView() is null before attachView and after detachView, so request
 * callbacks check it before use.
 */
public class BasePresent<V extends IView> implements IPresent<V> {
    protected final String TAG = getClass().getSimpleName();
    private V view;

    @Override
    public boolean hasAttached() {
        return view != null;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
