/* Stand-in for AMap location (com.amap.api.location): a location fix, an android.location.Location with
   the place names and an error code (0 = a fix). Written from the app's calls; a run builds one and
   hands it to AMapLocationClient.setDeviceLocation. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String poiName;
    private String aoiName;
    private String city;
    private int errorCode;
    private String errorInfo;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
