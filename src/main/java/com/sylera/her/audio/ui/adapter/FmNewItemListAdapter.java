/*
 * Sectioned version of the FM item list. Header entries show a caption, and type-1 entries show a
 * content item in the same way FmItemAdapter does. refreshCheckeds updates the isCheck flags on
 * content entries only, using the song from PlayListDataSource. It returns an index into the flat
 * list that includes headers. The collect button depends on the city entity set through
 * setItemCityEntity.
 */
package com.sylera.her.audio.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.her.audio.R;
import com.sylera.her.audio.model.AudioAlbumContentInfoBean;
import com.sylera.her.audio.model.FmCityResult;
import com.sylera.her.audio.model.FmSectionEntity;
import com.sylera.her.audio.player.data.model.AudioEntity;
import com.sylera.her.audio.player.data.model.PlayListDataSource;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.util.GlideUtils;

import java.util.List;

public class FmNewItemListAdapter extends BaseSectionMultiItemQuickAdapter<FmSectionEntity, BaseViewHolder> {

    FmCityResult.FmCityEntity itemCityEntity;
    AudioEntity playSong;

    public FmNewItemListAdapter() {
        // Passes null as the initial data, so the list is empty until the caller supplies
        // sections. Type 1 is the only content layout registered.
        super(R.layout.item_fmcity_header, null);
        addItemType(1, R.layout.item_fm);
        playSong = PlayListDataSource.getInstance().getPlaySong();
    }

    @Override
    protected void convertHead(BaseViewHolder holder, FmSectionEntity item) {
        // A null header is normalized to an empty string, so setText never receives null and the
        // visibility check below treats both cases the same way.
        if (TextUtils.isEmpty(item.header))
            item.header = "";
        holder.setText(R.id.tv_header, item.header);
        // The header view is visible only when the caption is non-empty, so empty sections
        // collapse their header.
        holder.setGone(R.id.tv_header, !TextUtils.isEmpty(item.header));
    }

    @Override
    protected void convert(BaseViewHolder holder, FmSectionEntity item) {
        int itemType = item.getItemType();
        switch (itemType) {
            // Only type 1 is bound; an entry of any other type gets its layout's default content.
            case 1:
                bindTemplate1(holder, item);
                break;
        }
    }

    private void bindTemplate1(BaseViewHolder holder, FmSectionEntity item) {
        // Content entries carry their bean in t; headers are never routed here, so t is expected
        // to be set.
        AudioAlbumContentInfoBean musicInfo = item.t;
        holder.setText(R.id.title, musicInfo.title + "");
        ImageView ivCover = holder.getView(R.id.ivCover);
        GlideUtils.setImage(ivCover.getContext(), ivCover, musicInfo.imgUrl, R.drawable.transparent);
        TextView tvName = holder.getView(R.id.title);
        TextView tvCollect = holder.getView(R.id.tvCollect);
        tvName.setSelected(musicInfo.isCheck);
        holder.setGone(R.id.tvSelect, musicInfo.isCheck);
        if (itemCityEntity != null) {
            // The collect button appears only when the current city entity's id is "-1".
            tvCollect.setVisibility(StringUtils.equals(itemCityEntity.id, "-1") ? View.VISIBLE : View.GONE);
        } else {
            tvCollect.setVisibility(View.GONE);
        }
        tvCollect.setText(musicInfo.isCollect ? "收藏" : "取消");
        holder.addOnClickListener(R.id.tvCollect);
    }

    public void setItemCityEntity(FmCityResult.FmCityEntity itemCityEntity) {
        this.itemCityEntity = itemCityEntity;
    }

    /**
     * Header entries are skipped, but position still counts them, so the result is an index into
     * the full sectioned list. For [header, A, header, B] with B playing, it returns 3. It returns
     * 0 when nothing matches, and the caller must call notify itself.
     */
    public int refreshCheckeds() {
        playSong = PlayListDataSource.getInstance().getPlaySong();
        List<FmSectionEntity> musicInfoBeanList = getData();
        int position = 0;
        if (!CollectionUtils.isEmpty(musicInfoBeanList)) {
            for (int i = 0; i < musicInfoBeanList.size(); i++) {
                FmSectionEntity entity = musicInfoBeanList.get(i);
                if (!entity.isHeader) {
                    AudioAlbumContentInfoBean musicInfoBean = entity.t;
                    boolean isCheck = false;
                    if (playSong != null && StringUtils.equals(playSong.getName(), musicInfoBean.title)) {
                        position = i;
                        isCheck = true;
                    }
                    musicInfoBean.isCheck = isCheck;
                }
            }
        }
        return position;
    }
}
