/*
 * Pairs one share detail, which holds card and code ids, content, image and share URL, with the
 * rule type reused from VipCardListResult.
 */
package com.sylera.pension.model.result;

import java.io.Serializable;

public class VipCardShareBeforeResult implements Serializable {

    public DetailBean detail;
    public VipCardListResult.RuleBean rule;


    public static class DetailBean implements Serializable {

        public int cdkId;
        public String content;
        public String imgUrl;
        public String shareUrl;
        public int vipCardId;
        public String vipCardName;
    }
}
