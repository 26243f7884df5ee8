/*
 * Bottom navigation bar with four text tabs and a camera button; each is tagged with a key string
 * so one shared click handler can tell them apart. A click first restyles the bar through
 * navigationChangeUI and then passes the key, with null data, to the registered
 * NavigationBarListener. navigationChangeUI resets every tab, bolds and enlarges the chosen one,
 * and recolours the bar and all tab texts. A long press on the camera button goes only to the
 * listener. currentKey records the last key given to navigationChangeUI or syncKey, and two badge
 * views can be shown or hidden.
 */
package com.sylera.pension.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylera.her.audio.util.OnTouchScaleListener;
import com.sylera.pension.R;
import com.noober.background.view.BLTextView;

/**
 * 底部导航栏
 */
public class AppMainBootomBar extends LinearLayout implements LifecycleObserver {

    private static String TAG = AppMainBootomBar.class.getSimpleName();
    @BindView(R.id.iv_album_bg)
    ImageView iv_album_bg;
    @BindView(R.id.lin_camera_bg)
    LinearLayout lin_camera_bg;
    @BindView(R.id.iv_service_bg)
    ImageView iv_service_bg;
    @BindView(R.id.iv_audio_bg)
    ImageView iv_audio_bg;
    @BindView(R.id.iv_my_bg)
    ImageView iv_my_bg;
    @BindView(R.id.tv_album)
    TextView tv_album;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_audio)
    BLTextView tv_audio;
    @BindView(R.id.tv_my)
    TextView tv_my;
    @BindView(R.id.tvUnread)
    View tvUnread;
    @BindView(R.id.tvMyUnread)
    View tvMyUnread;
    @BindView(R.id.rel_bottom_bar)
    View rel_bottom_bar;
    private NavigationBarListener navigationBarListener;
    /**
     * This and the next two keys have no case in navigationChangeUI, so passing them there only
     * updates currentKey.
     */
    public static final String KEY_CIRCLE = "CIRCLE";
    public static final String KEY_CIRCLE_ALBUM = "CIRCLE_ALBUM";
    public static final String KEY_CIRCLE_DYNAMIC = "CIRCLE_DYNAMIC";
    public static final String KEY_CIRCLE_CON = "CIRCLE_CON";


    public static final String KEY_SERVICE = "SERVICE";
    public static final String KEY_AUDIO = "AUDIO";
    public static final String KEY_MY = "MY";
    /**
     * KEY_CAMERA has no case in navigationChangeUI either, so a camera click updates currentKey
     * and notifies the listener without restyling any tab.
     */
    public static final String KEY_CAMERA = "CAMERA";
    /**
     * Starts as KEY_AUDIO, but the audio styling is only applied once someone calls
     * navigationChangeUI.
     */
    private String currentKey = AppMainBootomBar.KEY_AUDIO;

    public AppMainBootomBar(Context context) {
        super(context);
        initView(context);
    }

    public AppMainBootomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppMainBootomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated into this bar (attachToRoot true) and bound before the tags are
        // set below, because the fields are null until bind assigns them.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_bottombar, this, true));
        // These tags are the keys that onClick and the long-click handler read back with a String
        // cast.
        tv_album.setTag(KEY_CIRCLE);
        tv_service.setTag(KEY_SERVICE);
        tv_audio.setTag(KEY_AUDIO);
        tv_my.setTag(KEY_MY);
        lin_camera_bg.setTag(KEY_CAMERA);
        lin_camera_bg.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String tag = (String) view.getTag();
                navigationLongClickListener(tag);
                // Returning false leaves the long press unconsumed, so on Android releasing the
                // finger can still deliver a normal click, which then also runs onClick.
                return false;
            }
        });
        lin_camera_bg.setOnTouchListener(new OnTouchScaleListener(0.8f) {
            @Override
            public boolean onTouchScale(View view, MotionEvent event) {
                return false;
            }
        });
    }

    @OnClick({R.id.tv_album, R.id.tv_service, R.id.tv_audio, R.id.tv_my, R.id.lin_camera_bg})
    public void onClick(View view) {
        // The UI is updated before the listener is called, so getCurrentKey already returns the
        // new key inside onNavigationBarChange.
        String tag = (String) view.getTag();
        navigationChangeUI(tag);
        navigationChangeListener(tag, null);
    }

    /**
     * 底部导航明切换回调
     *
     * @param key
     * @param data
     */
    public void navigationChangeListener(String key, String data) {
        if (navigationBarListener != null) {
            navigationBarListener.onNavigationBarChange(key, data);
        }
    }

    /**
     * 底部导航长按回调
     *
     * @param key
     */
    public void navigationLongClickListener(String key) {
        if (navigationBarListener != null) {
            navigationBarListener.onNavigationBarLongClick(key);
        }
    }

    /**
     * 切换选中状态更新ui
     *
     * @param key
     */
    public void navigationChangeUI(String key) {
        syncKey(key);
        // Switching on a null key throws NullPointerException, and a key with no case leaves the
        // styling untouched.
        switch (key) {
            case KEY_AUDIO:
                // Resetting first leaves exactly one tab selected, bold and at 20sp while the rest
                // go back to 18sp.
                resetUI();
                iv_audio_bg.setSelected(true);
                tv_audio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_audio.setTextSize(20f);
                tv_audio.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
                // The audio tab uses a dark bar with white text, where "#99ffffff" is ARGB white
                // at alpha 0x99. The other three tabs use a light bar with brown text.
                rel_bottom_bar.setBackgroundColor(Color.parseColor("#443426"));
                tv_audio.setTextColor(Color.parseColor("#ffffff"));
                tv_my.setTextColor(Color.parseColor("#99ffffff"));
                tv_service.setTextColor(Color.parseColor("#99ffffff"));
                tv_album.setTextColor(Color.parseColor("#99ffffff"));

                break;
            case KEY_SERVICE:
                resetUI();
                iv_service_bg.setSelected(true);
                tv_service.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_service.setTextSize(20f);
                tv_service.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
                rel_bottom_bar.setBackgroundColor(Color.parseColor("#FFF6E8"));
                tv_audio.setTextColor(Color.parseColor("#99361605"));
                tv_my.setTextColor(Color.parseColor("#99361605"));
                tv_service.setTextColor(Color.parseColor("#361605"));
                tv_album.setTextColor(Color.parseColor("#99361605"));
                break;
            case KEY_CIRCLE:
                resetUI();
                iv_album_bg.setSelected(true);
                tv_album.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_album.setTextSize(20f);
                tv_album.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
                rel_bottom_bar.setBackgroundColor(Color.parseColor("#FFF6E8"));
                tv_audio.setTextColor(Color.parseColor("#99361605"));
                tv_my.setTextColor(Color.parseColor("#99361605"));
                tv_service.setTextColor(Color.parseColor("#99361605"));
                tv_album.setTextColor(Color.parseColor("#361605"));
                break;

            case KEY_MY:
                resetUI();
                iv_my_bg.setSelected(true);
                tv_my.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_my.setTextSize(20f);
                tv_my.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
                rel_bottom_bar.setBackgroundColor(Color.parseColor("#FFF6E8"));
                tv_audio.setTextColor(Color.parseColor("#99361605"));
                tv_my.setTextColor(Color.parseColor("#361605"));
                tv_service.setTextColor(Color.parseColor("#99361605"));
                tv_album.setTextColor(Color.parseColor("#99361605"));
                break;
        }
    }

    /**
     * 重置ui
     */
    private void resetUI() {
        // Resetting does not touch text colours or the bar colour; every case in
        // navigationChangeUI sets all four text colours itself.
        iv_album_bg.setSelected(false);
        tv_album.setSelected(false);
        tv_album.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_album.setTextSize(18f);

        iv_service_bg.setSelected(false);
        tv_service.setSelected(false);
        tv_service.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_service.setTextSize(18f);

        iv_audio_bg.setSelected(false);
        tv_audio.setSelected(false);
        tv_audio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_audio.setTextSize(18f);
        iv_my_bg.setSelected(false);
        tv_my.setSelected(false);
        tv_my.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_my.setTextSize(18f);

        lin_camera_bg.setSelected(false);

    }

    /**
     * Only one listener is kept, and a new one replaces the old. While it is null, clicks still
     * restyle the bar but no callback fires.
     */
    public void setNavigationBarListener(NavigationBarListener navigationBarListener) {
        this.navigationBarListener = navigationBarListener;
    }

    /**
     * 底部导航栏切换回调接口
     */
    public interface NavigationBarListener {
        public void onNavigationBarChange(String key, String data);

        public void onNavigationBarLongClick(String key);
    }

    /**
     * Updates currentKey without restyling, unlike navigationChangeUI.
     */
    public void syncKey(String key) {
        this.currentKey = key;
    }

    public String getCurrentKey() {
        return currentKey;
    }

    public void setUnreadVisibility(boolean show) {
        // INVISIBLE rather than GONE, so hiding the badge keeps its space in the layout.
        tvUnread.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setMyUnreadVisibility(boolean show) {
        tvMyUnread.setVisibility(show ? VISIBLE : INVISIBLE);
    }
}
