/*
 * Holds one date and its step count for the step table; steps starts at 0 rather than null.
 */
package com.sylera.pension.stepcounter.bean;

/**
 * One day's step count; curDate is "yyyy-MM-dd".
 */
public class StepEntity {
    private String curDate;
    private Integer steps = 0;

    public String getCurDate() {
        return curDate;
    }

    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }
}
