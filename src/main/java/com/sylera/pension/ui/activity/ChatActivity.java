/*
 * Looks up the meeting and live state for the feed id passed in the intent, then joins that
 * meeting if the feed is still live. Leaving happens when the user taps leave or presses back. The
 * `joined` flag decides whether leaving needs a server call through the presenter or just a
 * finish. `meetingLeaveRoomResult` is the presenter's callback, and it resets that flag. A failed
 * lookup or join goes through `quit`, which shows a toast and finishes.
 */
package com.sylera.pension.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.presenter.ChatContract;
import com.sylera.pension.presenter.ChatPresenter;
import com.blankj.utilcode.util.StringUtils;
import com.ixrotec.common.mvp.BaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The live room of a living-room feed: looks up the feed's meeting, joins it while the feed is
 * still going on, and leaves it on "离开客厅" or back.
 */
public class ChatActivity extends BaseActivity<ChatContract.Presenter> implements ChatContract.View {

    private TextView tvRoomState;
    /**
     * Set only by a successful lookup, and stays 0 until then; `joinRoom` and `leave` both read
     * it.
     */
    private int meetingId;
    /**
     * True from a successful join until a successful leave, so a failed leave keeps it set and the
     * next tap retries.
     */
    private boolean joined;

    public static void toChat(Activity activity, int feedId) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("feedId", feedId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public ChatContract.Presenter createPresenter() {
        return new ChatPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        tvRoomState = findViewById(R.id.tvRoomState);
        addClickListener(R.id.tvLeave);
        // A missing extra gives feed id 0. The work runs on the io scheduler and results arrive on
        // the main thread, so the callbacks can touch views and fields.
        ApiUtil.getApiInstance().getMeetingIdAndFeedState(getIntent().getIntExtra("feedId", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result == null || result.getC() != 0 || result.getD() == null) {
                        quit(result == null ? null : result.getM());
                    } else if (result.getD().behaviorState <= 0) {
                        quit("客厅直播已结束");
                    } else {
                        // Stored before `joinRoom`, which reads the field rather than taking a
                        // parameter.
                        meetingId = result.getD().meetingId;
                        joinRoom();
                    }
                }, e -> quit(null));
    }

    private void joinRoom() {
        ApiUtil.getApiInstance().meetingJoinRoom(meetingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.getC() == 0) {
                        joined = true;
                        tvRoomState.setText("已进入客厅");
                        // Left before the join came back: the room just joined is left at once.
                        if (isFinishing()) {
                            leave();
                        }
                    } else {
                        quit(result == null ? null : result.getM());
                    }
                }, e -> quit(null));
    }

    /**
     * A null or empty message falls back to "进入客厅失败"; every failure path ends in `finish()`.
     */
    private void quit(String msg) {
        showToast(StringUtils.isEmpty(msg) ? "进入客厅失败" : msg);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeave) {
            leave();
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super; `leave` alone decides whether to finish now or after the server
        // answers.
        leave();
    }

    private void leave() {
        if (joined) {
            // Finishing waits for `meetingLeaveRoomResult`, so the activity stays open while the
            // leave request is pending.
            getPresenter().meetingLeaveRoom(meetingId);
        } else {
            finish();
        }
    }

    @Override
    public void meetingLeaveRoomResult(boolean success) {
        // Success clears the flag and finishes. Failure keeps it true, so the next leave tap sends
        // another request.
        joined = !success;
        if (success) {
            finish();
        } else {
            showToast("离开客厅失败，请重试");
        }
    }
}
