/*
 * Declares the presenter call to leave a meeting room and the view callback that reports whether
 * it succeeded.
 */
package com.sylera.pension.presenter;

import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.mvp.IView;

public interface ChatContract {
    interface View extends IView {
        void meetingLeaveRoomResult(boolean success);
    }

    interface Presenter extends IPresent<ChatContract.View> {
        void meetingLeaveRoom(int meetingId);
    }
}
