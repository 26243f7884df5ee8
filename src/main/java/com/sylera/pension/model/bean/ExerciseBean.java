/*
 * Step data for one friend shown in a multi-type list. getItemType returns type, which starts at 0
 * and so matches EXERCISE_TYPE_VIEW0 until it is set. bean carries the ranking entry for the row.
 */
package com.sylera.pension.model.bean;

import com.sylera.pension.model.result.StepRankResult;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ExerciseBean implements Serializable,MultiItemEntity {
    public long friendId;
    public int steps;
    public long targetStep;
    public boolean praise;
    public int praiseCount;

    public int type;
    public final static int EXERCISE_TYPE_VIEW0 = 0;
    public final static int EXERCISE_TYPE_VIEW1 = 1;

    public StepRankResult.ListBean bean;

    @Override
    public int getItemType() {
        return type;
    }
}
