/*
 * initView opens the image picker at once, and onActivityResult appends each picked file to the
 * pager's adapter. The style strip is filled from photoProcessList. Tapping a style sends the
 * shown photo, base64-encoded, to handlePhoto. The result stores the returned url by local path
 * and marks the photo as cut. Two maps keyed by local path track this state, and showCur keeps the
 * page counter and the highlighted style in step with the page. Confirm hands the paths and the
 * processed map to FeedsEditActivity.uploadAndPublish, so styled photos are published with their
 * returned url instead of the local file being uploaded.
 */
package com.sylera.pension.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.R;
import com.sylera.pension.event.FeedUpdateEvent;
import com.sylera.pension.model.param.HandlePhotoBody;
import com.sylera.pension.model.result.FeedImgBannerResult;
import com.sylera.pension.presenter.DynamicContract;
import com.sylera.pension.presenter.DynamicPresenter;
import com.sylera.pension.ui.adapter.FeedCategoryAdapter;
import com.sylera.pension.ui.adapter.FeedPreviewAdapter;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.util.GlideUtils;
import com.ixrotec.common.view.yc.gallerybannerlib.GalleryRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Photo-effect preview: the picked photos, a strip of AI styles to apply to the shown one, a
 * before/after compare, and publishing to the circle.
 */
public class FeedPreviewActivity extends BaseActivity<DynamicContract.Presenter> implements DynamicContract.View {
    GalleryRecyclerView topRecyclerview;
    RecyclerView categoryRecy;
    TextView ivConfirm;
    TextView ivClose;
    TextView tvCur;
    ImageView ivDel;
    ImageView ivShowBuyVip;
    ImageView ivCompare;
    ImageView ivCompareContent;

    private FeedPreviewAdapter previewAdapter;
    private FeedCategoryAdapter categoryAdapter;
    /** Local path of a photo -> url of its styled copy. */
    private final Map<String, String> processed = new HashMap<>();
    /** Local path of a photo -> id of the style applied to it. */
    private final Map<String, String> styleOf = new HashMap<>();

    @Override
    public DynamicContract.Presenter createPresenter() {
        return new DynamicPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_preview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPresenter().photoProcessList();
    }

    @Override
    public void initView() {
        previewAdapter = new FeedPreviewAdapter();
        topRecyclerview.setAdapter(previewAdapter);
        topRecyclerview.setOnItemSelectedListener(position -> showCur());
        categoryAdapter = new FeedCategoryAdapter();
        categoryRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryRecy.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemChildClickListener((adapter, view, position) -> applyStyle(categoryAdapter.getItem(position)));
        ivCompare.setOnClickListener(v -> compare());
        FeedsEditActivity.pickImages(this);
    }

    private LocalMedia current() {
        int index = topRecyclerview.getCurrentItem();
        // An index past the end, for example on an empty pager, gives null. Callers treat null as
        // "no photo".
        return index < previewAdapter.getData().size() ? previewAdapter.getData().get(index) : null;
    }

    private void showCur() {
        int size = previewAdapter.getData().size();
        // The counter is one-based: the first of three photos reads "1/3". It is blank when there
        // are no photos.
        tvCur.setText(size == 0 ? "" : (topRecyclerview.getCurrentItem() + 1) + "/" + size);
        LocalMedia media = current();
        // Highlights the style recorded for this photo, or none (empty id) when it has not been
        // styled.
        categoryAdapter.setSelected(media == null || !styleOf.containsKey(media.getPath()) ? "" : styleOf.get(media.getPath()));
    }

    private void applyStyle(FeedImgBannerResult.ListBean style) {
        LocalMedia media = current();
        if (media == null) {
            return;
        }
        // Highlighted before the request, so the choice shows while processing runs.
        categoryAdapter.setSelected(String.valueOf(style.id));
        // An id of null or 0 restores the original photo locally, with no request, and forgets any
        // styled url for it.
        if (style.id == null || style.id == 0) {
            media.setCut(false);
            processed.remove(media.getPath());
            styleOf.remove(media.getPath());
            previewAdapter.notifyItemChanged(topRecyclerview.getCurrentItem());
            return;
        }
        // Recorded before the result arrives. On failure handlePhotoResult removes it again and
        // resets the highlight.
        styleOf.put(media.getPath(), String.valueOf(style.id));
        showLoading("处理中...");
        // The whole file is read into memory and encoded. The path goes with the request so the
        // result can be matched to its photo even after a swipe.
        String base64 = EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(media.getPath()));
        getPresenter().handlePhoto(new HandlePhotoBody(base64, style.id), media.getPath());
    }

    private void compare() {
        LocalMedia media = current();
        // Acts as a toggle: a second tap, or having no photo, hides the overlay.
        if (ivCompareContent.getVisibility() == View.VISIBLE || media == null) {
            ivCompareContent.setVisibility(View.GONE);
            return;
        }
        // The overlay shows the untouched local file, to compare with the styled version in the
        // pager.
        GlideUtils.setImage(this, ivCompareContent, media.getPath(), R.drawable.transparent);
        ivCompareContent.setVisibility(View.VISIBLE);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.ivDel:
                LocalMedia media = current();
                if (media != null) {
                    // The photo's styled url is dropped together with the photo.
                    processed.remove(media.getPath());
                    previewAdapter.remove(topRecyclerview.getCurrentItem());
                    // After a delete the pager goes back to the first photo.
                    topRecyclerview.setCurrentItem(0);
                }
                // Deleting the last photo closes the screen.
                if (previewAdapter.getData().isEmpty()) {
                    finish();
                } else {
                    showCur();
                }
                break;
            case R.id.ivConfirm:
                List<String> paths = new ArrayList<>();
                for (LocalMedia item : previewAdapter.getData()) {
                    paths.add(item.getPath());
                }
                if (paths.isEmpty()) {
                    ToastUtils.showShort("请选择照片");
                    return;
                }
                // Publishes with empty text. The processed map lets styled photos skip the upload.
                FeedsEditActivity.uploadAndPublish(this, getPresenter(), "", paths, processed);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FeedsEditActivity.PICK_IMAGE) {
            return;
        }
        // Picked files are appended after any already shown. A cancelled pick adds nothing.
        for (String path : FeedsEditActivity.pickedPaths(this, resultCode, data)) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            previewAdapter.getData().add(media);
        }
        previewAdapter.notifyDataSetChanged();
        // This covers cancelling the picker that initView opened, which leaves nothing to preview.
        if (previewAdapter.getData().isEmpty()) {
            finish();
            return;
        }
        showCur();
    }

    @Override
    public void photoProcessListResult(boolean success, FeedImgBannerResult object) {
        // On failure the strip keeps whatever styles it already had.
        if (success && object != null && object.list != null) {
            categoryAdapter.setNewData(object.list);
        }
    }

    @Override
    public void handlePhotoResult(boolean success, String msg, String ossPath, String photoId, String path) {
        dismissLoading();
        if (!success) {
            styleOf.remove(path);
            showCur();
            ToastUtils.showShort(msg);
            return;
        }
        // Saved before the pager is updated, so confirm publishes this url for the photo.
        processed.put(path, ossPath);
        for (int i = 0; i < previewAdapter.getData().size(); i++) {
            LocalMedia media = previewAdapter.getData().get(i);
            // Every page with this path is updated, so a photo picked twice gets the styled image
            // on each copy.
            if (media.getPath().equals(path)) {
                media.setCutPath(ossPath);
                media.setCut(true);
                previewAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void publishContentResult(boolean success, int type, String msg) {
        dismissLoading();
        ToastUtils.showShort(success ? "发布成功" : "发布失败，请重试");
        if (success) {
            EventBus.getDefault().post(FeedUpdateEvent.DATA_REFRESH);
            finish();
        }
    }
}
