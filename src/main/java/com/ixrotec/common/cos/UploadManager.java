/*
 * Builds a transfer manager aimed at the backend's scheme, host and port, then starts one upload
 * task per file and forwards each task's progress, state and result to a single listener, tagged
 * with the file's position in the list. A shared counter, remaining, is set to the list size and
 * lowered once per finished task; reaching zero is what fires onAllSuccess. initUpload must run
 * before commitsFils, because transferManager is only created there.
 */
package com.ixrotec.common.cos;

import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.ThreadUtils;
import com.ixrotec.common.http.ApiUtil;
import com.ixrotec.common.logger.QLogUtil;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads a batch of media files to COS (the files go to the host of the backend, ApiUtil.base_url).
 * The uploads run in the background; every listener call comes on the main thread, and
 * onAllSuccess comes once every file has succeeded or failed, with url set on those that succeeded.
 */
public class UploadManager {
    private static final String TAG = UploadManager.class.getSimpleName();
    /**
     * Bucket name passed to every upload task.
     */
    private static final String BUCKET = "media";

    private TransferManager transferManager;
    private UpLoadListener upLoadListener;
    /**
     * Uploads of the current batch not yet finished; set by commitsFils, lowered only by
     * finishOne.
     */
    private int remaining;

    /**
     * index is the file's position in the list given to commitsFils; onProgress and onStateChanged
     * have empty defaults, so a listener may implement only the result callbacks.
     */
    public interface UpLoadListener {
        default void onProgress(int index, long progress, long max) {
        }

        default void onStateChanged(int index, TransferState state) {
        }

        void onSuccess(int index, CosXmlRequest request, CosXmlResult result, MediaStoreData data);

        void onFail(int index, CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException);

        void onAllSuccess(List<MediaStoreData> data);
    }

    private UploadManager() {
    }

    /**
     * Each call gives a separate manager with its own counter and listener.
     */
    public static UploadManager createUploadManage() {
        return new UploadManager();
    }

    public void initUpload(Context context) {
        // The Android Uri gives port -1 when base_url names no port, and that value is passed on
        // as is; isHttps is true only for the exact scheme "https".
        Uri uri = Uri.parse(ApiUtil.base_url);
        CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
                .isHttps("https".equals(uri.getScheme()))
                .setHost(uri.getHost())
                .setPort(uri.getPort())
                .builder();
        transferManager = new TransferManager(new CosXmlSimpleService(context, config));
    }

    /**
     * Starts uploading every file, each to "sn/file name". The listener may be set right after
     * this call: its calls are posted to the main thread.
     */
    public void commitsFils(String sn, final ArrayList<MediaStoreData> list) {
        // Example: three files set remaining to 3; each success or failure lowers it, and the
        // third one to finish fires onAllSuccess.
        remaining = list.size();
        // With no files no task starts, so completion is posted directly with the empty list and
        // callers still get onAllSuccess.
        if (remaining == 0) {
            post(() -> {
                if (upLoadListener != null) {
                    upLoadListener.onAllSuccess(list);
                }
            });
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            final MediaStoreData data = list.get(i);
            // Example: sn "A1" and path "/sdcard/DCIM/v.mp4" give "A1/v.mp4"; two files with the
            // same name in different folders get the same key.
            String cosPath = sn + "/" + new File(data.data).getName();
            COSXMLUploadTask task = transferManager.upload(BUCKET, cosPath, data.data, null);
            task.setCosXmlProgressListener(new CosXmlProgressListener() {
                @Override
                public void onProgress(long complete, long target) {
                    // The listener is read when the runnable runs, so a listener set after
                    // commitsFils still gets these calls.
                    post(() -> {
                        if (upLoadListener != null) {
                            upLoadListener.onProgress(index, complete, target);
                        }
                    });
                }
            });
            task.setTransferStateListener(new TransferStateListener() {
                @Override
                public void onStateChanged(TransferState state) {
                    post(() -> {
                        if (upLoadListener != null) {
                            upLoadListener.onStateChanged(index, state);
                        }
                    });
                }
            });
            task.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    post(() -> {
                        // url is set before the listener and finishOne run, so the list handed to
                        // onAllSuccess already carries it.
                        data.url = result.accessUrl;
                        if (upLoadListener != null) {
                            upLoadListener.onSuccess(index, request, result, data);
                        }
                        finishOne(list);
                    });
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    // Logged on the SDK's thread, before the main-thread post.
                    QLogUtil.logD(TAG, "upload failed: " + data.data + " "
                            + (clientException != null ? clientException.getMessage() : serviceException.getMessage()));
                    post(() -> {
                        if (upLoadListener != null) {
                            upLoadListener.onFail(index, request, clientException, serviceException);
                        }
                        // A failure also counts toward completion, so onAllSuccess fires even when
                        // some files failed; their url stays unset.
                        finishOne(list);
                    });
                }
            });
        }
    }

    public void setUpLoadListener(UpLoadListener upLoadListener) {
        this.upLoadListener = upLoadListener;
    }

    /** Runs on the main thread. */
    private void finishOne(List<MediaStoreData> list) {
        // Only ever called from posted runnables, so every change to the counter happens on the
        // main thread.
        remaining--;
        // If no listener is set at this moment, the completion call is dropped.
        if (remaining == 0 && upLoadListener != null) {
            upLoadListener.onAllSuccess(list);
        }
    }

    private static void post(Runnable runnable) {
        ThreadUtils.getMainHandler().post(runnable);
    }
}
