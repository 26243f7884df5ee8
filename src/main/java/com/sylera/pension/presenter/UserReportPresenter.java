/*
 * Submits a user report, optionally with photos. report() stores the parameters in a field and
 * calls upload(). upload() turns each selected photo path into a MediaStoreData item and sends the
 * items through UploadManager. When every upload has finished, the returned URLs are collected
 * into param.imgs and pushData() posts the report body; with no photos, pushData() runs at once.
 * Because all steps read the shared param field, a later report() call replaces what a pending
 * upload callback will send. The view is told true only when the response code is 0.
 */
package com.sylera.pension.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.model.bean.PhotoEntity;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.utils.ToastUtils;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferState;
import com.ixrotec.common.bean.FeedBackBody;
import com.ixrotec.common.cos.MediaStoreData;
import com.ixrotec.common.cos.UploadManager;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.mvp.BasePresent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 用户举报
 */
public class UserReportPresenter extends BasePresent<UserReportContract.View>
        implements UserReportContract.Presenter {
    /**
     * Set by report() and read by upload(), by the upload callback and by pushData(). Both methods
     * return early while it is null.
     */
    private FeedbackParam param;

    @Override
    public void report(FeedbackParam param, Context context) {
        // The value must be stored in the field because the asynchronous upload callback and
        // pushData() read the field, not a local copy.
        this.param = param;
        upload(context);
    }

    /**
     * The constructor fills ten fields; imgs is filled later, in onAllSuccess, with the uploaded
     * URLs. Only content, imgs, channelType and customId are copied into the request body.
     */
    public static class FeedbackParam {
        //反馈内容
        public String content;
        public Integer type;
        public List<String> imgs;
        public String img1;
        public String img2;
        public String img3;
        public int pagetype;
        public int extType;
        public String extId;
        public int channelType=-1;
        public String contact;
        public String customId;
        public String toUid;
        public List<PhotoEntity> imgList;

        public FeedbackParam(String content, Integer type, String contact,
                             List<PhotoEntity> imgList, String toUid, int extType,
                             String extId, int pagetype, int channelType, String customId) {
            this.type = type;
            this.content = content;
            this.contact = contact;
            this.imgList = imgList;
            this.toUid = toUid;
            this.pagetype = pagetype;
            this.extType = extType;
            this.extId = extId;
            this.customId = customId;
            this.channelType = channelType;
        }
    }

    /**
     * Precondition: param.imgList must be non-null. Each PhotoEntity path becomes one
     * MediaStoreData, so an empty list skips the upload and posts the report straight away.
     */
    public void upload(Context context) {
        if (param == null) return;
        Log.d(TAG, "开始上传:index=");
        ArrayList<MediaStoreData> dataList = new ArrayList<>();
        for (int i = 0; i < param.imgList.size(); i++) {
            MediaStoreData data = new MediaStoreData(param.imgList.get(i).getPath());
            dataList.add(data);
        }
        if (CollectionUtils.isEmpty(dataList)) {
            pushData();
        } else {
            UploadManager uploadManager = UploadManager.createUploadManage();
            uploadManager.initUpload(context);
            // Files are committed under the current user's deviceId, converted to a string.
            uploadManager.commitsFils(String.valueOf(UserManager.getInstance().getUserInfo().deviceId), dataList);
            uploadManager.setUpLoadListener(new UploadManager.UpLoadListener() {
                @Override
                public void onProgress(int index, long progress, long max) {
                    Log.d(TAG, "onProgress = " + index + " " + progress + " " + max);
                }

                @Override
                public void onStateChanged(int index, TransferState state) {
                    Log.d(TAG, "onStateChanged = " + index);
                }

                @Override
                public void onSuccess(int index, CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult, MediaStoreData data) {
                    Log.d(TAG, "onSuccess = " + index + "   url==" + cosXmlResult.accessUrl);
                }

                @Override
                public void onFail(int index, CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    Log.d(TAG, "onFail = " + index);
                }

                @Override
                public void onAllSuccess(List<MediaStoreData> data) {
                    Log.d(TAG, "onAllSuccess");
                    // Rebuilt on each completion, keeping only items with a non-empty url. With
                    // three photos where one returned no url, imgs holds two URLs and the report
                    // is still sent.
                    param.imgs = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        if (!StringUtils.isEmpty(data.get(i).url)) {
                            param.imgs.add(data.get(i).url);
                        }
                    }
                    // Source files are only marked for deletion when the VM exits, and this runs
                    // on the main handler. Any exception is printed and ignored, so cleanup never
                    // blocks the report.
                    ThreadUtils.getMainHandler().post(() -> {
                        try {
                            for (int i = 0; i < data.size(); i++) {
                                File file = new File(data.get(i).data);
                                if (file.exists()) {
                                    file.deleteOnExit();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                    // When no upload produced a URL, the user sees a network toast, no report is
                    // sent, and the view receives no reportSuccess call.
                    if (CollectionUtils.isEmpty(param.imgs)) {
                        ToastUtils.showToast(context, "上传失败，请检查网络");
                    } else {
                        pushData();
                    }
                }
            });
        }
    }

    private void pushData() {
        if (param == null) return;
        Log.d(TAG, "开始业务接口调用：param=" + new Gson().toJson(param));
        // fastjson turns the list into a JSON array string, for example ["u1","u2"]. A null or
        // empty list gives "".
        String imgs = !CollectionUtils.isEmpty(param.imgs) ? JSON.toJSON(param.imgs).toString() : "";
        FeedBackBody body = new FeedBackBody();
        body.content = param.content;
        body.imgUrl = imgs;
        // The body's type comes from channelType, not from the param's type field.
        body.type = param.channelType;
        body.bid = param.customId;
        // The request runs on the io scheduler and its result is delivered on the main thread.
        ApiUtil.getApiInstance().createAdvice(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    // Success requires a non-null result whose getC() is 0. A null result or any
                    // other code reports false.
                    if (baseResult != null && baseResult.getC() == 0) {
                        // getView() can return null, so every view call is guarded.
                        if (getView() != null)
                            getView().reportSuccess(true);
                    } else {
                        if (getView() != null)
                            getView().reportSuccess(false);
                    }

                }, throwable -> {
                    // Errors also report false, posted to the UI thread with the same null guard.
                    ThreadUtils.runOnUiThread(() -> {
                        if (getView() != null)
                            getView().reportSuccess(false);
                    });
                });
    }
}
