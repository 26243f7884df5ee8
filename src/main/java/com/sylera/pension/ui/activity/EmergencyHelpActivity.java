/*
 * Sets up the screen in initData: the title, the back and send clicks, and a label with the last
 * known location's POI name. initView does nothing. Sending reads the location again, records an
 * analytics click, and calls emergencyContact with the POI and AOI names and the coordinates as
 * strings. Server code 0 posts EmergencyHelpEndEvent and closes the screen; any other code shows
 * the server message.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.sylera.pension.R;
import com.sylera.pension.event.EmergencyHelpEndEvent;
import com.sylera.pension.http.ApiUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrotec.common.location.LocationUtils;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.util.CountlyUtil;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Calls for help: sends where the phone is to the user's family through the server, then closes
 * and lets the service tab show that they were told. Without a location fix nothing is sent.
 */
public class EmergencyHelpActivity extends BaseActivity {

    /**
     * The "我要呼救" kind of the rescue click.
     */
    private static final int HELP_TYPE_CALL = 1;

    private TextView tvLocation;

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_emergency_help;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvLocation = findViewById(R.id.tvLocation);
        addClickListener(R.id.tvLeft, R.id.tvSend);
        ((TextView) findViewById(R.id.tvTitle)).setText("紧急求助");
        AMapLocation location = LocationUtils.getLastKnownLocation();
        // The label is set only here and is not updated while the screen stays open.
        tvLocation.setText(location == null ? "正在获取您的位置" : "当前位置：" + location.getPoiName());
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvLeft) {
            finish();
        } else if (id == R.id.tvSend) {
            sendHelp();
        }
    }

    private void sendHelp() {
        // Read again at send time, so a fix obtained after the screen opened is still used.
        AMapLocation location = LocationUtils.getLastKnownLocation();
        if (location == null) {
            ToastUtils.showShort("暂未获取到您的位置，请稍后再试");
            return;
        }
        // Recorded before the request, so the click is counted whatever the outcome.
        CountlyUtil.serviceHelpClick(HELP_TYPE_CALL);
        // A loading dialog stays up until one of the two callbacks dismisses it.
        showLoading("");
        ApiUtil.getApiInstance()
                .emergencyContact(location.getPoiName(), location.getAoiName(),
                        String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    dismissLoading();
                    if (info.getC() == 0) {
                        EventBus.getDefault().post(new EmergencyHelpEndEvent());
                        finish();
                    } else {
                        ToastUtils.showShort(info.getM());
                    }
                }, er -> {
                    dismissLoading();
                    // A network or parse error shows the throwable's own message.
                    ToastUtils.showShort(er.getMessage());
                });
    }
}
