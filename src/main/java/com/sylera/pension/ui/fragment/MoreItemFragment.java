/*
 * Loads the album templates for the group passed in the arguments and shows them as sections, each
 * a title header followed by that template's albums. The flat album list goes to the base class's
 * showAlbums, which marks the playing album and shows a message when there are none. The adapter
 * gets the sectioned rows.
 */
package com.sylera.pension.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.sylera.her.audio.model.AudioAlbumGroupResult;
import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.sylera.her.audio.model.AudioAlbumListResult;
import com.sylera.pension.R;
import com.sylera.pension.model.section.Album1SectionEntity;
import com.sylera.pension.ui.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel's "推荐" page: the channel's album sections (its templates), each under its title.
 */
public class MoreItemFragment extends MoreNewItemFragment {

    private AudioAlbumGroupResult.AudioAlbumGroupBean groupBean;
    private RecommendAdapter adapter;

    public static MoreItemFragment getInstance(AudioAlbumGroupResult.AudioAlbumGroupBean groupBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupBean", groupBean);
        MoreItemFragment fragment = new MoreItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getInstance always sets this argument; a fragment built any other way would have null
        // arguments here.
        groupBean = (AudioAlbumGroupResult.AudioAlbumGroupBean) getArguments().getSerializable("groupBean");
        adapter = new RecommendAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            Album1SectionEntity entity = adapter.getItem(position);
            // Header rows carry no album, so only album rows react, and only to a tap on their
            // cover image.
            if (view.getId() == R.id.iv_albumlist && entity != null && !entity.isHeader) {
                onAlbumClick(entity.t);
            }
        });
        getPresenter().musicTemplateList(groupBean.id);
    }

    @Override
    public void musicTemplateListResult(boolean success, AudioAlbumListResult data) {
        List<Album1SectionEntity> rows = new ArrayList<>();
        List<AudioAlbumInfoBean> list = new ArrayList<>();
        if (success && data != null && data.list != null) {
            for (AudioAlbumListResult.AlbumTemplate template : data.list) {
                // A template with no albums gets no header either, so no empty section appears.
                if (CollectionUtils.isEmpty(template.albumList)) {
                    continue;
                }
                rows.add(new Album1SectionEntity(true, template.title));
                for (AudioAlbumInfoBean album : template.albumList) {
                    rows.add(new Album1SectionEntity(album, Album1SectionEntity.TEMPLATE_TYPE_1));
                    list.add(album);
                }
            }
        }
        // For example, two templates, one with 3 albums and one empty, give 4 rows (1 header and 3
        // albums) and 3 albums here. With no albums at all, a failed reply shows the retry text
        // and a successful one the empty text.
        showAlbums(list, success ? "暂无内容" : "加载失败，请稍后再试");
        adapter.setNewData(rows);
    }
}
