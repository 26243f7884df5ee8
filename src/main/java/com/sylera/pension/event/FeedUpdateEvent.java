/*
 * One constant, DATA_REFRESH, serves as a refresh signal with no payload.
 */
package com.sylera.pension.event;

public enum FeedUpdateEvent {
    DATA_REFRESH,
    ;
}
