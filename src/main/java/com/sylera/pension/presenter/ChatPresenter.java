/*
 * Asks the server to leave a meeting room by id off the main thread and tells the view on the main
 * thread whether it worked. Nothing is sent while no view is attached.
 */
package com.sylera.pension.presenter;

import com.sylera.pension.http.ApiUtil;
import com.ixrotec.common.mvp.BasePresent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatPresenter extends BasePresent<ChatContract.View> implements ChatContract.Presenter {

    @Override
    public void meetingLeaveRoom(int meetingId) {
        if (getView() == null) {
            return;
        }
        ApiUtil.getApiInstance().meetingLeaveRoom(meetingId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(data -> {
                    if (getView() == null) {
                        return;
                    }
                    // Success needs a response with c equal to 0; a null response, any other c or
                    // a thrown error all report false.
                    if (data != null && data.getC() == 0) {
                        getView().meetingLeaveRoomResult(true);
                    } else {
                        getView().meetingLeaveRoomResult(false);
                    }
                }, throwable -> {
                    if (getView() == null) {
                        return;
                    }
                    getView().meetingLeaveRoomResult(false);
                });
    }
}
