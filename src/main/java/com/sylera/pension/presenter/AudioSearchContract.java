/*
 * Declares the MVP pairing for album search. The presenter asks for recommended albums or searches
 * by keyword, and the view receives a success flag with the album list.
 */
package com.sylera.pension.presenter;

import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

import java.util.List;

public interface AudioSearchContract {
    interface View extends IView {
        default void yunTingAlbumRecommend(boolean success, List<AudioAlbumInfoBean> albums) {
        }

        default void yunTingAlbumSearchResult(boolean success, List<AudioAlbumInfoBean> albums) {
        }
    }

    interface Presenter extends IPresent<View> {
        void yunTingAlbumRecommend();

        void yunTingAlbumSearch(String keyword);
    }
}
