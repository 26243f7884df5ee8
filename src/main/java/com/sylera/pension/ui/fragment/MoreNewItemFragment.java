package com.sylera.pension.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.ixrotec.common.event.AudioEvent;
import com.ixrotec.common.mvp.BaseFragment;
import com.sylera.her.audio.controller.AudioPlayerController;
import com.sylera.her.audio.event.AudioAlbumEvent;
import com.sylera.her.audio.event.ClearTabSelectAnimEvent;
import com.sylera.her.audio.manager.VipAudioTimeManager;
import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.sylera.her.audio.player.data.model.AudioEntity;
import com.sylera.pension.R;
import com.sylera.pension.presenter.AudioMoreContract;
import com.sylera.pension.presenter.AudioMorePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of albums in a channel (MoreTag2Fragment): a list, and a message when there is nothing to
 * show. Tapping an album plays it, tapping the one playing stops it; the album playing is marked.
 */
public abstract class MoreNewItemFragment extends BaseFragment<AudioMoreContract.Presenter> implements AudioMoreContract.View {

    RecyclerView mRecyclerView;
    TextView tvMsg;

    /**
     * The albums the page shows, marked when they play.
     */
    protected final List<AudioAlbumInfoBean> albums = new ArrayList<>();

    @Override
    public AudioMoreContract.Presenter createPresenter() {
        return new AudioMorePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_new_item;
    }

    @Override
    public void initView() {
        // Registered for the life of the view and unregistered in onDestroyView. The guard stops a
        // double registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Shows the albums, marking the one the player plays; with none, shows emptyMsg.
     */
    protected void showAlbums(List<AudioAlbumInfoBean> list, String emptyMsg) {
        albums.clear();
        if (list != null) {
            albums.addAll(list);
        }
        // Null when nothing is playing; then no album is marked.
        AudioEntity current = AudioPlayerController.getInstance().getCurrPlaySongCanNullInfo();
        for (AudioAlbumInfoBean album : albums) {
            // Albums with typeId 6 match the current entry's play id; all others match its album
            // id.
            album.isCheck = current != null && StringUtils.equals(album.sourceId,
                    album.typeId == 6 ? current.getPlayId() : current.getAlbumId());
        }
        // A null message hides tvMsg.
        showMsg(albums.isEmpty() ? emptyMsg : null);
    }

    protected void showMsg(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(msg == null ? View.GONE : View.VISIBLE);
    }

    protected void onAlbumClick(AudioAlbumInfoBean album) {
        if (album == null) {
            return;
        }
        // Tapping the album already marked clears every mark (id -1) and posts AudioEvent(false)
        // instead of playing.
        if (album.isCheck) {
            EventBus.getDefault().post(new ClearTabSelectAnimEvent(-1, "-1"));
            EventBus.getDefault().post(new AudioEvent(false));
            return;
        }
        // Non-members may listen for a while a day; past it the upgrade dialog shows instead.
        if (!VipAudioTimeManager.getInstance().checkClickAudition()) {
            return;
        }
        // Every page listening updates its marks first. The album event is sticky, so a subscriber
        // that registers later still receives the last album.
        EventBus.getDefault().post(new ClearTabSelectAnimEvent(album.id, album.sourceId));
        EventBus.getDefault().postSticky(new AudioAlbumEvent(album));
    }

    /**
     * Marks the album that starts playing; -1 clears the marks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearTabSelectAnimEvent(ClearTabSelectAnimEvent event) {
        for (AudioAlbumInfoBean album : albums) {
            // Matched by sourceId alone. An id of -1 clears all marks.
            album.isCheck = event.id != -1 && StringUtils.equals(album.sourceId, event.sourceId);
        }
        // An event can arrive before the adapter is set; the marks are still updated.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
