/*
 * Serializable wrapper whose only field, data, holds the ShareMsgBean payload.
 */
package com.sylera.pension.model.bean;

import java.io.Serializable;

public class ShareMsgHhBean implements Serializable {
    public ShareMsgBean data;
}
