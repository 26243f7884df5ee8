/*
 * Lists FM content items and marks the one whose title equals the name of the song now playing.
 * refreshCheckeds recomputes every isCheck flag from PlayListDataSource and returns a row index.
 * convert then reads those flags to show the selected text state and the tvSelect marker. The
 * collect button shows only while the city entity set through setItemCityEntity has the id "-1".
 */
package com.sylera.her.audio.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.her.audio.R;
import com.sylera.her.audio.model.AudioAlbumContentInfoBean;
import com.sylera.her.audio.model.FmCityResult;
import com.sylera.her.audio.player.data.model.AudioEntity;
import com.sylera.her.audio.player.data.model.PlayListDataSource;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.util.GlideUtils;

import java.util.List;

public class FmItemAdapter extends BaseQuickAdapter<AudioAlbumContentInfoBean, BaseViewHolder> {

    /**
     * Null until setItemCityEntity is called; while null, the collect button stays hidden.
     */
    FmCityResult.FmCityEntity itemCityEntity;
    /**
     * Snapshot of the playing song, taken at construction and refreshed only by refreshCheckeds.
     */
    AudioEntity playSong;

    public FmItemAdapter() {
        super(R.layout.item_fm);
        playSong = PlayListDataSource.getInstance().getPlaySong();
    }

    @Override
    protected void convert(BaseViewHolder holder, AudioAlbumContentInfoBean item) {
        // Concatenating with "" turns a null title into the text "null" instead of passing null.
        holder.setText(R.id.title, item.title + "");
        ImageView ivCover = holder.getView(R.id.ivCover);
        GlideUtils.setImage(ivCover.getContext(), ivCover, item.imgUrl, R.drawable.transparent);
        TextView tvName = holder.getView(R.id.title);
        TextView tvCollect = holder.getView(R.id.tvCollect);
        tvName.setSelected(item.isCheck);
        // BRVAH's setGone shows the view when the flag is true, so tvSelect appears only on the
        // checked row.
        holder.setGone(R.id.tvSelect, item.isCheck);
        if (itemCityEntity != null) {
            tvCollect.setVisibility(StringUtils.equals(itemCityEntity.id, "-1") ? View.VISIBLE : View.GONE);
        } else {
            tvCollect.setVisibility(View.GONE);
        }
        // The label is one of two fixed strings, chosen by the item's isCollect flag.
        tvCollect.setText(item.isCollect ? "收藏" : "取消");
        holder.addOnClickListener(R.id.tvCollect);
    }

    public void setItemCityEntity(FmCityResult.FmCityEntity itemCityEntity) {
        this.itemCityEntity = itemCityEntity;
    }

    /**
     * Sets isCheck on every row whose title equals the playing song's name and clears it on the
     * rest. Matching is by exact string, so rows with the same title are all checked and the last
     * match's index is returned. For titles [A, B, A] with A playing, rows 0 and 2 are checked and
     * 2 is returned. It returns 0 for an empty list, for no match and for a match only at row 0.
     * It does not notify the adapter, so the caller must refresh the views.
     */
    public int refreshCheckeds() {
        playSong = PlayListDataSource.getInstance().getPlaySong();
        List<AudioAlbumContentInfoBean> musicInfoBeanList = getData();
        int position = 0;
        if (!CollectionUtils.isEmpty(musicInfoBeanList)) {
            for (int i = 0; i < musicInfoBeanList.size(); i++) {
                AudioAlbumContentInfoBean musicInfoBean = musicInfoBeanList.get(i);
                boolean isCheck = false;
                if (playSong != null && StringUtils.equals(playSong.getName(), musicInfoBean.title)) {
                    position = i;
                    isCheck = true;
                }
                musicInfoBean.isCheck = isCheck;
            }
        }
        return position;
    }
}
