/*
 * Tests the service tab's weather card, the step counter started by the main screen and the
 * exercise screens. The location comes from a fix set with the static
 * AMapLocationClient.setDeviceLocation, and weather and step data come from the backend. Results
 * are read from the app's caches (SharePreUtils, the StepDataDao rows, SPUtils) and from the
 * reports the backend received. card finds a card by its item type in the home list and scrolls it
 * into view first.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ixrotec.common.Constants;
import com.ixrotec.common.bean.ReportSportInfoParm;
import com.ixrotec.common.location.LocationUtils;
import com.ixrotec.common.manager.UserManager;
import com.sylera.pension.model.bean.HomeServiceMainBean;
import com.sylera.pension.stepcounter.bean.StepEntity;
import com.sylera.pension.stepcounter.dao.StepDataDao;
import com.sylera.pension.stepcounter.utils.TimeStepUtil;
import com.sylera.pension.ui.activity.ExerciseActivity;
import com.sylera.pension.ui.activity.ExerciseHistoryActivity;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.activity.WeatherActivity;
import com.sylera.pension.util.SharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

/**
 * The weather page from the service tab's weather card, the step counting started by the main
 * screen, and the exercise screens opened from the step card.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherStepsTest extends AppTestBase {

    @Test
    public void weatherOfTheLocatedCityAndItsSameDayCache() throws Exception {
        AMapLocation fix = new AMapLocation("gps");
        fix.setCity("上海市");
        fix.setPoiName("人民广场");
        AMapLocationClient.setDeviceLocation(fix);
        // Without the location permissions the tab would not ask for a fix, and the weather
        // request names the fix's city.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.PREMISSIONS_LOCATIONCLICK);
        MainActivity main = serviceTab("13800011001");
        Context app = RuntimeEnvironment.getApplication();
        // The tab's fix asks for the weather of its city, and the card shows it.
        waitFor("the weather", () -> String.valueOf(SharePreUtils.getLastData(app)).contains("上海市"));
        // Item type -1 is the weather card.
        android.view.View lift = card(main, -1);
        waitFor("the card's weather", () -> ((TextView) lift.findViewById(R.id.tv_lift_temperature)).getText().toString().startsWith("小雨"));
        assertEquals("人民广场", ((TextView) lift.findViewById(R.id.tv_lift_location)).getText().toString());

        // The card is looked up again rather than reusing lift, since the list may have bound a
        // different view to it by now.
        click(card(main, -1).findViewById(R.id.weather_ly));
        WeatherActivity weather = follow(WeatherActivity.class).get();
        waitFor("today", () -> screen(weather).contains("最高15° 最低9°"));
        String shown = screen(weather);
        assertTrue(shown, shown.contains("人民广场") && shown.contains("小雨") && shown.contains("12°"));

        // A cache saved on another day is not used; one that parses to null shows nothing either.
        app.getSharedPreferences("weather_sp", Context.MODE_PRIVATE).edit().putString("weather_save_time", "2000-01-01").commit();
        WeatherActivity stale = org.robolectric.Robolectric.buildActivity(WeatherActivity.class).setup().get();
        settle(200);
        assertFalse(screen(stale), screen(stale).contains("最高15°"));
        SharePreUtils.setWeatherSaveTime(app);
        // Today's date with the text "null", which parses to no data: the page must show no high
        // and low either.
        SharePreUtils.setLastData(app, "null");
        WeatherActivity empty = org.robolectric.Robolectric.buildActivity(WeatherActivity.class).setup().get();
        settle(200);
        assertFalse(screen(empty), screen(empty).contains("最高"));
        // The fix is static state, so it is cleared for the tests that run after this one.
        AMapLocationClient.setDeviceLocation(null);
    }

    @Test
    public void stepsGoToTodaysRowAndToTheServerAndTheExerciseScreens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric has no step counter until one is added to the shadow SensorManager.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        StepDataDao dao = new StepDataDao(app);
        // A row for a past day with 1234 steps, which must come through the new readings
        // unchanged.
        StepEntity yesterday = new StepEntity();
        yesterday.setCurDate("2000-01-01");
        yesterday.setSteps(1234);
        dao.addNewData(yesterday);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.PREMISSIONS_LOCATIONCLICK);

        String phone = "13800011002";
        MainActivity main = serviceTab(phone);
        // Yesterday's last report, more steps than today's at the same place, holds none of today's back.
        ReportSportInfoParm yesterdays = new ReportSportInfoParm();
        yesterdays.step = 1234;
        // Uses the same place the app will report, or null when there is no fix, so the cached
        // report matches today's place.
        yesterdays.location = LocationUtils.getLastKnownLocation() == null ? null : LocationUtils.getLastKnownLocation().getPoiName();
        SPUtils.getInstance().put("reportSportInfoParmCache", GsonUtils.toJson(yesterdays));
        long uid = backend().usersByMobile.get(phone).uid;
        // The first reading, 100, is the base. The later 700 adds 700 - 100 = 600 steps to today's
        // row.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{100}).build());
        // The first report reaches the server before the next reading, as on a device, so they arrive in order.
        waitFor("the first report", () -> backend.StepReports.of(backend(), uid).size() == 1);
        // Sent only after the first report has reached the backend, so the two reports arrive in
        // order.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{700}).build());
        String today = TimeStepUtil.Companion.getCurrentDate();
        assertEquals(600, dao.getCurDataByDate(today).getSteps().intValue());
        assertEquals(1234, dao.getCurDataByDate("2000-01-01").getSteps().intValue());
        // The latest report must carry 600 steps, not 600 plus the cached 1234.
        waitFor("the step report", () -> !backend.StepReports.of(backend(), uid).isEmpty() && (long) last(uid).get("step") == 600);
        assertTrue((long) last(uid).get("sportTime") < 600);

        click(card(main, 4).findViewById(R.id.relCover));
        ExerciseActivity exercise = follow(ExerciseActivity.class).get();
        // Two rows in the rank list.
        waitFor("the rank", () -> ((RecyclerView) exercise.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 2);
        assertTrue(screen(exercise), screen(exercise).contains("600"));
        // The daily target: a number too long for a step count is asked for again, a valid one is kept.
        View targetIcon = holder(exercise.findViewById(R.id.recyclerview), 0).itemView.findViewById(R.id.tvMbIcon);
        click(targetIcon);
        AlertDialog tooLong = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(tooLong).getView()).setText("99999999999");
        click(tooLong.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("请输入目标步数", toast());
        click(targetIcon);
        AlertDialog valid = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(valid).getView()).setText("8000");
        click(valid.getButton(DialogInterface.BUTTON_POSITIVE));
        // The accepted target is stored in the logged-in user's info.
        waitFor("the new target", () -> Integer.valueOf(8000).equals(UserManager.getInstance().getUserInfo().getTargetStep()));
        click(exercise.findViewById(R.id.tvRight));
        ExerciseHistoryActivity history = follow(ExerciseHistoryActivity.class).get();
        assertTrue(screen(history), screen(history).contains("本周记录"));
    }

    private static java.util.Map<String, Object> last(long uid) {
        // Throws if no report exists yet, so callers wait for one first.
        List<java.util.Map<String, Object>> reports = backend.StepReports.of(backend(), uid);
        return reports.get(reports.size() - 1);
    }

    /**
     * Returns the first card whose item type matches. It scrolls to that card and idles the main
     * looper so that the holder is laid out, and throws an AssertionError when no card has the
     * type.
     */
    private static android.view.View card(MainActivity main, int itemType) {
        RecyclerView list = cards(main);
        List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (((HomeServiceMainBean) data.get(i)).getItemType() == itemType) {
                list.scrollToPosition(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no card of type " + itemType);
    }
}
