/*
 * Process-wide holder of the device list, read and replaced by callers. getData never returns
 * null, since setData swaps null for an empty list, and it hands out the stored list itself.
 */
package com.ixrotec.common.manager;

import com.ixrotec.common.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory cache of the devices bound to the account, filled from /user/M10/V2/deviceList.
 */
public class DeviceListEoManager {
    private static final DeviceListEoManager instance = new DeviceListEoManager();
    private List<UserInfo> data = new ArrayList<>();

    private DeviceListEoManager() {
    }

    public static DeviceListEoManager getInstance() {
        return instance;
    }

    public List<UserInfo> getData() {
        return data;
    }

    public void setData(List<UserInfo> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }
}
