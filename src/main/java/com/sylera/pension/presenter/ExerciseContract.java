/*
 * Declares the exercise screen's contract: a Presenter with four request methods and a View whose
 * four callbacks all have empty default bodies, so an implementing screen overrides only the
 * results it handles.
 */
package com.sylera.pension.presenter;

import com.sylera.pension.model.result.SportListResult;
import com.sylera.pension.model.result.StepRankResult;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface ExerciseContract {

    interface View extends IView {
        default void updateUserTargetStepResult(boolean success, int targetStep){

        }

        /**
         * 运动记录列表
         * @param success
         */
        default void sportPageListResult(boolean success, SportListResult sportListResult){

        }

        default void stepRankResult(boolean success, StepRankResult stepRankResult) {

        }

        /**
         * sportRankId is handed back unchanged so the view knows which ranking entry the result
         * belongs to.
         */
        default void stepLikeResult(boolean success, long sportRankId){

        }
    }

    interface Presenter extends IPresent<View> {
        void updateUserTargetStep(int targetStep);
        void sportPageList(int pageNum, int pageSize);
        void stepRank();
        void stepLike(long sportRankId);
    }
}
