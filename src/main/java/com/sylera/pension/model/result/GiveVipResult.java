/*
 * Response whose only content is a ShareMsgBean share detail.
 */
package com.sylera.pension.model.result;

import com.sylera.pension.model.bean.ShareMsgBean;

public class GiveVipResult {

    public ShareMsgBean shareDetail;
}
