/*
 * Serializable holder for an int code, an extend_buf string and the private msg and tts strings;
 * toString prints all four.
 */
package com.sylera.pension.model.bean;

import java.io.Serializable;

public class WeatherDataSourceBean implements Serializable {

    public int code;
    public String extend_buf;

    private String msg;
    private String tts;

    @Override
    public String toString() {
        return "WeatherDataSourceBean{" +
                "code=" + code +
                ", extend_buf='" + extend_buf + '\'' +
                ", msg='" + msg + '\'' +
                ", tts='" + tts + '\'' +
                '}';
    }
}
