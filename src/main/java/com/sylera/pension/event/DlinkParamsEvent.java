/*
 * Enum with a single constant, used as a signal with no payload.
 */
package com.sylera.pension.event;

public enum DlinkParamsEvent {
    PAARAMS_SUCCESS
}
