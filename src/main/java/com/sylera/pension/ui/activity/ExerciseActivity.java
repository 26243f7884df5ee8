/*
 * Shows a list whose first row is a header, one ExerciseBean holding today's steps, the target and
 * the user's own like count. Step-rank rows from the presenter follow it. The header object is
 * reused on every rebuild, so later changes to it only need item 0 to be notified. New step counts
 * arrive as StepUpdateEvent on EventBus, which is registered in initData and unregistered in
 * onDestroy. Target and like changes go through the presenter, and its result callbacks patch the
 * cache and the rows.
 */
package com.sylera.pension.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.Constants;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.mvp.BaseActivity;
import com.sylera.pension.R;
import com.sylera.pension.event.StepUpdateEvent;
import com.sylera.pension.manage.StepManageManager;
import com.sylera.pension.model.bean.ExerciseBean;
import com.sylera.pension.model.result.StepRankResult;
import com.sylera.pension.presenter.ExerciseContract;
import com.sylera.pension.presenter.ExercisePresenter;
import com.sylera.pension.ui.adapter.ExerciseListAdapter;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's steps against the target, and the family step rank with likes.
 */
public class ExerciseActivity extends BaseActivity<ExerciseContract.Presenter> implements ExerciseContract.View {

    private ExerciseListAdapter adapter;
    /**
     * Final and re-added at index 0 on every rank result, so notifyItemChanged(0) always refers to
     * this object.
     */
    private final ExerciseBean header = new ExerciseBean();

    @Override
    public ExerciseContract.Presenter createPresenter() {
        return new ExercisePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        header.type = ExerciseBean.EXERCISE_TYPE_VIEW0;
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Without a cached user the target falls back to 5000 steps.
        header.targetStep = userInfo != null ? userInfo.getTargetStep() : 5000;
        header.steps = StepManageManager.getInstance().getMyToDayStep();
        List<ExerciseBean> list = new ArrayList<>();
        list.add(header);
        adapter = new ExerciseListAdapter(list);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.tvMbIcon) {
                showTargetDialog();
            } else if (view.getId() == R.id.location_tv) {
                // Opens the permission settings only while location permission is missing. Once it
                // is granted, the tap does nothing.
                if (!PermissionUtils.isGranted(Constants.PREMISSIONS_LOCATIONCLICK)) {
                    AndPermission.with(this).runtime().setting().start(0);
                }
            } else if (view.getId() == R.id.like_img) {
                ExerciseBean item = adapter.getItem(position);
                // Rows already liked, and the header (which has no bean), send no request.
                if (item != null && item.bean != null && !item.bean.praise) {
                    getPresenter().stepLike(item.bean.friendId);
                }
            }
        });
        EventBus.getDefault().register(this);
        getPresenter().stepRank();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("运动健康");
        ((TextView) findViewById(R.id.tvRight)).setText("历史数据");
        findViewById(R.id.tvLeft).setOnClickListener(this);
        findViewById(R.id.tvRight).setOnClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).titleBarMarginTop(R.id.rel_title).init();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvLeft) {
            finish();
        } else if (view.getId() == R.id.tvRight) {
            ActivityUtils.startActivity(ExerciseHistoryActivity.class);
        }
    }

    private void showTargetDialog() {
        EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setText(String.valueOf(header.targetStep));
        new AlertDialog.Builder(this).setTitle("每日目标步数").setView(editText)
                .setPositiveButton("确定", (d, w) -> {
                    String text = editText.getText().toString().trim();
                    int target;
                    try {
                        // Empty, non-numeric or too-large input becomes 0. For example, "abc"
                        // gives 0, and "99999999999" overflows int and also gives 0.
                        target = StringUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        target = 0;
                    }
                    // Values of 0 or less are rejected with a toast, and the dialog closes without
                    // a request.
                    if (target <= 0) {
                        ToastUtils.showShortToast("请输入目标步数");
                        return;
                    }
                    getPresenter().updateUserTargetStep(target);
                })
                .setNegativeButton("取消", null).show();
    }

    @Override
    public void updateUserTargetStepResult(boolean success, int targetStep) {
        if (!success) {
            ToastUtils.showShortToast("修改失败");
            return;
        }
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The cache is patched only when a user is cached, but the header shows the new target
        // either way.
        if (userInfo != null) {
            userInfo.setTargetStep(targetStep);
            UserManager.getInstance().setUserInfo(userInfo);
        }
        header.targetStep = targetStep;
        adapter.notifyItemChanged(0);
    }

    @Override
    public void stepRankResult(boolean success, StepRankResult stepRankResult) {
        // The list is rebuilt from scratch with the header first. On failure the list holds only
        // the header.
        List<ExerciseBean> list = new ArrayList<>();
        list.add(header);
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (success) {
            for (StepRankResult.ListBean bean : stepRankResult.list) {
                // The user's own rank row is found by friendId equal to uid. Its like count is
                // copied into the header, and the row stays in the list too.
                if (userInfo != null && bean.friendId == userInfo.uid) {
                    header.praiseCount = bean.praiseCount;
                }
                ExerciseBean row = new ExerciseBean();
                row.type = ExerciseBean.EXERCISE_TYPE_VIEW1;
                row.bean = bean;
                list.add(row);
            }
        }
        adapter.setNewData(list);
    }

    @Override
    public void stepLikeResult(boolean success, long sportRankId) {
        if (!success) {
            ToastUtils.showShortToast("点赞失败");
            return;
        }
        // Every row whose friendId equals the returned id is marked liked and its count raised by
        // one.
        List<ExerciseBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            StepRankResult.ListBean bean = data.get(i).bean;
            if (bean != null && bean.friendId == sportRankId) {
                bean.praise = true;
                bean.praiseCount++;
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stepUpdateEvent(StepUpdateEvent event) {
        // Only the header changes, so only row 0 is redrawn.
        header.steps = event.steps;
        adapter.notifyItemChanged(0);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no step event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
