/*
 * Weather screen whose only control is the left title view, which closes the activity. The class
 * supplies its layout, a WeatherPresenter, white text for the back view and status-bar styling
 * through the BaseActivity hooks; initData has no work.
 */
package com.sylera.pension.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.pension.R;
import com.sylera.pension.presenter.WeatherContract;
import com.sylera.pension.presenter.WeatherPresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.mvp.BaseActivity;

public class WeatherActivity extends BaseActivity<WeatherContract.Presenter> implements WeatherContract.View{

    @BindView(R.id.tvLeft)
    TextView tvLeft;

    @BindView(R.id.weatherFullView)
    View weatherFullView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public WeatherContract.Presenter createPresenter() {
        return new WeatherPresenter();
    }

    @Override
    public void initView() {
        // Forces white text on the back view regardless of the layout's colour.
        tvLeft.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    protected void initImmersionBar() {
        // Uses dark status-bar icons and adds top margin to rel_title so the title bar sits below
        // the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).titleBarMarginTop(R.id.rel_title).init();
    }

    @OnClick(R.id.tvLeft)
    @Override
    public void onClick(View view) {
        // The id check keeps this handler correct if more views are routed to it later.
        if (view.getId() == R.id.tvLeft) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weather;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
