/*
 * Serializable response carrying an activity URL, a cover URL and an int show value.
 */
package com.sylera.pension.model.result;

import java.io.Serializable;

public class CheckH5ActivityResult implements Serializable {

    public String activityUrl;
    public String coverUrl;
    public int show;
}
