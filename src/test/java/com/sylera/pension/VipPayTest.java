/*
 * Checks how WXPayEntryActivity turns WeChat pay answers into PayHelper callbacks. A helper whose
 * callback records each outcome is registered with the WxPayHelper singleton, and four PayResp
 * codes go through four fresh entry activities. The recorded outcomes must come back in the order
 * the codes were sent.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;

import com.sylera.pension.pay.IPayCallback;
import com.sylera.pension.pay.PayHelper;
import com.sylera.pension.pay.WxPayHelper;
import com.sylera.pension.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's pay answer as WXPayEntryActivity relays it: 0 is success, -2 cancel, anything else a
 * failure.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest extends AppTestBase {

    @Test
    public void payResultMapping() {
        List<String> seen = new ArrayList<>();
        // The callback appends one word per outcome, so the list keeps the order of the answers.
        PayHelper helper = new PayHelper(null, new IPayCallback() {
            @Override
            public void onPaySuccess() {
                seen.add("success");
            }

            @Override
            public void onPayFail() {
                seen.add("fail");
            }

            @Override
            public void onPayCancel() {
                seen.add("cancel");
            }
        });
        // Registering with the singleton is the only link from the entry activity to this helper.
        WxPayHelper.getInstance().registerWXPayCallback(helper);
        // The test expects 0 to map to success, -2 to cancel, and both -1 and -5 to fail.
        for (int code : new int[]{0, -2, -1, -5}) {
            PayResp resp = new PayResp();
            resp.errCode = code;
            Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        }
        assertEquals(List.of("success", "cancel", "fail", "fail"), seen);
    }
}
