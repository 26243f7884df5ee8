/*
 * Holds the two parameter key names, callback and method, as static strings.
 */
package com.sylera.pension.hybrid;

public class HybridConfig {

    public static String PARAM_KEY_CALLBACK = "callback";
    public static String PARAM_KEY_METHOD = "method";


}
