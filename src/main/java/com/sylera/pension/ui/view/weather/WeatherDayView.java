/*
 * One forecast row: it inflates its own layout and binds the child views. updateData fills them
 * from a single day's entry and draws a temperature bar against a range passed in by the caller.
 * Tall instances get larger text and fixed pixel offsets. Any exception during an update is
 * swallowed, so children the update did not reach keep what they showed before.
 */
package com.sylera.pension.ui.view.weather;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.AlarmEntity;
import com.sylera.pension.model.bean.WeatherData;
import com.sylera.pension.ui.view.TemperatureProgressView;
import com.sylera.pension.util.DateUtils;
import com.sylera.pension.util.SourceUtils;
import com.blankj.utilcode.util.StringUtils;

public class WeatherDayView extends RelativeLayout {
    @BindView(R.id.tv_weak_day)
    TextView mTvWeakOne;
    @BindView(R.id.iv_weak_day)
    ImageView mIvWeakOne;
    @BindView(R.id.tv_weak_day_low_temperature)
    TextView mTvWeakOneLowTemperature;
    @BindView(R.id.tv_weak_day_hign_temperature)
    TextView mTvWeakOneHighTemperature;
    @BindView(R.id.tv_weak_day_auality)
    TextView tvWeakDayAuality;
    @BindView(R.id.view_slide)
    TemperatureProgressView mViewSlide;
    @BindView(R.id.tv_weak_day_condition)
    TextView tvWeakDayCondition;
    static int nFlag = 0;

    public WeatherDayView(Context context) {
        this(context, null);
    }

    public WeatherDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout must contain every id bound above; ButterKnife.bind throws if one is missing.
        inflater.inflate(R.layout.widget_weather_day, this);
        ButterKnife.bind(this);
    }

    public void updateData(WeatherData.WeatherDataInfo dataInfo, int lowerTempIndex, int highTempIndex, AlarmEntity currentDayAlarm) {
        try {
            // The layout-params height is in pixels, so rows taller than 300 px switch to the
            // large layout. setTextSize(float) takes sp, while the margins and sizes set here are
            // pixels.
            if (getLayoutParams().height > 300) {
                mTvWeakOne.setTextSize(32);
                RelativeLayout.LayoutParams mTvWeakOne_LP = ((RelativeLayout.LayoutParams) mTvWeakOne.getLayoutParams());
                mTvWeakOne_LP.topMargin = 25;
                mTvWeakOne.setLayoutParams(mTvWeakOne_LP);
                RelativeLayout.LayoutParams mIvWeakOne_LP = ((RelativeLayout.LayoutParams) mIvWeakOne.getLayoutParams());
                mIvWeakOne_LP.topMargin = 120;
                mIvWeakOne_LP.width = 140;
                mIvWeakOne_LP.height = 140;
                mIvWeakOne.setLayoutParams(mIvWeakOne_LP);
                mTvWeakOneLowTemperature.setTextSize(32);
                RelativeLayout.LayoutParams mTvWeakOneLowTemperature_LP = ((RelativeLayout.LayoutParams) mTvWeakOneLowTemperature.getLayoutParams());
                mTvWeakOneLowTemperature_LP.topMargin = 270;
                mTvWeakOneLowTemperature.setLayoutParams(mTvWeakOneLowTemperature_LP);
                mTvWeakOneHighTemperature.setTextSize(32);
                RelativeLayout.LayoutParams mTvWeakOneHighTemperature_LP = ((RelativeLayout.LayoutParams) mTvWeakOneHighTemperature.getLayoutParams());
                mTvWeakOneHighTemperature_LP.topMargin = 270;
                mTvWeakOneHighTemperature.setLayoutParams(mTvWeakOneHighTemperature_LP);
                RelativeLayout.LayoutParams mViewSlide_LP = ((RelativeLayout.LayoutParams) mViewSlide.getLayoutParams());
                mViewSlide_LP.topMargin = 340;
                mViewSlide_LP.leftMargin = 30;
                mViewSlide_LP.rightMargin = 30;
                mViewSlide_LP.height = 20;
                mViewSlide.setLayoutParams(mViewSlide_LP);
            }

            mTvWeakOne.setText(DateUtils.getWeekStringByDate(dataInfo.getDate()));
            if (!TextUtils.isEmpty(dataInfo.getCondition())) {
                int imageById = SourceUtils.getImageResByKey(dataInfo.getCondition());
                mIvWeakOne.setImageResource(imageById);
            }
            mTvWeakOneLowTemperature.setText(dataInfo.getMin_tp() + "°");
            mTvWeakOneHighTemperature.setText(dataInfo.getMax_tp() + "°");

            // Missing quality shows the first fixed label. Any value containing the keyword below
            // collapses to the second label, and other values are shown as given.
            String quality = "良";
            if (!StringUtils.isEmpty(dataInfo.getQuality())) {
                if (dataInfo.getQuality().contains("污染")) {
                    quality = "差";
                } else {
                    quality = dataInfo.getQuality();
                }
            }
            tvWeakDayAuality.setText(quality);
            tvWeakDayCondition.setText(dataInfo.getCondition());


            // A non-numeric max_tp or min_tp throws here. The catch then ends the update with the
            // texts already set and the bar left unchanged.
            int highTemp = Integer.parseInt(dataInfo.getMax_tp());
            int lowTemp = Integer.parseInt(dataInfo.getMin_tp());
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mViewSlide.getLayoutParams();
            // Translucent black track. The corner radius is half the bar's height so each end is
            // fully rounded; the large layout's 20 px height gives a 10 px radius.
            int colorBG = 0x33000000;
            GradientDrawable gdNormal = new GradientDrawable();
            gdNormal.setColor(colorBG);
            float radius = (layoutParams.height) / 2f;
            gdNormal.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            mViewSlide.setBackground(gdNormal);
            // The first two arguments are the range computed in BaseWeatherView, passed unchanged
            // to every row; the last two are this day's parsed temperatures.
            mViewSlide.setProgress(lowerTempIndex, highTempIndex, lowTemp, highTemp);
        } catch (Exception e) {
        }
    }
}
