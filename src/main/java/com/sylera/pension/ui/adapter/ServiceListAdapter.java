/*
 * Binds a home-screen service list where each bean's item type picks one of four layouts: a
 * weather header, a step counter, an empty placeholder, or a common image card. The constructor
 * registers those layouts and calls updateLocation, which stores the user info and last known
 * location that the step bindings read later. convert sends each row to its binder. Step data can
 * be refreshed in two ways: updateStepData rebinds the step row with a payload, so only its texts
 * change through convertPayloads, and updateLocation rebinds it fully with fresh user and location
 * snapshots.
 */
package com.sylera.pension.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.sylera.pension.R;
import com.sylera.pension.model.bean.HomeServiceMainBean;
import com.sylera.pension.ui.view.weather.WeatherLiftView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.Constants;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.location.LocationUtils;
import com.ixrotec.common.manager.UserManager;

import java.util.List;

public class ServiceListAdapter extends BaseMultiItemQuickAdapter<HomeServiceMainBean, BaseViewHolder> {
    /**
     * Holds 500 only until the constructor stores the real app screen width. bindViewCommon reads
     * the width again on every bind, while bindViewStep uses whatever value was last stored.
     */
    int appScreenWidth = 500;

    public ServiceListAdapter(List<HomeServiceMainBean> data) {
        super(data);

        appScreenWidth = ScreenUtils.getAppScreenWidth();

        // This call must come before any bind, because it fills userInfo and aMapLocation, which
        // bindViewStep and updateViewStep both read.
        updateLocation();

        // Each call maps an item type to a layout. Type -1 is the weather header, 4 the step card
        // and 0 the empty placeholder; every other registered type uses the common card layout.
        addItemType(-1, R.layout.item_service_weather_layout);
        addItemType(1, R.layout.item_service_layout);
        addItemType(1, R.layout.item_service_layout);
        addItemType(2, R.layout.item_service_layout);
        addItemType(3, R.layout.item_service_layout);
        addItemType(4, R.layout.item_service_step_layout);
        addItemType(5, R.layout.item_service_layout);
        addItemType(7, R.layout.item_service_layout);
        addItemType(6, R.layout.item_service_layout);
        addItemType(7, R.layout.item_service_layout);
        addItemType(0, R.layout.item_service_empty_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeServiceMainBean homeServiceMainBean) {
        // Any type not listed here, including 0, falls to bindViewCommon.
        switch (homeServiceMainBean.getItemType()) {
            case -1:
                bindViewWeather(baseViewHolder, homeServiceMainBean);
                break;
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
                bindViewCommon(baseViewHolder, homeServiceMainBean);
                break;
            case 4:
                bindViewStep(baseViewHolder, homeServiceMainBean);
                break;

            default:
                bindViewCommon(baseViewHolder, homeServiceMainBean);
                break;
        }
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, HomeServiceMainBean item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        // updateStepData sends payload 1, whose string "1" is not empty, so only the step texts
        // are redrawn. An empty list, or a null or blank first payload, returns after the default
        // payload handling.
        if (CollectionUtils.isEmpty(payloads)
                || StringUtils.isEmpty(payloads.get(0) == null ? null : payloads.get(0).toString())) {
            return;
        }
        updateViewStep(helper, item);
    }

    /**
     * These are snapshots, replaced only when updateLocation runs. They are not re-read on each
     * bind.
     */
    UserInfo userInfo;
    AMapLocation aMapLocation;

    private void updateViewStep(BaseViewHolder baseViewHolder, HomeServiceMainBean homeServiceMainBean) {
        String name = homeServiceMainBean.getMobileName();
        // The name may contain the two characters backslash and n. Turning them into a real
        // newline, so that "Daily\\nSteps" becomes two lines, lets the server split the title.
        if (!StringUtils.isEmpty(name) && name.contains("\\n")) {
            name = name.replace("\\n", "\n");
        }
        baseViewHolder.setText(R.id.tvName, name);

        TextView tvNowDayStep = (TextView) baseViewHolder.getView(R.id.tvNowDayStep);
        TextView tvDesc = (TextView) baseViewHolder.getView(R.id.tvDesc);
        TextView tvDesc1 = (TextView) baseViewHolder.getView(R.id.tvDesc1);

        tvNowDayStep.setText(homeServiceMainBean.getStep() + "");

        // Both values are widened to long before they are compared and subtracted.
        long targetStep = userInfo.getTargetStep().intValue();
        long nowStep = (long) homeServiceMainBean.getStep();

        String poiName = null;
        if (aMapLocation != null) {
            poiName = aMapLocation.getPoiName();
        }
        String location = "";
        if (!StringUtils.isEmpty(poiName)) {
            location = String.format("%s%s", "当前位置在", poiName);
        }
        tvDesc.setText(StringUtils.isEmpty(location) ? "" : location);


        String diff = "";
        // For example, a target of 6000 and 4500 steps shows the "still short by 1500 steps" text.
        // A step count equal to or above the target shows the goal-completed message.
        if (targetStep > nowStep) {
            diff = String.format("%s%s%s", "距离目标还差", (targetStep - nowStep), "步");
        } else {
            diff = "今日目标已完成，真棒";
        }
        tvDesc1.setText(diff);
    }

    private void bindViewCommon(BaseViewHolder baseViewHolder, HomeServiceMainBean homeServiceMainBean) {
        ImageView ivCover = (ImageView) baseViewHolder.getView(R.id.ivCover);
        Glide.with(mContext)
                .load(homeServiceMainBean.getMobileImgUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.transparent).error(R.color.color_f92).into(ivCover);


        String name = homeServiceMainBean.getMobileName();
        if (!StringUtils.isEmpty(name) && name.contains("\\n")) {
            name = name.replace("\\n", "\n");
        }
        baseViewHolder.setText(R.id.tvName, name);
        baseViewHolder.setText(R.id.tvNameDesc, homeServiceMainBean.getMobileTypeDesc());


        // The width is refreshed here, so a change in window width is picked up on the next bind
        // of a common card.
        appScreenWidth = ScreenUtils.getAppScreenWidth();
        RelativeLayout relContent = (RelativeLayout) baseViewHolder.getView(R.id.relContent);

        ViewGroup.LayoutParams layoutParams = relContent.getLayoutParams();
        // Type 5 gets the shorter card. With a 1080 px width, type 5 is 412 px tall (1080 × 0.382
        // = 412.56) and every other type is 656 px tall (1080 × 0.608 = 656.64).
        if (homeServiceMainBean.getType() == 5) {
            layoutParams.height = (int) (appScreenWidth * 0.382);
        } else {
            layoutParams.height = (int) (appScreenWidth * 0.608);
        }
        relContent.setLayoutParams(layoutParams);
    }

    /**
     * Does the full bind of the step card: the click target, its visibility, the cover height and
     * the same texts that updateViewStep redraws on a payload bind.
     */
    private void bindViewStep(BaseViewHolder baseViewHolder, HomeServiceMainBean homeServiceMainBean) {
        baseViewHolder.addOnClickListener(R.id.relCover);
        LinearLayout linNoPer = (LinearLayout) baseViewHolder.getView(R.id.linNoPer);

        LinearLayout linMsgDesc = (LinearLayout) baseViewHolder.getView(R.id.linMsgDesc);

        // The message area is always shown and the no-permission block is always hidden, whatever
        // the permission state.
        linMsgDesc.setVisibility(View.VISIBLE);
        linNoPer.setVisibility(View.GONE);

        RelativeLayout relCover = (RelativeLayout) baseViewHolder.getView(R.id.relCover);
        ViewGroup.LayoutParams layoutParams = relCover.getLayoutParams();
        // This uses the stored width, so it matches the 0.608 height of the common cards only
        // while that width is still current.
        layoutParams.height = (int) (appScreenWidth * 0.608);
        relCover.setLayoutParams(layoutParams);

        String name = homeServiceMainBean.getMobileName();
        if (!StringUtils.isEmpty(name) && name.contains("\\n")) {
            name = name.replace("\\n", "\n");
        }
        baseViewHolder.setText(R.id.tvName, name);

        TextView tvNowDayStep = (TextView) baseViewHolder.getView(R.id.tvNowDayStep);
        TextView tvDesc = (TextView) baseViewHolder.getView(R.id.tvDesc);
        TextView tvDesc1 = (TextView) baseViewHolder.getView(R.id.tvDesc1);

        tvNowDayStep.setText(homeServiceMainBean.getStep() + "");

        long targetStep = userInfo.getTargetStep().intValue();
        long nowStep = (long) homeServiceMainBean.getStep();

        String poiName = null;
        if (aMapLocation != null) {
            poiName = aMapLocation.getPoiName();
        }
        String location = "";
        if (!StringUtils.isEmpty(poiName)) {
            location = String.format("%s%s", "当前位置在", poiName);
        }
        tvDesc.setText(StringUtils.isEmpty(location) ? "" : location);


        String diff = "";
        if (targetStep > nowStep) {
            diff = String.format("%s%s%s", "距离目标还差", (targetStep - nowStep), "步");
        } else {
            diff = "今日目标已完成，真棒";
        }
        tvDesc1.setText(diff);
    }

    /**
     * 绑定天气显示
     */
    private void bindViewWeather(BaseViewHolder baseViewHolder, HomeServiceMainBean homeServiceMainBean) {
        baseViewHolder.addOnClickListener(R.id.weather_ly);
        LinearLayout linNoLocation = (LinearLayout) baseViewHolder.getView(R.id.linNoLocation);
        WeatherLiftView aWeatherView = (WeatherLiftView) baseViewHolder.getView(R.id.aWeatherView);
        // With the location permission granted, the weather view is shown. Without it, the weather
        // view is hidden and the no-location hint is shown in its place.
        boolean isPermission = PermissionUtils.isGranted(Constants.PREMISSIONS_LOCATIONCLICK);

        if (isPermission) {
            linNoLocation.setVisibility(View.GONE);
            aWeatherView.setVisibility(View.VISIBLE);
        } else {
            linNoLocation.setVisibility(View.VISIBLE);
            aWeatherView.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the new count on the first bean whose type is 4 and rebinds only that row with a
     * payload. It does nothing if the list is empty or has no such bean.
     */
    public void updateStepData(int step) {
        List<HomeServiceMainBean> data = getData();
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            HomeServiceMainBean homeServiceMainBean = data.get(i);

            // The search matches getType(), while convert dispatches on getItemType().
            if (homeServiceMainBean.getType() == 4) {
                homeServiceMainBean.setStep(step);
                notifyItemChanged(i, 1);
                break;
            }
        }
    }

    /**
     * Re-reads the current user and the last known location, then fully rebinds the first type 4
     * row so its location and goal texts use them.
     */
    public void updateLocation() {
        userInfo = UserManager.getInstance().getUserInfo();
        aMapLocation = LocationUtils.getLastKnownLocation();


        List<HomeServiceMainBean> data = getData();
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            HomeServiceMainBean homeServiceMainBean = data.get(i);

            if (homeServiceMainBean.getType() == 4) {
                // With no payload, the row goes through convert and bindViewStep again, not
                // through the payload path.
                notifyItemChanged(i);
                break;
            }
        }
    }

}
