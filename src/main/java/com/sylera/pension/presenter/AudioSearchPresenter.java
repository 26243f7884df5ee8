/*
 * Fetches recommended albums and keyword search results in the background and hands the album list
 * to the view on the main thread. Both methods skip the request when no view is attached and check
 * the view again before delivering. A response is accepted only when its c is 0 and it carries a
 * non-empty list.
 */
package com.sylera.pension.presenter;

import com.sylera.her.audio.http.ApiUtil;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.ixrotec.common.mvp.BasePresent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AudioSearchPresenter extends BasePresent<AudioSearchContract.View> implements AudioSearchContract.Presenter {
    @Override
    public void yunTingAlbumRecommend() {
        if (getView() == null) {
            return;
        }
        ApiUtil.getApiInstance().yunTingAlbumRecommend().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(data -> {
                    if (getView() == null) {
                        return;
                    }
                    // An empty list is reported as failure, so the view never gets true with an
                    // empty list. The checks short-circuit in order, so data.getD() is read only
                    // after data is known to be non-null.
                    if (data == null || data.getC() != 0 || data.getD() == null || CollectionUtils.isEmpty(data.getD().list)) {
                        getView().yunTingAlbumRecommend(false, null);
                    } else {
                        getView().yunTingAlbumRecommend(true, data.getD().list);
                    }
                }, throwable -> {
                    if (getView() == null) {
                        return;
                    }
                    getView().yunTingAlbumRecommend(false, null);
                });
    }

    @Override
    public void yunTingAlbumSearch(String keyword) {
        if (getView() == null) {
            return;
        }
        // Always asks for page 1 with up to 50 albums; search has no paging.
        ApiUtil.getApiInstance().yunTingAlbumSearch(keyword, 1, 50).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(data -> {
                    if (getView() == null) {
                        return;
                    }
                    // Search results sit one level deeper than recommendations, under list.result,
                    // so both list and result are checked.
                    if (data == null || data.getC() != 0 || data.getD() == null ||
                            data.getD().list == null || CollectionUtils.isEmpty(data.getD().list.result)) {
                        getView().yunTingAlbumSearchResult(false, null);
                    } else {
                        getView().yunTingAlbumSearchResult(true, data.getD().list.result);
                    }
                }, throwable ->
                        ThreadUtils.getMainHandler().post(() -> {
                            if (getView() == null) {
                                return;
                            }
                            getView().yunTingAlbumSearchResult(false, null);
                        })
                );
    }
}
