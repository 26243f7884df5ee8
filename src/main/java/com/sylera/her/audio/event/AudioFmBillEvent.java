/*
 * Single-constant enum, so DATA_UPDATE is its only possible value.
 */
package com.sylera.her.audio.event;

public enum  AudioFmBillEvent {
    DATA_UPDATE;
}
