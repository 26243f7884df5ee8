/*
 * Binds DoctorImgTextInfoBean rows, setting only tvTime to the creation time formatted as
 * yyyy/MM/dd.
 */
package com.sylera.pension.ui.adapter;

import androidx.annotation.NonNull;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.DoctorImgTextInfoBean;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DoctorImgTextAdapter extends BaseQuickAdapter<DoctorImgTextInfoBean, BaseViewHolder> {

    public DoctorImgTextAdapter(){
        super(R.layout.item_doctorimgtext_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DoctorImgTextInfoBean item) {
        // createTime can be null and is checked before formatting, so a missing time shows as
        // empty text instead of being unboxed.
        if(item.createTime==null){
            helper.setText(R.id.tvTime, "");
        }else{
            helper.setText(R.id.tvTime, TimeUtils.millis2String(item.createTime, "yyyy/MM/dd"));
        }
    }
}
