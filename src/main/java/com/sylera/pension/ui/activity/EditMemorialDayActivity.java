/*
 * Keeps the user's memorial days as a JSON list in the cached UserInfo.anniversaryDay. initData
 * reads the target id from the intent, where -1 means a new entry. initView fills the name and the
 * date picker from the entry with that id. save reads the list again, updates the entry or appends
 * a new one, and sends the whole JSON to updateUserMsg. Only after the server accepts it is the
 * same JSON written back into the cached UserInfo and the screen closed.
 */
package com.sylera.pension.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.model.bean.Anniversary;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adds (id -1) or edits one of the user's memorial days: a name and a date, saved with the user's
 * profile as the JSON list anniversaryDay.
 */
public class EditMemorialDayActivity extends BaseActivity {

    private EditText etName;
    private DatePicker datePicker;
    private int id;

    /**
     * Pass -1 to create a new day, or a stored id to edit that entry.
     */
    public static void launch(Activity activity, int id) {
        Intent intent = new Intent(activity, EditMemorialDayActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_memorial_day;
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra gives -1, so the screen opens in create mode.
        id = getIntent().getIntExtra("id", -1);
    }

    @Override
    public void initView() {
        etName = findViewById(R.id.etName);
        datePicker = findViewById(R.id.datePicker);
        ((TextView) findViewById(R.id.tvTitle)).setText(id == -1 ? "创建纪念日" : "编辑纪念日");
        addClickListener(R.id.tvLeft, R.id.tvSave);
        // Each entry with a matching id is applied, so with duplicate ids the last one shown wins.
        // Ids from save start at 1, so -1 matches none and the fields keep their defaults.
        for (Anniversary anniversary : anniversaries()) {
            if (anniversary.id == id) {
                etName.setText(anniversary.name);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(anniversary.date);
                // Calendar.MONTH is zero-based, the same as DatePicker's month, so it passes
                // straight through.
                datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
    }

    /**
     * The user's memorial days as last stored.
     */
    private List<Anniversary> anniversaries() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // No logged-in user or no stored string gives an empty, mutable list, so save can append
        // to it.
        if (userInfo == null || TextUtils.isEmpty(userInfo.anniversaryDay)) {
            return new ArrayList<>();
        }
        return GsonUtils.fromJson(userInfo.anniversaryDay, new TypeToken<ArrayList<Anniversary>>() {
        }.getType());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeft) {
            finish();
        } else if (v.getId() == R.id.tvSave) {
            save();
        }
    }

    private void save() {
        String name = etName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            showToast("请输入纪念日名称");
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // clear() resets the time fields, so the stored date is local midnight of the picked day
        // rather than the current time of day.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        List<Anniversary> list = anniversaries();
        Anniversary day = null;
        // A new id is one more than the largest stored id. For stored ids 1 and 3 the new day gets
        // 4. An empty list gives 1.
        int maxId = 0;
        for (Anniversary anniversary : list) {
            maxId = Math.max(maxId, anniversary.id);
            if (anniversary.id == id) {
                day = anniversary;
            }
        }
        // No entry matched, either because this is a new day or because the edited one is gone, so
        // a fresh entry is appended.
        if (day == null) {
            day = new Anniversary();
            day.id = maxId + 1;
            list.add(day);
        }
        day.name = name;
        day.date = calendar.getTimeInMillis();
        String json = GsonUtils.toJson(list);
        // Only the last argument carries data here: the full anniversary JSON.
        ApiUtil.getApiInstance().updateUserMsg(null, null, null, null, null, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.getC() == 0) {
                        UserInfo userInfo = UserManager.getInstance().getUserInfo();
                        // The cache is changed only on server code 0, so the local copy matches
                        // what the server accepted.
                        userInfo.anniversaryDay = json;
                        UserManager.getInstance().setUserInfo(userInfo);
                        showToast("保存成功");
                        finish();
                    } else {
                        // The server's message is shown when it has one; otherwise a generic retry
                        // hint.
                        showToast(result == null || StringUtils.isEmpty(result.getM()) ? "保存失败，请重试" : result.getM());
                    }
                }, e -> showToast("保存失败，请重试"));
    }
}
