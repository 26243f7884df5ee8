package com.ixrotec.common.event;

/**
 * Posted when a video screen closes, so audio paused for it may resume.
 */
public enum AudioRequestResumeEvent {
    /**
     * Single value; the event type itself carries the request.
     */
    REQUEST_RESUME,
}
