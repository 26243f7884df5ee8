/*
 * Pairs an audio screen's view with its presenter. Each presenter call starts one request, and its
 * outcome comes back through a View method as a success flag plus payload, null when the call
 * failed.
 */
package com.sylera.pension.presenter;

import com.sylera.her.audio.model.AudioAlbumGroupResult;
import com.sylera.her.audio.model.AudioAlbumGroupTagResult;
import com.sylera.her.audio.model.AudioAlbumGroupTagSearchResult;
import com.sylera.her.audio.model.AudioAlbumListResult;
import com.sylera.her.audio.model.AudioHotWordResult;
import com.ixrotec.common.bean.ContactResult;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface AudioMoreContract {
    /**
     * Every method has an empty default body, so a view overrides only the results it cares about.
     */
    interface View extends IView {
        default void onAlbumGroupTagListResult(boolean success, AudioAlbumGroupTagResult data) {
        }

        default void onAlbumGroupListResult(boolean success, AudioAlbumGroupResult data) {

        }

        default void onAlbumListByTagResult(boolean success, AudioAlbumGroupTagSearchResult data) {

        }

        default void musicTemplateListResult(boolean success, AudioAlbumListResult data) {

        }

        default void contactsListPending1Result(boolean success, ContactResult data) {
        }

        default void getAudioHotWordResult(boolean success, AudioHotWordResult data) {

        }
    }

    interface Presenter extends IPresent<View> {
        void getAlbumGroupTagList(String authorIds);

        void getAlbumGroupList();

        /**
         * Both numbers are passed unchanged to the album request.
         */
        void getAlbumListByTag(int tagId, int pageNo, int pageSize);

        /**
         * The same paged query with a fixed page size of 40.
         */
        void getAlbumListByTag(int tagId, int pageNo);

        void musicTemplateList(int cateId);

        /**
         * AudioMorePresenter reports this call through contactsListPending1Result.
         */
        void getContactMager(int pageIndex);

        void getAudioHotWord();
    }
}
