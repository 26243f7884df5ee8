package com.ixrotec.common.event;

/**
 * Event telling screens that an IM-side action finished, e.g. a post was published.
 */
public class ActionImEvent {

    public enum ActionType {
        TYPE_PUBLISH_SUCC,//发布成功
    }

    /**
     * Fixed when the event is built; compare it with the ActionType values to tell which action
     * finished.
     */
    private final ActionType type;

    public ActionImEvent(ActionType type) {
        this.type = type;
    }

    public ActionType getType() {
        return type;
    }
}
