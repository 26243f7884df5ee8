/*
 * Wraps an offline chat payload whose single entity carries action, chat type, content, sender,
 * nickname, send time and version.
 */
package com.ixrotec.common.bean;

import java.io.Serializable;

public class TxOfflineChatBean implements Serializable {

    /**
     * action : SingleChatType
     * chatType : 0
     * content : 测试离线单聊消息
     * nickname : 2423
     * sendTime : 1554279813
     * sender : 1000000001
     * version : 1
     */

    public CentityBean entity;


    /**
     * A non-static inner class, so each instance is tied to an enclosing TxOfflineChatBean.
     */
    public class CentityBean {
        public String action;
        public String chatType;
        public String content;
        public String nickname;
        public long sendTime;
        public String sender;
        public String version;
    }
}
