package com.ixrotec.common.mvp;

import com.ixrotec.common.http.BaseResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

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

    /**
     * One answer of a request: ok is true for code 0, data is the result's payload and msg its
     * message.
     */
    protected interface Answer<V, T> {
        void answer(V view, boolean ok, T data, String msg);
    }

    /**
     * Runs the call off the main thread and hands its answer to the view on the main thread, if a
     * view is still attached; a failed call answers not ok with the error's message.
     */
    protected <T> void request(Observable<BaseResult<T>> observable, Answer<V, T> answer) {
        // Nothing keeps the subscription, so the call runs to its end even after detachView; only
        // its answer is dropped.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Checked here because the view may detach while the call runs.
                    if (getView() != null) {
                        // A null result counts as a failure with no data and no message.
                        boolean ok = result != null && result.getC() == 0;
                        answer.answer(getView(), ok, result == null ? null : result.getD(),
                                result == null ? null : result.getM());
                    }
                }, e -> {
                    if (getView() != null) {
                        // Network and parse errors end up here; msg is the throwable's message,
                        // which may be null.
                        answer.answer(getView(), false, null, e.getMessage());
                    }
                });
    }
}
