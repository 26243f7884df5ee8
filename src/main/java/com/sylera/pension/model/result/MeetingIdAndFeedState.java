/*
 * Serializable pair of ints: a meeting id and a behavior state.
 */
package com.sylera.pension.model.result;

import java.io.Serializable;

public class MeetingIdAndFeedState implements Serializable {
    public int meetingId;
    public int behaviorState;
}
