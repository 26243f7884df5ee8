/*
 * Shows a row of feedback image tiles with a limit of three selected photos. View type 1 is a
 * chosen photo loaded from its path, with rounded centre-crop and a remove button. Types 0 and 2
 * show a drawable resource with a "position/3" counter. Tapping a type-2 tile asks the listener to
 * pick an image. Removing a photo edits the caller's list in place and puts addEntity back at the
 * end when fewer than three photos remain and no add tile is present.
 */
package com.sylera.pension.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.PhotoEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class NewFeedbackImageAdapter extends RecyclerView.Adapter<NewFeedbackImageAdapter.FeedbackViewHolder>{

    private Context mContext;
    private List<PhotoEntity> mDataList;
    /**
     * The add tile that the remove handler appends again; it is expected to have view type 2.
     */
    private PhotoEntity addEntity;
    OnClickListener listener;

    public NewFeedbackImageAdapter(Context context, List<PhotoEntity> dataList,PhotoEntity addEntity) {
        mContext = context;
        // The list is stored as given, so changes through getDataList and changes made by the
        // caller are the same list.
        mDataList = dataList;
        this.addEntity = addEntity;
    }

    @NonNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.item_feedback_image, parent, false);
        return new FeedbackViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackViewHolder holder, int position) {
        final PhotoEntity photoEntity = mDataList.get(position);
        Object data = null;
        RequestOptions options = null;
        // Types 0 and 2 load a resource id, and type 1 loads a file path. Any other type leaves
        // data null and gets the default options.
        switch (photoEntity.getViewType()) {
            case 2:
            case 0:
                data = photoEntity.getResId();
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.removeView.setVisibility(View.GONE);
                holder.tvNum.setVisibility(View.VISIBLE);
                // The counter equals the number of entries before this tile; for example, an add
                // tile behind two photos reads "2/3".
                holder.tvNum.setText(position+"/3");
                break;
            case 1:
                data = photoEntity.getPath();
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.removeView.setVisibility(View.VISIBLE);
                holder.tvNum.setVisibility(View.GONE);
                options = new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(dp2px(16)));
                break;
        }
        // Entries without their own transform, everything except type 1, are fit-centred with no
        // fade animation.
        if (options == null) {
            options = new RequestOptions().fitCenter().dontAnimate();
        }
        // 加载图片
        Glide.with(mContext).load(data).apply(options).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the type-2 add tile responds to taps, and only after setListener has been
                // called.
                if(photoEntity.getViewType() == 2){
                    if(listener != null){
                        listener.onSelectImg();
                    }
                }
            }
        });
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, [photo, photo, photo] has no add tile; removing one leaves 2
                // selected with no add tile, giving [photo, photo, add]. notifyDataSetChanged then
                // rebinds every row, so counters and click positions are recomputed.
                mDataList.remove(position);
                if(getSelectCount() < 3 && !hasAddEntity()){
                    getDataList().add(addEntity);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    class FeedbackViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView removeView;
        public TextView tvNum;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_image);
            removeView = (ImageView) itemView.findViewById(R.id.item_remove);
            tvNum = (TextView) itemView.findViewById(R.id.tv_image_num);
        }
    }

    /**
     * Counts only type-1 entries, the selected photos, so the add tile never counts toward the
     * limit of three.
     */
    public int getSelectCount(){
        int count = 0;
        for(PhotoEntity photoEntity : mDataList){
            if(photoEntity.getViewType() == 1){
                count ++;
            }
        }

        return count;
    }

    public boolean hasAddEntity(){
        for(PhotoEntity photoEntity : mDataList){
            if(photoEntity.getViewType() == 2){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list of type-1 entries only, so changing it does not alter the adapter.
     */
    public List<PhotoEntity> getSelectList(){
        List<PhotoEntity> list = new ArrayList<>();
        for(PhotoEntity photoEntity : mDataList){
            if(photoEntity.getViewType() == 1){
                list.add(photoEntity);
            }
        }
        return list;
    }

    public List<PhotoEntity> getDataList(){
        return mDataList;
    }

    protected int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 16dp at density 2.75 gives 44 + 0.5 = 44.5,
        // which truncates to 44.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置选择图片点击监听
     *
     */
    public interface OnClickListener {
        public void onSelectImg();
    }
}
