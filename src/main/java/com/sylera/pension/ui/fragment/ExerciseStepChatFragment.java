/*
 * Draws a bar chart of step counts for the seven days ending today, one bar per day. initData
 * registers with EventBus and fills dayLabels with the seven dates, oldest first. It then
 * overwrites the weekday captions in labels, configures the chart, and loads every stored
 * StepEntity into the matching bar. The x-axis formatter reads the shared labels array, so
 * initWeekDatas must run before the chart first draws. The EventBus registration made in initData
 * is undone in onDestroyView.
 */
package com.sylera.pension.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.sylera.her.audio.event.ClearTabSelectAnimEvent;
import com.sylera.her.audio.model.FmCityResult;
import com.sylera.her.audio.presenter.FmContract;
import com.sylera.her.audio.presenter.FmPresenter;
import com.sylera.pension.R;
import com.sylera.pension.stepcounter.bean.StepEntity;
import com.sylera.pension.stepcounter.dao.StepDataDao;
import com.sylera.pension.stepcounter.utils.TimeStepUtil;
import com.blankj.utilcode.util.CollectionUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.ixrotec.common.mvp.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExerciseStepChatFragment extends BaseFragment<FmContract.Presenter> implements FmContract.View {
    @BindView(R.id.mBarChart)
    BarChart barChart;
    @BindView(R.id.nestedView)
    NestedScrollView nestedView;
    /**
     * Created lazily on the first syncStepDatas call and reused after that.
     */
    private StepDataDao stepDataDao = null;
    private String curSelDate = TimeStepUtil.Companion.getCurrentDate();
    /**
     * Seven dates from getBeforeSevenDay, with index 0 six days ago and index 6 today; bar x
     * positions use the same indices.
     */
    String[] dayLabels;

    /**
     * Puts groupBean into the argument Bundle under the key "groupBean", so the class of groupBean
     * must be Serializable.
     */
    public static ExerciseStepChatFragment getInstance(FmCityResult.FmCityEntity groupBean) {
        ExerciseStepChatFragment pageFragment = new ExerciseStepChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupBean", groupBean);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public FmContract.Presenter createPresenter() {
        return new FmPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration is paired with unregister in onDestroyView; the class has an @Subscribe
        // method, so EventBus accepts it.
        EventBus.getDefault().register(this);
        // Must come before initUI and syncStepDatas, because both the axis captions and the
        // date-to-bar matching read arrays filled here.
        initWeekDatas();
        initUI();
        syncStepDatas();
    }

    private void initUI() {
        //图标样式
        barChart.setScaleEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.getDescription().setEnabled(false);
        barChart.setFitBars(true);        //柱状图
        barChart.setDrawGridBackground(false);
        barChart.animateXY(1500, 1500);     //加载动画
        XAxis xAxis = barChart.getXAxis();  //x轴标签
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);     //底部显示x轴标签
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#361605"));
        // Turns each x position into the weekday caption at the same index of labels, e.g. x = 6
        // shows today's caption.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return labels[(int) value];
            }
        });
        YAxis axisLeft = barChart.getAxisLeft();   //y轴
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setAxisMinimum(0f);    //保证y轴起点为0
        axisLeft.setTextColor(Color.parseColor("#361605"));
        YAxis yAxisR = barChart.getAxisRight();

        // Only the left axis shows values, so the right axis is turned off.
        yAxisR.setEnabled(false);
    }

    private void syncStepDatas() {
        if (stepDataDao == null) {
            stepDataDao = new StepDataDao(getContext());
        }
        // Every stored record is read; those whose date falls outside the seven-day window are
        // dropped further down.
        List<StepEntity> stepEntityList = stepDataDao.getAllDatas();
        // Stays 0 when the list is empty or null, so the loop below adds nothing and all bars stay
        // at zero.
        int classCount = 0;
        if (!CollectionUtils.isEmpty(stepEntityList)) {
            classCount = stepEntityList.size();
        }
        // Seven bars at x = 0..6 always exist and start at 0 steps, so days without a record still
        // appear as empty slots.
        ArrayList<BarEntry> values = new ArrayList<>();
        BarEntry barEntry0 = new BarEntry(0, 0);
        BarEntry barEntry1 = new BarEntry(1, 0);
        BarEntry barEntry2 = new BarEntry(2, 0);
        BarEntry barEntry3 = new BarEntry(3, 0);
        BarEntry barEntry4 = new BarEntry(4, 0);
        BarEntry barEntry5 = new BarEntry(5, 0);
        BarEntry barEntry6 = new BarEntry(6, 0);
        values.add(barEntry0);
        values.add(barEntry1);
        values.add(barEntry2);
        values.add(barEntry3);
        values.add(barEntry4);
        values.add(barEntry5);
        values.add(barEntry6);
        if (!CollectionUtils.isEmpty(stepEntityList)) {
            for (int i = 0; i < classCount; i++) {
                StepEntity stepEntity = stepEntityList.get(i);
                int steps = stepEntity.getSteps();
                int xSortIdx = -1;
                boolean isShowTag = false;
                // Linear search of the seven dates for the record's curDate; xSortIdx stays -1 and
                // isShowTag false when nothing matches.
                for (int xIdx = 0; xIdx < dayLabels.length; xIdx++) {
                    String xDate = dayLabels[xIdx];
                    if (xDate.equals(stepEntity.getCurDate())) {
                        xSortIdx = xIdx;
                        isShowTag = true;
                        break;
                    }
                }
                if (isShowTag) {
                    // setY overwrites the bar's value, so if two records share a date the later
                    // one in the list wins.
                    values.get(xSortIdx).setY(steps);
                }
            }
        }

        // On later calls the existing data set is reused and refreshed, keeping the formatter and
        // styling set below.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set.setValues(values);  // 更新数据源的数据
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {

            //绘制图表
            BarDataSet barDataSet = new BarDataSet(values, "步行图");
            barDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Zero-step bars show no text; any other value is printed with the 步 suffix,
                    // e.g. 5234 becomes "5234步".
                    int barValue = (int) value;
                    return barValue == 0 ? "" : barValue + "步";
                }
            });
            // This overload takes color resource ids and resolves them through the activity, so
            // the array holds R.color ids, not ARGB values.
            barDataSet.setColors(new int[]{R.color.main_text_color}, getActivity());
            barDataSet.setBarBorderWidth(0f);   //柱形边框宽度
            List<IBarDataSet> iBarSets = new ArrayList<>();
            iBarSets.add(barDataSet);
            BarData barData = new BarData(iBarSets);
            barData.setValueTextColor(Color.parseColor("#361605"));
            float xValNumTextSize = 12f;
            barData.setValueTextSize(xValNumTextSize);   //柱形上文字大小
            barChart.setData(barData);
        }

        barChart.setFitBars(true);
        barChart.invalidate();
    }

    /**
     * Default captions, indexed 0..6; initWeekDatas replaces each one with the weekday of the date
     * at the same index of dayLabels.
     */
    String[] labels = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public void initWeekDatas() {
        dayLabels = getBeforeSevenDay();
        for (int idx = 0; idx < dayLabels.length; idx++) {
            String showDate = dayLabels[idx];
            String weekDesc = TimeStepUtil.Companion.getWeekStr(showDate);
            labels[idx] = weekDesc;
        }
    }

    /**
     * 获取包括今天在内最近七天的日期
     *
     * @return 按时间先后排列的七天日期，最后一个为今天
     */
    public static String[] getBeforeSevenDay() {
        String[] strs = new String[7];
        SimpleDateFormat dft = TimeStepUtil.Companion.getDateFormat();
        Calendar beforeSeven = null;
        // For i = 0..5 the offset is -(i+1) days, stored at index 5-i: yesterday goes to index 5
        // and six days ago to index 0.
        for (int i = 0; i < 6; i++) {
            beforeSeven = Calendar.getInstance();
            beforeSeven.add(Calendar.DATE, 0 - i - 1);
            strs[5 - i] = dft.format(beforeSeven.getTime());
        }

        // Today fills the last slot, completing the oldest-to-newest order that syncStepDatas
        // relies on.
        beforeSeven = Calendar.getInstance();
        beforeSeven.add(Calendar.DATE, 0);
        strs[6] = dft.format(beforeSeven.getTime());
        return strs;
    }

    /**
     * The body does nothing with the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyTabSelect(ClearTabSelectAnimEvent event) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exercisechat;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onDestroyView() {
        // Unregisters before the superclass tears down the view, matching the register call in
        // initData.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
