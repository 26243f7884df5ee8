/*
 * Loads one tag's albums for the tag passed in the arguments and shows them three to a row. The
 * reply goes through the base class's showAlbums, which refills its albums list, and the adapter
 * is then handed that same list.
 */
package com.sylera.pension.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.sylera.her.audio.model.AudioAlbumGroupTagResult;
import com.sylera.her.audio.model.AudioAlbumGroupTagSearchResult;
import com.sylera.pension.R;
import com.sylera.pension.ui.adapter.CategoryContentAdapter;

/**
 * A channel's page for one tag: the tag's albums in a grid.
 */
public class MoreItemTagFragment extends MoreNewItemFragment {

    private AudioAlbumGroupTagResult.AudioAlbumGroupTagBean tagBean;
    private CategoryContentAdapter adapter;

    public static MoreItemTagFragment getInstance(AudioAlbumGroupTagResult.AudioAlbumGroupTagBean tagBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("tagBean", tagBean);
        MoreItemTagFragment fragment = new MoreItemTagFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tagBean = (AudioAlbumGroupTagResult.AudioAlbumGroupTagBean) getArguments().getSerializable("tagBean");
        adapter = new CategoryContentAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.iv_albumlist) {
                onAlbumClick(adapter.getItem(position));
            }
        });
        // Requests with the tag's outTagId and the argument 1; no further request is made here.
        getPresenter().getAlbumListByTag(tagBean.outTagId, 1);
    }

    @Override
    public void onAlbumListByTagResult(boolean success, AudioAlbumGroupTagSearchResult data) {
        // A failed or incomplete reply passes null, which leaves albums empty and shows the
        // failure text. A successful but empty reply shows 暂无内容.
        showAlbums(success && data != null && data.list != null ? data.list.result : null,
                success ? "暂无内容" : "加载失败，请稍后再试");
        // This must come after showAlbums, which fills albums first.
        adapter.setNewData(albums);
    }
}
