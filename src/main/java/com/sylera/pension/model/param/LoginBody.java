/*
 * Serializable login request holding a mobile number and an SMS code as strings.
 */
package com.sylera.pension.model.param;

import java.io.Serializable;

public class LoginBody implements Serializable {

    public String mobile;
    public String smscode;

}
