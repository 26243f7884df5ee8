/*
 * Sends the exercise screen's requests through ApiUtil on the io scheduler and reports each
 * outcome on the main thread to the matching ExerciseContract.View callback. Every success handler
 * drops the response when getView() is null, and success means getC() is 0. stepRank and stepLike
 * also treat a null response as failure, and stepRank additionally requires a non-empty list.
 * Arguments such as targetStep and sportRankId are echoed back so the view knows which change a
 * result belongs to.
 */
package com.sylera.pension.presenter;

import android.annotation.SuppressLint;

import com.sylera.pension.http.ApiUtil;
import com.blankj.utilcode.util.CollectionUtils;
import com.ixrotec.common.mvp.BasePresent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExercisePresenter extends BasePresent<ExerciseContract.View> implements ExerciseContract.Presenter {

    @SuppressLint("CheckResult")
    @Override
    public void updateUserTargetStep(int targetStep) {
        // The view receives the targetStep it asked for in both outcomes, paired with true or
        // false.
        ApiUtil.getApiInstance().updateUserTargetStep(targetStep)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        if(result.getC() != 0){
                            getView().updateUserTargetStepResult(false, targetStep);
                        }else {
                            getView().updateUserTargetStepResult(true, targetStep);
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().updateUserTargetStepResult(false, targetStep);
                    }
                    // The error is printed after the view callback, even when no view is present.
                    e.printStackTrace();
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void sportPageList(int pageNum, int pageSize) {
        // pageNum and pageSize pass through unchanged, and on code 0 the response body goes to the
        // view as it is, without an emptiness check.
        ApiUtil.getApiInstance().sportPageList(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        if(result.getC() != 0){
                            getView().sportPageListResult(false, null);
                        }else {
                            getView().sportPageListResult(true, result.getD());
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().sportPageListResult(false, null);
                    }
                    e.printStackTrace();
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void stepRank() {
        // Uses the same stepRank endpoint as DynamicPresenter but with 2 instead of 1; an empty
        // ranking list reports false with null.
        ApiUtil.getApiInstance().stepRank(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        if (result == null
                                || result.getC() != 0
                                || result.getD() == null
                                || CollectionUtils.isEmpty(result.getD().list)) {
                            getView().stepRankResult(false, null);
                        } else {
                            getView().stepRankResult(true, result.getD());
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().stepRankResult(false, null);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void stepLike(long sportRankId) {
        // Calls the stepPraise endpoint; only the code is checked, and the body is never read.
        ApiUtil.getApiInstance().stepPraise(sportRankId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        if(result == null || result.getC() != 0){
                            getView().stepLikeResult(false, sportRankId);
                        }else {
                            getView().stepLikeResult(true, sportRankId);
                        }
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().stepLikeResult(false, sportRankId);
                    }
                });
    }
}
