/*
 * Holds five display strings for one exchange detail: avatar, code, content, image URL and nick.
 */
package com.sylera.pension.model.result;

import java.io.Serializable;

public class VipCardExchangeDetailResult implements Serializable {

    public String avatar;
    public String cdkCode;
    public String content;
    public String imgUrl;
    public String nick;
}
