/*
 * Collects feedback or a report and sends it through the presenter. The opener sets "channelType",
 * where 0 titles the page 意见反馈 and any other value titles it 举报, plus an optional "customId"; both
 * are read from the intent again at submit time. initData builds four types with ids 1 to 4, and
 * initView binds them to a single-choice list and sets up a three-column photo grid whose add tile
 * opens the image picker. submit requires a type and non-blank text, and reportSuccess closes the
 * page only on success.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.PhotoEntity;
import com.sylera.pension.presenter.UserReportContract;
import com.sylera.pension.presenter.UserReportPresenter;
import com.sylera.pension.ui.adapter.NewFeedbackImageAdapter;
import com.sylera.pension.ui.adapter.ReportTypeAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrotec.common.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback and reports: a type, a description and up to three photos, sent as advice of the
 * channel the opener names (with the order or card it concerns).
 */
public class UserReportActivity extends BaseActivity<UserReportContract.Presenter> implements UserReportContract.View {
    /**
     * Filled once in initData; the click listener keeps at most one entry with isSelected set.
     */
    private final List<ReportTypeAdapter.ReportBean> types = new ArrayList<>();
    private NewFeedbackImageAdapter imageAdapter;
    /**
     * The add tile is held as one instance so it can be found and removed from the grid; picked
     * photos are built with 1 as the first argument instead of 2.
     */
    private final PhotoEntity addEntity = new PhotoEntity(2, R.drawable.circle_add_photo, null);
    private EditText etReportContent;

    /**
     * Opens plain feedback: channel 0 and no customId.
     */
    public static void actionStartFeedBack(Context context) {
        actionStartFeedBackCustom(context, 0, null);
    }

    public static void actionStartFeedBackCustom(Context context, int channelType) {
        actionStartFeedBackCustom(context, channelType, null);
    }

    public static void actionStartFeedBackCustom(Context context, int channelType, String customId) {
        Intent intent = new Intent(context, UserReportActivity.class);
        intent.putExtra("channelType", channelType);
        intent.putExtra("customId", customId);
        context.startActivity(intent);
    }

    @Override
    public UserReportContract.Presenter createPresenter() {
        return new UserReportPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_report;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each id is the index plus one, so 功能异常 is 1 and 其他 is 4.
        String[] names = {"功能异常", "内容不当", "服务问题", "其他"};
        for (int i = 0; i < names.length; i++) {
            types.add(new ReportTypeAdapter.ReportBean(i + 1, names[i], false));
        }
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getIntExtra("channelType", 0) == 0 ? "意见反馈" : "举报");
        findViewById(R.id.tvLeft).setOnClickListener(v -> finish());
        etReportContent = findViewById(R.id.etReportContent);
        RecyclerView rvReportType = findViewById(R.id.rvReportType);
        rvReportType.setLayoutManager(new LinearLayoutManager(this));
        rvReportType.setAdapter(new ReportTypeAdapter(this, types, (view, position) -> {
            // Makes the tapped row the only selected one, then redraws the whole list.
            for (int i = 0; i < types.size(); i++) {
                types.get(i).isSelected = i == position;
            }
            rvReportType.getAdapter().notifyDataSetChanged();
        }));
        RecyclerView rvReportImg = findViewById(R.id.rvReportImg);
        rvReportImg.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid starts holding only the add tile.
        List<PhotoEntity> list = new ArrayList<>();
        list.add(addEntity);
        imageAdapter = new NewFeedbackImageAdapter(this, list, addEntity);
        // The picker's result comes back in onActivityResult under FeedsEditActivity.PICK_IMAGE.
        imageAdapter.setListener(() -> FeedsEditActivity.pickImages(this));
        rvReportImg.setAdapter(imageAdapter);
        findViewById(R.id.tvReportSubmit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Null means no type was chosen; because the listener leaves at most one entry selected,
        // the loop finds that one.
        Integer type = null;
        for (ReportTypeAdapter.ReportBean bean : types) {
            if (bean.isSelected) {
                type = bean.id;
            }
        }
        String content = etReportContent.getText().toString().trim();
        // The type is checked before the text, so when both are missing only the type prompt
        // shows.
        if (type == null) {
            ToastUtils.showShort("请选择类型");
            return;
        }
        if (content.isEmpty()) {
            ToastUtils.showShort("请描述问题");
            return;
        }
        // Sends the text, the type id, the selected photos, and channelType and customId read from
        // the intent; the remaining slots are null or 0.
        getPresenter().report(new UserReportPresenter.FeedbackParam(content, type, null, imageAdapter.getSelectList(),
                null, 0, null, 0, getIntent().getIntExtra("channelType", 0), getIntent().getStringExtra("customId")), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to super.
        if (requestCode != FeedsEditActivity.PICK_IMAGE) {
            return;
        }
        List<PhotoEntity> dataList = imageAdapter.getDataList();
        // Each path is inserted at position getSelectCount() only while that count is below 3;
        // later paths in the same result are skipped.
        for (String path : FeedsEditActivity.pickedPaths(this, resultCode, data)) {
            if (imageAdapter.getSelectCount() < 3) {
                dataList.add(imageAdapter.getSelectCount(), new PhotoEntity(1, 0, path));
            }
        }
        // Once three photos are held, the add tile leaves the grid, so no further pick can start
        // from it.
        if (imageAdapter.getSelectCount() >= 3) {
            dataList.remove(addEntity);
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void reportSuccess(boolean success) {
        // On failure the page stays open with its text and photos, ready to send again.
        ToastUtils.showShort(success ? "提交成功，感谢您的反馈" : "提交失败，请重试");
        if (success) {
            finish();
        }
    }
}
