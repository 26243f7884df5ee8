/*
 * Serializable response holding a userToken and a pid string.
 */
package com.sylera.pension.model.result;

import java.io.Serializable;

public class HeHuanSignResult implements Serializable {
    public String userToken;
    public String pid;
}
