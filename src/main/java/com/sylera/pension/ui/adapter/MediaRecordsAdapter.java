/*
 * Shows medical records one per row: the doctor's department and name as the title, the diagnosis
 * and description as the content, and the creation date.
 */
package com.sylera.pension.ui.adapter;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.MedicRecordsInfo;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MediaRecordsAdapter extends BaseQuickAdapter<MedicRecordsInfo, BaseViewHolder> {
    public MediaRecordsAdapter() {
        super(R.layout.item_mediarecord_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, MedicRecordsInfo item) {
        // String.format writes null fields as "null". A department A with doctor B renders as "A |
        // B".
        holder.setText(R.id.tvTitle,String.format("%s | %s",item.doctorDept,item.doctorName));
        holder.setText(R.id.tvContent,String.format("%s, %s",item.diagnose,item.diseaseDescn));
        // createTime is a reference type. The null check prevents the unboxing
        // NullPointerException that would occur when passing it to millis2String's long parameter.
        if(item.createTime==null){
            holder.setText(R.id.tvTime,"");
        }else {
            holder.setText(R.id.tvTime, TimeUtils.millis2String(item.createTime,"yyyy/MM/dd"));
        }
    }
}
