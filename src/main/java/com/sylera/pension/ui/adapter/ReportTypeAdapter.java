/*
 * Lists report categories, each row showing a name and an icon whose selected state follows the
 * bean's isSelected flag. The adapter keeps the caller's list by reference, so a selection is
 * redrawn by changing a bean's flag and notifying the adapter. Row taps go to the listener with
 * the tapped position.
 */
package com.sylera.pension.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.R;

import java.util.List;

public class ReportTypeAdapter extends RecyclerView.Adapter {

    private List<ReportBean> dataList;

    private Context mContext;

    private ReportItemClickListener mItemClickListener;

    public ReportTypeAdapter(Context mContext, List<ReportBean> dataList, ReportItemClickListener listener) {

        this.mContext = mContext;
        this.dataList = dataList;
        this.mItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView attaches the row itself. Every holder
        // created here is a ReportHolder, which the cast in onBindViewHolder relies on.
        return new ReportHolder(LayoutInflater.from(mContext).inflate(R.layout.report_type_item, parent,false));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ReportHolder) holder).bindData(position);
    }



    @Override
    public int getItemCount() {
        // dataList must be non-null; an empty list shows no rows.
        return dataList.size();
    }

    /**
     * item点击回调接口
     */
    public interface ReportItemClickListener {
        /**
         * 点击监听
         *
         * @param view
         * @param position
         */
        void onItemClick(View view, int position);
    }

    /**
     * One report category: its id, its display name and whether it is currently chosen.
     */
    public static class ReportBean {

        public int id;
        public String name;
        public boolean isSelected;

        public ReportBean(int id, String name, boolean isSelected) {
            this.id = id;
            this.name = name;
            this.isSelected = isSelected;
        }
    }

    private class ReportHolder extends RecyclerView.ViewHolder {

        public View itemView; // item根布局
        public TextView mReportName; // 举报类型
        public ImageView tvReportImage; //分类图标

        public ReportHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            mReportName = itemView.findViewById(R.id.tv_report_name);
            tvReportImage = itemView.findViewById(R.id.tv_report_image);

            // getAdapterPosition is read at tap time rather than captured at bind time, so the
            // position follows moved items. It can be RecyclerView.NO_POSITION (-1) while a layout
            // update is pending.
            this.itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }

        public void bindData(int position) {

            ReportBean reportBean = dataList.get(position);

            mReportName.setText(reportBean.name);
            mReportName.setSelected(reportBean.isSelected);
            // Both the name and the icon take the bean's selected state, so the two views change
            // state together.
            tvReportImage.setSelected(reportBean.isSelected);

            // The bean is stored as the row's tag so code holding the clicked view can reach it.
            itemView.setTag(reportBean);
        }
    }
}
