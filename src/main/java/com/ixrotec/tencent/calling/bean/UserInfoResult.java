package com.ixrotec.tencent.calling.bean;

import java.io.Serializable;

/**
 * Named only by the calling endpoints of com.ixrotec.tencent.http.ApiSet, which no screen calls; no
 * field of it is read.
 */
public class UserInfoResult implements Serializable {
}
