/*
 * Renders one row of a purchase-record list. convert maps the record's numeric duration type to a
 * unit label and its record type to a title prefix. It then writes the order number, a "prefix/day
 * unit" title and the formatted creation time into the row layout set in the constructor.
 */
package com.sylera.pension.ui.adapter;

import com.sylera.pension.R;
import com.sylera.pension.model.result.VipPurchaseListResult;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.util.AmountUtils;

public class PurchaseRecordsAdapter extends BaseQuickAdapter<VipPurchaseListResult.ListBean,BaseViewHolder> {


    public PurchaseRecordsAdapter() {
        super(R.layout.item_purchase_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipPurchaseListResult.ListBean item) {

        // The unit label comes from durationType: 1 is day, 2 month, 3 year, 4 quarter and 5
        // half-year; any other value keeps the day label assigned here.
        String danwei = "天";
        if(1 == item.getDurationType()){
            danwei = "天";
        }else {
            if(2 == item.getDurationType()){
                danwei = "月";
            }else if(3 == item.getDurationType()){
                danwei = "年";
            }else if(4 == item.getDurationType()){
                danwei = "季";
            }else if(5 == item.getDurationType()){
                danwei = "半年";
            }
        }
        String name = "";
        // The title prefix depends on record type 0 to 4. Type 2 shows item.money passed through
        // AmountUtils.changeF2Y with the 元 suffix, and falls back to "0元" if that call throws. Any
        // other type gives an empty prefix.
        if(item.getType()==0){
            name = "新用户赠礼";
        }else if(item.getType()==1){
            name = "兑换";
        }else if(item.getType()==2){
            try {
                name = String.format("%s%s", AmountUtils.changeF2Y(item.money), "元");
            }catch (Exception e){
                e.printStackTrace();
                name = "0元";
            }
        }else if(item.getType()==3){
            try {
                name = item.nick + "为您充值";
            }catch (Exception e){
                e.printStackTrace();
                name = "";
            }
        }else if(item.getType()==4){
            try {
                name = "为" + item.nick + "充值";
            }catch (Exception e){
                e.printStackTrace();
                name = "";
            }
        }else {
            name = "";
        }

        try {
            helper.setText(R.id.order_id_tv, item.chargeNo);

            // For example, type 1 with day 30 and durationType 2 gives "兑换/30月"; with an unmatched
            // type the title starts with "/".
            helper.setText(R.id.tvTitle, String.format("%s%s%s%s",name,"/",item.day,danwei));
            // TimeUtils.millis2String reads getCreateTime as epoch milliseconds.
            helper.setText(R.id.tvContent, TimeUtils.millis2String(item.getCreateTime(),"yyyy/MM/dd HH:mm:ss"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
