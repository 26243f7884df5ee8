/*
 * Publishes a text post with up to three photos. It also holds static helpers that
 * FeedPreviewActivity shares: pickImages starts the system picker with PICK_IMAGE, pickedPaths
 * copies the results into cache files, and uploadAndPublish uploads the files through
 * UploadManager and then calls presenter.publishContent. publishContentResult closes the screen on
 * success. The grid shows the chosen photos followed by the add tile, which is removed once three
 * are chosen.
 */
package com.sylera.pension.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.R;
import com.sylera.pension.event.FeedUpdateEvent;
import com.sylera.pension.model.bean.PhotoEntity;
import com.sylera.pension.presenter.DynamicContract;
import com.sylera.pension.presenter.DynamicPresenter;
import com.sylera.pension.ui.adapter.NewFeedbackImageAdapter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.ixrotec.common.bean.ImageParam;
import com.ixrotec.common.bean.PublishContentParam;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.cos.MediaStoreData;
import com.ixrotec.common.cos.UploadManager;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.mvp.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A text post with up to three photos to the family circle.
 */
public class FeedsEditActivity extends BaseActivity<DynamicContract.Presenter> implements DynamicContract.View {
    /**
     * Also checked by FeedPreviewActivity's onActivityResult, so both screens share one request
     * code.
     */
    static final int PICK_IMAGE = 11;
    private EditText etFeedContent;
    private NewFeedbackImageAdapter imageAdapter;
    /**
     * The add tile is kept last in the grid and handed to the adapter so it can tell the tile
     * apart from photos.
     */
    private PhotoEntity addEntity = new PhotoEntity(2, R.drawable.circle_add_photo, null);

    @Override
    public DynamicContract.Presenter createPresenter() {
        return new DynamicPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feeds_edit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("发布动态");
        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setText("发布");
        tvRight.setOnClickListener(v -> publish());
        findViewById(R.id.tvLeft).setOnClickListener(v -> finish());
        etFeedContent = findViewById(R.id.etFeedContent);
        RecyclerView rvFeedImgs = findViewById(R.id.rvFeedImgs);
        // Three columns match the three-photo limit.
        rvFeedImgs.setLayoutManager(new GridLayoutManager(this, 3));
        List<PhotoEntity> list = new ArrayList<>();
        list.add(addEntity);
        imageAdapter = new NewFeedbackImageAdapter(this, list, addEntity);
        imageAdapter.setListener(() -> pickImages(this));
        rvFeedImgs.setAdapter(imageAdapter);
    }

    private void publish() {
        String content = etFeedContent.getText().toString().trim();
        List<String> paths = new ArrayList<>();
        for (PhotoEntity photo : imageAdapter.getSelectList()) {
            paths.add(photo.getPath());
        }
        // Either text or at least one photo is enough to publish.
        if (StringUtils.isEmpty(content) && paths.isEmpty()) {
            ToastUtils.showShort("请输入内容或选择照片");
            return;
        }
        // A null processed map means every photo is uploaded.
        uploadAndPublish(this, getPresenter(), content, paths, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        List<PhotoEntity> dataList = imageAdapter.getDataList();
        for (String path : pickedPaths(this, resultCode, data)) {
            // Stops at three photos. With two already chosen and four picked, one is added and the
            // rest are dropped.
            if (imageAdapter.getSelectCount() >= 3) {
                break;
            }
            // Inserted at the current photo count, ahead of the add tile, so the tile stays last.
            dataList.add(imageAdapter.getSelectCount(), new PhotoEntity(1, 0, path));
        }
        if (imageAdapter.getSelectCount() >= 3) {
            // With three photos the add tile leaves the grid, so no further picks can start.
            dataList.remove(addEntity);
        }
        imageAdapter.notifyDataSetChanged();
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

    static void pickImages(Activity activity) {
        // With multiple selection allowed, several images come back in ClipData and a single one
        // may come back in getData.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, PICK_IMAGE);
    }

    /**
     * The picked images, copied into the app's cache so they can be read and uploaded as files.
     */
    static List<String> pickedPaths(Context context, int resultCode, Intent data) {
        List<String> paths = new ArrayList<>();
        if (resultCode != Activity.RESULT_OK || data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        // ClipData is checked first because multi-select results use it.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // Each copy gets a nanoTime-based name, so copies in one pick do not overwrite each
            // other. The .jpg suffix is used whatever the image type.
            File file = new File(context.getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                paths.add(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return paths;
    }

    /**
     * Uploads the photos (those without a url in processed) and then publishes the post with every
     * photo's url and size. When photos were given and none uploaded, nothing is published.
     */
    static void uploadAndPublish(BaseActivity<?> activity, DynamicContract.Presenter presenter, String content,
                                 List<String> paths, Map<String, String> processed) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        ArrayList<MediaStoreData> uploads = new ArrayList<>();
        for (String path : paths) {
            // Photos that already have a url in processed are not uploaded again.
            if (processed == null || !processed.containsKey(path)) {
                uploads.add(new MediaStoreData(path));
            }
        }
        activity.showLoading("发布中...");
        UploadManager uploadManager = UploadManager.createUploadManage();
        uploadManager.initUpload(activity);
        uploadManager.commitsFils(String.valueOf(userInfo.deviceId), uploads);
        uploadManager.setUpLoadListener(new UploadManager.UpLoadListener() {
            @Override
            public void onSuccess(int index, CosXmlRequest request, CosXmlResult result, MediaStoreData data) {
            }

            @Override
            public void onFail(int index, CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
            }

            @Override
            public void onAllSuccess(List<MediaStoreData> data) {
                List<ImageParam> images = new ArrayList<>();
                // Images are built in the order of paths, not the order of uploads.
                for (String path : paths) {
                    String url = processed == null ? null : processed.get(path);
                    for (MediaStoreData upload : data) {
                        // The url == null check keeps a processed url, or the first matching
                        // upload, instead of a later match.
                        if (url == null && path.equals(upload.data)) {
                            url = upload.url;
                        }
                    }
                    // A photo whose upload produced no url is left out, so the post can have fewer
                    // photos than were chosen.
                    if (!StringUtils.isEmpty(url)) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inJustDecodeBounds reads only the dimensions without allocating a
                        // bitmap. imgSize becomes for example "1080*1920".
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, options);
                        ImageParam image = new ImageParam();
                        image.imgUrl = url;
                        image.imgSize = options.outWidth + "*" + options.outHeight;
                        images.add(image);
                    }
                }
                // Text-only posts (no paths) still publish. If photos were given and none has a
                // url, publishing stops.
                if (!paths.isEmpty() && images.isEmpty()) {
                    activity.dismissLoading();
                    ToastUtils.showShort("上传失败，请检查网络");
                    return;
                }
                PublishContentParam param = new PublishContentParam();
                param.content = content;
                param.imgUrl = images;
                try {
                    // A deviceId that is not a number is sent as 0.
                    param.deviceId = Long.parseLong(userInfo.deviceId);
                } catch (NumberFormatException e) {
                    param.deviceId = 0;
                }
                param.deviceUid = userInfo.uid;
                presenter.publishContent(param, 0);
            }
        });
    }
}
