/*
 * Inflates view_ex_textview into the bar and binds its views with ButterKnife. onClick selects at
 * most one of the five background images, the one paired with the given view. The four text tabs
 * map to their own backgrounds, and the camera image maps to itself.
 */
package com.sylera.pension.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylera.pension.R;

/**
 * An earlier form of the bottom bar: five tabs, of which the tapped one is shown selected.
 */
public class ExTExtview extends LinearLayout {

    ImageView iv_album_bg;
    ImageView iv_service_bg;
    ImageView iv_audio_bg;
    ImageView iv_my_bg;
    ImageView iv_camera_bg;
    TextView tv_album;
    TextView tv_service;
    TextView tv_audio;
    TextView tv_my;

    public ExTExtview(Context context) {
        this(context, null);
    }

    public ExTExtview(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_ex_textview, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Each line compares view with one tab, so passing a view that is none of the five clears
     * every background.
     */
    public void onClick(View view) {
        iv_album_bg.setSelected(view == tv_album);
        iv_service_bg.setSelected(view == tv_service);
        iv_audio_bg.setSelected(view == tv_audio);
        iv_my_bg.setSelected(view == tv_my);
        iv_camera_bg.setSelected(view == iv_camera_bg);
    }
}
