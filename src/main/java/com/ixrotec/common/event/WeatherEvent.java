/*
 * Single-value enum used as an event that signals a weather request.
 */
package com.ixrotec.common.event;

public enum  WeatherEvent {
    WEATHER_REQUST,
}
