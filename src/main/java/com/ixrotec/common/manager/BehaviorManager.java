package com.ixrotec.common.manager;

import com.ixrotec.common.http.ApiUtil;

import rx.schedulers.Schedulers;

/**
 * Reports user behaviour to the backend; the answer is not used.
 */
public class BehaviorManager {
    private static final BehaviorManager instance = new BehaviorManager();

    private BehaviorManager() {
    }

    public static BehaviorManager getInstance() {
        return instance;
    }

    /**
     * Sends only the behaviour and report types; the content fields stay out of the query.
     */
    public void behaviorReport(int behaviorType, int reportType) {
        // The empty error handler swallows failures, so a failed report never crashes; both
        // callbacks run off the main thread.
        ApiUtil.getApiInstance().behaviorReport(behaviorType, reportType, null, null, null, null, null, null, null)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                }, e -> {
                });
    }
}
