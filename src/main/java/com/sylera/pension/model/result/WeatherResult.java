/*
 * Holds a code, a message and two other string fields, all nullable, with no logic.
 */
package com.sylera.pension.model.result;

public class WeatherResult {

    public Integer code;
    public String extend_buf;
    public String msg;
    public String tts;
}
