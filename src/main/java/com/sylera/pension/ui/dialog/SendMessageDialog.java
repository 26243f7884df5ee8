/*
 * Builds a comment or reply body for one feed and sends it either as trimmed text or as a voice
 * clip recorded while a button is held. Voice runs three calls in one chain: uploadAudioFile, then
 * sendFeedOperate with the returned URL and length, then feedDetail; text skips the upload. The
 * sending flag blocks a second send and any new recording until the chain ends. On success the
 * dialog closes and SendMessageListener gets the fresh FeedDetailResult through the text or the
 * audio callback.
 */
package com.sylera.pension.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylera.pension.R;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.model.bean.FeedOperateBean;
import com.sylera.pension.model.param.SendFeedOperateBody;
import com.sylera.pension.model.result.FeedDetailResult;
import com.blankj.utilcode.util.StringUtils;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.http.BaseResult;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.manager.UserManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Bottom dialog that sends a comment on a feed (mode 0) or a reply to a comment's author (mode 2),
 * typed as text or spoken: a held voice button records, and on release the recording is uploaded
 * and sent as a voice comment. After a send the feed's detail is fetched again and handed to the
 * listener.
 */
public class SendMessageDialog extends Dialog {
    /**
     * Any mode other than MODE_REPLY is built by newBody as a plain comment.
     */
    private static final int MODE_COMMENT = 0;
    private static final int MODE_REPLY = 2;
    private static final int INPUT_TEXT = 0;
    private static final int INPUT_VOICE = 1;

    private final int mode;
    private final int feedId;
    private final Integer operateId;
    private final String operateNick;
    /**
     * Kept even while voice is not allowed, so enabling voice later shows the input chosen last.
     */
    private int inputType;
    /**
     * False until setWavViewPermission(true), so a new dialog offers text only, whatever inputType
     * was passed.
     */
    private boolean wavViewPermission;
    private SendMessageListener sendMessageListener;

    private EditText etContent;
    private TextView tvSend;
    private TextView tvSwitch;
    private TextView tvVoice;

    /**
     * Non-null only while recording; startRecord uses it as its already-recording guard.
     */
    private MediaRecorder recorder;
    private File voiceFile;
    private long recordStart;
    /**
     * True from the start of send until either handler runs.
     */
    private boolean sending;

    public SendMessageDialog(@NonNull Context context, int mode, int inputType, int feedId) {
        this(context, mode, inputType, feedId, null, null);
    }

    public SendMessageDialog(@NonNull Context context, int mode, int inputType, int feedId, Integer operateId, String operateNick) {
        super(context);
        this.mode = mode;
        this.inputType = inputType;
        this.feedId = feedId;
        this.operateId = operateId;
        this.operateNick = operateNick;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_send_message);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        setCanceledOnTouchOutside(true);
        init();
    }

    private void init() {
        TextView tvTitle = findViewById(R.id.send_message_title_tv);
        etContent = findViewById(R.id.send_message_et);
        tvSend = findViewById(R.id.send_message_send_tv);
        tvSwitch = findViewById(R.id.send_message_switch_tv);
        tvVoice = findViewById(R.id.send_message_voice_tv);
        // The reply title and hint are set only when a nickname is given; otherwise the layout's
        // own text stays.
        if (mode == MODE_REPLY && !StringUtils.isEmpty(operateNick)) {
            tvTitle.setText("回复 " + operateNick);
            etContent.setHint("回复 " + operateNick);
        }
        tvSend.setOnClickListener(v -> sendText());
        tvSwitch.setOnClickListener(v -> {
            inputType = inputType == INPUT_VOICE ? INPUT_TEXT : INPUT_VOICE;
            showInput();
        });
        tvVoice.setOnTouchListener(this::onVoiceTouch);
        showInput();
    }

    /**
     * Whether the voice input may be offered; without it only text can be sent.
     */
    public void setWavViewPermission(boolean wavViewPermission) {
        // Redraws at once. Example: a dialog built with INPUT_VOICE and no permission shows the
        // text box; after setWavViewPermission(true) the hold-to-talk button replaces it.
        this.wavViewPermission = wavViewPermission;
        showInput();
    }

    public void setSendMessageListener(SendMessageListener sendMessageListener) {
        this.sendMessageListener = sendMessageListener;
    }

    private void showInput() {
        // Voice shows only when it is both allowed and chosen; without permission the switch
        // itself is hidden.
        boolean voice = wavViewPermission && inputType == INPUT_VOICE;
        tvSwitch.setVisibility(wavViewPermission ? View.VISIBLE : View.GONE);
        tvSwitch.setText(voice ? "键盘" : "语音");
        etContent.setVisibility(voice ? View.GONE : View.VISIBLE);
        tvSend.setVisibility(voice ? View.GONE : View.VISIBLE);
        tvVoice.setVisibility(voice ? View.VISIBLE : View.GONE);
    }

    private SendFeedOperateBody newBody() {
        SendFeedOperateBody body = new SendFeedOperateBody();
        // 1 comments the feed, 3 answers the author of a comment.
        body.operateType = mode == MODE_REPLY ? 3 : 1;
        body.feedId = feedId;
        // operateId is read only for replies; comments send a null toId.
        body.toId = mode == MODE_REPLY ? operateId : null;
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // With no cached user the sender fields stay unset and the request goes out without them.
        if (userInfo != null) {
            body.uid = userInfo.uid;
            body.nick = userInfo.name;
            body.avatar = userInfo.avatar;
        }
        return body;
    }

    private void sendText() {
        String content = etContent.getText().toString().trim();
        // Whitespace-only input is rejected before any request is made.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShortToast("请输入评论内容");
            return;
        }
        SendFeedOperateBody body = newBody();
        body.content = content;
        send(ApiUtil.getApiInstance().sendFeedOperate(body), false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onVoiceTouch(View v, MotionEvent event) {
        // Returning true consumes the down event, which Android requires for the view to keep
        // getting the rest of the gesture. Moves are ignored, a lift sends, and a cancel discards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startRecord();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            stopRecordAndSend();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            stopRecord();
        }
        return true;
    }

    private void startRecord() {
        // Ignores a new press while a send is running or a recording is already open.
        if (sending || recorder != null) {
            return;
        }
        // One fixed cache file is reused; deleting it first keeps an earlier clip from being taken
        // for this one if recording fails.
        voiceFile = new File(getContext().getCacheDir(), "feed_comment_voice.m4a");
        voiceFile.delete();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
            tvVoice.setText("松开 发送");
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            ToastUtils.showShortToast("录音失败，请检查麦克风权限");
        }
    }

    private boolean stopRecord() {
        if (recorder == null) {
            return false;
        }
        boolean ok = true;
        // MediaRecorder.stop throws when no valid audio was captured, as with a very short press;
        // that is reported as false instead of crashing.
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        // Released whether or not stop succeeded, so the microphone is freed each time.
        recorder.release();
        recorder = null;
        tvVoice.setText("按住 说话");
        return ok;
    }

    private void stopRecordAndSend() {
        // A failed stop ends here without a toast.
        if (!stopRecord()) {
            return;
        }
        // Rounds to the nearest second: 1400 ms gives (1400+500)/1000 = 1, while 400 ms gives 0
        // and is rejected as too short.
        int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart + 500) / 1000);
        if (seconds < 1) {
            ToastUtils.showShortToast("说话时间太短");
            return;
        }
        if (!voiceFile.isFile() || voiceFile.length() == 0) {
            ToastUtils.showShortToast("录音失败，请重试");
            return;
        }
        // Sent as the multipart field "file" with type audio/mp4, matching the MPEG-4/AAC output.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", voiceFile.getName(),
                RequestBody.create(MediaType.parse("audio/mp4"), voiceFile));
        send(ApiUtil.getApiInstance().uploadAudioFile(part)
                .flatMap(result -> {
                    // An upload failure or an empty URL becomes an error carrying the server
                    // message, so send's error handler shows that message, or the generic text
                    // when it is null.
                    if (result == null || result.getC() != 0 || StringUtils.isEmpty(result.getD())) {
                        return Observable.<BaseResult<FeedOperateBean>>error(new IllegalStateException(result == null ? null : result.getM()));
                    }
                    SendFeedOperateBody body = newBody();
                    body.voiceUrl = result.getD();
                    body.voiceTime = seconds;
                    return ApiUtil.getApiInstance().sendFeedOperate(body);
                }), true);
    }

    /**
     * Sends the comment, then reads the feed's detail again for the listener.
     */
    @SuppressLint("CheckResult")
    private void send(Observable<? extends BaseResult<?>> request, boolean voice) {
        // A second call during a send is dropped, and its chain is never subscribed.
        if (sending) {
            return;
        }
        sending = true;
        // Only the text send button is disabled; the voice button is held back by the sending
        // check in startRecord.
        tvSend.setEnabled(false);
        // A non-zero result code becomes an error, so feedDetail is fetched only after a
        // successful send.
        request.flatMap(result -> {
                    if (result == null || result.getC() != 0) {
                        return Observable.<BaseResult<FeedDetailResult>>error(new IllegalStateException(result == null ? null : result.getM()));
                    }
                    return ApiUtil.getApiInstance().feedDetail(feedId);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    sending = false;
                    tvSend.setEnabled(true);
                    // This checks the feedDetail result, not the send result.
                    if (result == null || result.getC() != 0) {
                        ToastUtils.showShortToast(result == null || StringUtils.isEmpty(result.getM()) ? "评论失败，请重试" : result.getM());
                        return;
                    }
                    etContent.setText("");
                    dismiss();
                    if (sendMessageListener != null) {
                        // The voice flag passed in picks which callback hears the result.
                        if (voice) {
                            sendMessageListener.onSendAudioMessageSuccess(result.getD());
                        } else {
                            sendMessageListener.onSendTextMessageSuccess(result.getD());
                        }
                    }
                }, e -> {
                    sending = false;
                    tvSend.setEnabled(true);
                    // Shows the exception message, which for a failed send or upload is the
                    // server's text.
                    ToastUtils.showShortToast(StringUtils.isEmpty(e.getMessage()) ? "评论失败，请重试" : e.getMessage());
                });
    }

    @Override
    public void dismiss() {
        // Stops a recording that is still open, for example when the dialog is closed by a touch
        // outside mid-press; with none open this does nothing.
        stopRecord();
        super.dismiss();
    }

    public interface SendMessageListener {
        void onSendTextMessageSuccess(FeedDetailResult bean);

        void onSendAudioMessageSuccess(FeedDetailResult bean);
    }
}
