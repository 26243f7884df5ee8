/*
 * Runs the audio-browsing requests on an I/O thread and delivers each outcome to the attached view
 * on the main thread. Each method follows one shape: build the request, subscribe, then return
 * early in both the data and error handlers when getView() is null, since the view may have
 * detached while the request was in flight. A non-null response counts as success and its getD()
 * payload is passed on as is. A thrown error reports false with null.
 */
package com.sylera.pension.presenter;

import com.sylera.her.audio.http.ApiUtil;
import com.ixrotec.common.mvp.BasePresent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AudioMorePresenter extends BasePresent<AudioMoreContract.View> implements AudioMoreContract.Presenter {


    @Override
    public void getAlbumGroupList() {
        // subscribeOn moves the network call off the main thread and observeOn brings the handlers
        // back onto it, so the view is touched only on the main thread.
        ApiUtil.getApiInstance().getAlbumGroupList().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(data -> {
                    if (getView() == null) {
                        return;
                    }
                    // Only a null response is failure here; a response whose getD() is null is
                    // still reported as success with a null payload.
                    if (data != null) {
                        getView().onAlbumGroupListResult(true, data.getD());
                    } else {
                        getView().onAlbumGroupListResult(false, null);
                    }
                }, throwable -> {
                    if (getView() == null) {
                        return;
                    }
                    // Any error, from the network or from parsing, lands here and is reported as a
                    // plain failure with no message.
                    getView().onAlbumGroupListResult(false, null);
                });
    }

    @Override
    public void getAlbumGroupTagList(String authorIds) {
        ApiUtil.getApiInstance().getAlbumGroupTagList(authorIds).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(data -> {
                    if (getView() == null) {
                        return;
                    }
                    if (data != null) {
                        getView().onAlbumGroupTagListResult(true, data.getD());
                    } else {
                        getView().onAlbumGroupTagListResult(false, null);
                    }
                }, throwable -> {
                    if (getView() == null) {
                        return;
                    }
                    getView().onAlbumGroupTagListResult(false, null);
                });
    }

    @Override
    public void getAlbumListByTag(int tagId, int pageNo, int pageSize) {
        // Forwards the caller's paging values unchanged; the two-argument overload fixes the size
        // instead.
        ApiUtil.getApiInstance().albumListByTagId(tagId, pageNo, pageSize).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(data -> {
                    if (getView() == null) {
                        return;
                    }
                    if (data != null) {
                        getView().onAlbumListByTagResult(true, data.getD());
                    } else {
                        getView().onAlbumListByTagResult(false, null);
                    }
                }, throwable -> {
                    if (getView() == null) {
                        return;
                    }
                    getView().onAlbumListByTagResult(false, null);
                });
    }

    @Override
    public void getAlbumListByTag(int tagId, int pageNo) {
        // Identical to the three-argument overload with pageSize 40, so getAlbumListByTag(7, 2)
        // asks for page 2 of tag 7 with 40 entries per page.
        ApiUtil.getApiInstance().albumListByTagId(tagId, pageNo, 40).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(data -> {
                    if (getView() == null) {
                        return;
                    }
                    if (data != null) {
                        getView().onAlbumListByTagResult(true, data.getD());
                    } else {
                        getView().onAlbumListByTagResult(false, null);
                    }
                }, throwable -> {
                    if (getView() == null) {
                        return;
                    }
                    getView().onAlbumListByTagResult(false, null);
                });
    }

    @Override
    public void musicTemplateList(int cateId) {
        // Unlike the album calls above, nothing is requested when no view is attached at call
        // time.
        if (getView() == null) {
            return;
        }
        ApiUtil.getApiInstance().musicTemplateList(cateId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(data -> {
                    if (getView() == null) {
                        return;
                    }
                    if (data != null) {
                        getView().musicTemplateListResult(true, data.getD());
                    } else {
                        getView().musicTemplateListResult(false, null);
                    }
                }, throwable -> {
                    if (getView() == null) {
                        return;
                    }
                    getView().musicTemplateListResult(false, null);
                });
    }

    @Override
    public void getContactMager(int pageIndex) {
        // Uses the pension app's ApiUtil rather than the imported audio one, hence the full class
        // name.
        com.sylera.pension.http.ApiUtil.getApiInstance().contactsList(pageIndex).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(data1 -> {
                    // A null response returns silently, so the view hears nothing, unlike the
                    // other methods, which report false.
                    if (data1 == null) {
                        return;
                    }
                    if (getView() != null) {
                        getView().contactsListPending1Result(true, data1.getD());
                    }
                }, throwable -> {
                    if (getView() != null) {
                        getView().contactsListPending1Result(false, null);
                    }
                });
    }

    @Override
    public void getAudioHotWord() {
        // Same early return as musicTemplateList, so no hot-word request is made without a view.
        if (getView() == null) {
            return;
        }
        ApiUtil.getApiInstance().getAudioHotWord().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(data -> {
                    if (getView() == null) {
                        return;
                    }
                    if (data != null) {
                        getView().getAudioHotWordResult(true, data.getD());
                    } else {
                        getView().getAudioHotWordResult(false, null);
                    }
                }, throwable -> {
                    if (getView() == null) {
                        return;
                    }
                    getView().getAudioHotWordResult(false, null);
                });
    }
}
