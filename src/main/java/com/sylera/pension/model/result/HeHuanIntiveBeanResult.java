/*
 * Response carrying a display name, an avatar and a desc string.
 */
package com.sylera.pension.model.result;

public class HeHuanIntiveBeanResult {

    public String name;
    public String avatar;
    public String desc;
}
