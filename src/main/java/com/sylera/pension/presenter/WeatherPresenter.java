/*
 * Presenter bound to WeatherContract.View that adds only a log tag to BasePresent.
 */
package com.sylera.pension.presenter;

import com.ixrotec.common.mvp.BasePresent;

public class WeatherPresenter extends BasePresent<WeatherContract.View> implements  WeatherContract.Presenter {
    public static final String TAG = "WeatherPresenter";
}
