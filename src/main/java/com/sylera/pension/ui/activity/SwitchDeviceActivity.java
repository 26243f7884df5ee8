/*
 * Lists the account's devices and switches the login to a tapped one. Rows are drawn first from
 * the cached list in DeviceListEoManager, then redrawn from the presenter's deviceList answer,
 * which also replaces the cache. The row whose uid matches the logged-in user is marked selected.
 * Tapping any other row shows a loading prompt and asks the presenter to switch;
 * switchDeviceResult hides the prompt and then either completes the login with the returned data
 * or shows a failure toast.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrotec.common.bean.LoginInfo;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.bean.UserInfoBs;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.manager.DeviceListEoManager;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.mvp.BaseActivity;
import com.sylera.pension.R;
import com.sylera.pension.manage.LoginHelper;
import com.sylera.pension.presenter.ContactsContract;
import com.sylera.pension.presenter.ContactsPresenter;
import com.sylera.pension.ui.adapter.DevicesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换设备: the devices bound to the account; tapping another one logs in as it (/user/M10/V2/switch).
 */
public class SwitchDeviceActivity extends BaseActivity<ContactsContract.Presenter> implements ContactsContract.View {
    private DevicesAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_device;
    }

    @Override
    public ContactsContract.Presenter createPresenter() {
        return new ContactsPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DevicesAdapter();
        adapter.bindToRecyclerView(recyclerView);
        // Tapping the current device does nothing. Only other rows start a switch, sending their
        // uid as a string together with their deviceId.
        adapter.setOnItemClickListener((a, view, position) -> {
            UserInfoBs item = adapter.getItem(position);
            if (item != null && !item.isSelect) {
                showLoading("请稍后");
                getPresenter().switchDevice(String.valueOf(item.user.uid), item.user.deviceId);
            }
        });
        // The cached list is drawn at once, so rows appear before the deviceList answer arrives.
        showDevices(DeviceListEoManager.getInstance().getData());
        getPresenter().deviceList();
    }

    @Override
    public void initView() {
        findViewById(R.id.tvLeft).setOnClickListener(v -> finish());
    }

    /**
     * Rows are rebuilt in full on each call, so the selection follows the current login; with no
     * one logged in, no row is selected. For example, me.uid 7 with devices 5 and 7 selects only
     * the second.
     */
    private void showDevices(List<UserInfo> devices) {
        UserInfo me = UserManager.getInstance().getUserInfo();
        List<UserInfoBs> rows = new ArrayList<>();
        for (UserInfo device : devices) {
            UserInfoBs row = new UserInfoBs();
            row.user = device;
            row.isSelect = me != null && device.uid == me.uid;
            rows.add(row);
        }
        adapter.setNewData(rows);
    }

    @Override
    public void deviceListResult(boolean success, List<UserInfo> result, String sn) {
        if (success) {
            // The cache is written first and then read back, so the screen shows whatever the
            // cache now holds. On failure the earlier rows stay.
            DeviceListEoManager.getInstance().setData(result);
            showDevices(DeviceListEoManager.getInstance().getData());
        }
    }

    @Override
    public void switchDeviceResult(boolean success, LoginInfo data, String sn) {
        // The loading prompt is dismissed for both outcomes before either branch runs.
        dismissLoading();
        if (success) {
            LoginHelper.getInstance().loginSuccess(this, data);
        } else {
            ToastUtils.showShortToast("切换失败");
        }
    }
}
