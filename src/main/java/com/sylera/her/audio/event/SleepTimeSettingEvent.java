/*
 * Single-constant enum, so STATUS_CHANGE is its only possible value.
 */
package com.sylera.her.audio.event;

public enum SleepTimeSettingEvent {
    STATUS_CHANGE;
}
