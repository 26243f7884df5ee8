/*
 * Shows a bottom sheet with five preset rows and an off row, marking the one that matches
 * SleepAudioTimeManager's saved state. A tap writes the choice back, rereads the config, posts
 * SleepTimeSettingEvent.STATUS_CHANGE, shows a toast and closes.
 */
package com.sylera.her.audio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.sylera.her.audio.R;
import com.sylera.her.audio.event.SleepTimeSettingEvent;
import com.sylera.her.audio.manager.SleepAudioTimeManager;
import com.sylera.her.audio.model.SleepTimeBean;
import com.sylera.her.audio.ui.adapter.SleepTimeListAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The sleep timer: sleep audio stops after the minutes picked, or the timer is turned off (the
 * last row). The choice is kept by SleepAudioTimeManager and counts from when it is made.
 */
public class SleepTimeDialog extends Dialog {

    /**
     * Each entry becomes a row whose time is in seconds, so 45 becomes 2700.
     */
    private static final long[] MINUTES = {10, 20, 30, 45, 60};

    private SleepTimeListAdapter adapter;

    public SleepTimeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView; Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sleep_time);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        SleepAudioTimeManager manager = SleepAudioTimeManager.getInstance();
        List<SleepTimeBean> options = new ArrayList<>();
        for (long minutes : MINUTES) {
            SleepTimeBean option = new SleepTimeBean(minutes * 60, 0);
            // A preset is marked only while the timer is on and the saved seconds match exactly.
            // With the timer on and 1800 saved, the 30-minute row is marked, while a saved length
            // not in the list marks no row.
            option.select = manager.getIsOpenStime() && manager.getSettingSleepTSeconds() == option.time;
            options.add(option);
        }
        // Time 0 and type 1 make choose treat this row as turning the timer off.
        SleepTimeBean off = new SleepTimeBean(0, 1);
        off.select = !manager.getIsOpenStime();
        options.add(off);

        RecyclerView recyclerView = findViewById(R.id.rvSleepTime);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SleepTimeListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(options);
        adapter.setOnItemChildClickListener((a, view, position) -> choose(adapter.getItem(position)));
    }

    private void choose(SleepTimeBean option) {
        if (option == null) {
            return;
        }
        adapter.resetSelect();
        option.select = true;
        adapter.notifyDataSetChanged();
        SleepAudioTimeManager manager = SleepAudioTimeManager.getInstance();
        manager.setIsOpenStime(option.type == 0);
        // Turning the timer off leaves the last saved length in place; only the switch changes.
        if (option.type == 0) {
            manager.setSettingSleepTSeconds(option.time);
        }
        // Rereads the saved switch and length, as the controller does when it is created, so the
        // choice takes effect at once.
        manager.updataSleepTimeConfig();
        EventBus.getDefault().post(SleepTimeSettingEvent.STATUS_CHANGE);
        // Converts seconds back to minutes for the text: 2700 / 60 gives 45.
        ToastUtils.showShort(option.type == 0 ? (option.time / 60) + " 分钟后自动停止" : "已关闭定时");
        dismiss();
    }
}
