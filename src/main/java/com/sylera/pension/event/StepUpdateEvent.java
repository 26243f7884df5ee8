/*
 * Carries a step count, set by the constructor and held in a public field.
 */
package com.sylera.pension.event;

public class StepUpdateEvent {
    public int steps;

    public StepUpdateEvent(int steps) {
        this.steps = steps;
    }
}
