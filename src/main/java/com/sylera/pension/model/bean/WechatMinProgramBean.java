/*
 * Serializable pair of public boolean flags; both stay false until a caller sets them.
 */
package com.sylera.pension.model.bean;

import java.io.Serializable;

public class WechatMinProgramBean implements Serializable {


    public boolean ispensionMiniProgram;//暂时标记 是否微信小程序拉起打养老
    public boolean needRefreshFeed; //暂时标记是否需要刷新美好时光
}
