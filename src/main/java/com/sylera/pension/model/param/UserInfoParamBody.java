/*
 * Serializable request body with a remark, a page count and a package-private concurrent string
 * map that starts out empty.
 */
package com.sylera.pension.model.param;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserInfoParamBody implements Serializable {
    public String remark;// 	申请原因
    public int pageCount;

    Map<String, String> s = new ConcurrentHashMap<>();
}
