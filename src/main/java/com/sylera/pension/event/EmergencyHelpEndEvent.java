/*
 * Carries no data; posting an instance is itself the whole signal.
 */
package com.sylera.pension.event;

public class EmergencyHelpEndEvent {
    public EmergencyHelpEndEvent() {

    }
}
