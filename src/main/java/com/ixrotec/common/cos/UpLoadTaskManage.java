/*
 * Runs a repeating background job that gathers pending media files in a shared static map keyed by
 * file path and hands them to UploadManager under a serial string. upload stores the serial and
 * new items, builds a fresh task when none exists or the last has ended, and schedules it every 10
 * seconds. Each run merges inParams into the map and returns a snapshot; a non-empty snapshot is
 * uploaded and each per-file success removes that file from inParams and the map, while an empty
 * one cancels the task. getFirstframe separately saves a video's first frame as a JPEG.
 */
package com.ixrotec.common.cos;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.ixrotec.common.ApplicationUtils;
import com.ixrotec.common.logger.QLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class UpLoadTaskManage {
    /**
     * Overwritten by each upload call, so a running task submits with the latest serial.
     */
    private String snStr;
    private ThreadUtils.SimpleTask simpleTask;
    /**
     * Static and keyed by MediaStoreData.data, so pending items are shared across calls and adding
     * the same path twice keeps only the newest object.
     */
    private static ConcurrentHashMap<String, MediaStoreData> map = new ConcurrentHashMap<>();
    /**
     * Same list object the caller passed in, so the success callbacks remove finished items from
     * the caller's own list.
     */
    private ArrayList<MediaStoreData> inParams;

    private static class MessageHolder {
        private static UpLoadTaskManage instance = new UpLoadTaskManage();
    }

    public static UpLoadTaskManage getInstance() {
        if (MessageHolder.instance == null) {
            synchronized (UpLoadTaskManage.class) {
                if (MessageHolder.instance == null) {
                    MessageHolder.instance = new UpLoadTaskManage();
                }
            }
        }
        return MessageHolder.instance;
    }

    /**
     * A null or empty serial returns at once and leaves any running task as it is. A task is
     * rebuilt only when none exists or the previous one is canceled or done, so a live task keeps
     * running and picks up the new inParams on its next run.
     */
    public void upload(String snStr, ArrayList<MediaStoreData> params) {
        if (StringUtils.isEmpty(snStr)) {
            return;
        }
        this.snStr = snStr;
        if (map == null) {
            map = new ConcurrentHashMap<>();
        }
        inParams = params;
        if (simpleTask == null) {
            newTaskObject();
        } else if (simpleTask.isCanceled() || simpleTask.isDone()) {
            newTaskObject();
        }
        //每10s重复执行一次
        ThreadUtils.executeBySingleAtFixRate(simpleTask, 10, TimeUnit.SECONDS, 10);
    }

    private ArrayList<MediaStoreData> uploadParams = new ArrayList<>();

    /**
     * Builds the task without starting it; it reads the fields inParams, snStr and uploadParams at
     * run time rather than copies taken here.
     */
    private void newTaskObject() {
        simpleTask = new ThreadUtils.SimpleTask() {
            @Override
            public ArrayList<MediaStoreData> doInBackground() {
                // An existing map entry with the same path is replaced, so e.g. passing the same
                // two files on two runs still leaves two entries.
                if (!CollectionUtils.isEmpty(inParams)) {
                    for (int i = 0; i < inParams.size(); i++) {
                        MediaStoreData mediaStoreData = inParams.get(i);
                        map.put(mediaStoreData.data, mediaStoreData);
                    }
                }
                if (uploadParams == null) {
                    uploadParams = new ArrayList<>();
                }
                uploadParams.clear();

                for (Map.Entry<String, MediaStoreData> entry : map.entrySet()) {
                    uploadParams.add(entry.getValue());
                }

                return uploadParams;
            }

            @Override
            public void onSuccess( final Object object){
                 ArrayList<MediaStoreData> data= (ArrayList<MediaStoreData>) object;
                // An empty snapshot means nothing is pending, so the repeating task is canceled; a
                // later upload call then builds a new one.
                if (CollectionUtils.isEmpty(data)) {
                    simpleTask.cancel();
                } else {
                    // Each non-empty run creates and starts a new UploadManager, so files whose
                    // success callback has not yet removed them are submitted again on the next
                    // run.
                    UploadManager upload = UploadManager.createUploadManage();
                    upload.initUpload(ApplicationUtils.getApplication());
                    upload.commitsFils(snStr,data);
                    upload.setUpLoadListener(new UploadManager.UpLoadListener() {
                        @Override
                        public void onSuccess(int index, CosXmlRequest request, CosXmlResult result, final com.ixrotec.common.cos.MediaStoreData mediaStoreData) {
                            // Builds a record for the uploaded file: videos get size as
                            // width*height, e.g. 1920*1080, and duration cut from milliseconds to
                            // whole seconds, e.g. 65400 ms gives 65; images get a one-item image
                            // list with URL and size.
                            UploadVideoParams uploadVideoParams = new UploadVideoParams();
                            if (mediaStoreData.type == com.ixrotec.common.cos.MediaStoreData.Type.VIDEO) {
                                UploadVideoParams.VideoBean videoBean = new UploadVideoParams.VideoBean();
                                videoBean.imgSize = String.format("%s*%s", mediaStoreData.width, mediaStoreData.height);
                                videoBean.videoTime = TimeUnit.MILLISECONDS.toSeconds(mediaStoreData.duration);
                                videoBean.imgUrl = "";
                                videoBean.videoUrl = mediaStoreData.url;
                                uploadVideoParams.video = videoBean;
                            }
                            if (mediaStoreData.type == com.ixrotec.common.cos.MediaStoreData.Type.IMAGE) {
                                uploadVideoParams.imgList = new ArrayList<>();
                                UploadVideoParams.ImageBean singleImg = new UploadVideoParams.ImageBean();
                                singleImg.imgUrl = mediaStoreData.url;
                                singleImg.imgSize = String.format("%s*%s", mediaStoreData.width, mediaStoreData.height);
                                uploadVideoParams.imgList.add(singleImg);
                            }
                            // Removing the item from both inParams and the map keeps the next run
                            // from submitting it again.
                            inParams.remove(mediaStoreData);
                            map.remove(mediaStoreData.data);
                        }

                        @Override
                        public void onAllSuccess(List<com.ixrotec.common.cos.MediaStoreData> list) {
                            inParams.removeAll(list);
                        }

                        @Override
                        public void onFail(int index, CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {

                        }
                    });
                }
            }
        };
    }

    /**
     * 获取视频的第一帧图片
     *
     * @param path 视频路径
     * @return 保存的图片路径，失败时返回空字符串
     */
    public String getFirstframe(String path) {

        // Returns an empty string when the file does not exist, when no frame is returned, when
        // external storage is not mounted, or when writing throws.
        MediaMetadataRetriever media = new MediaMetadataRetriever();

        Bitmap bitmap;
        String filePath = "";
        File file = new File(path);
        if (!file.exists()) {
            QLogUtil.logD("vieoUpload", "文件不存在");
            try { media.release(); } catch (java.io.IOException ignored) { }
            return filePath;
        }
        media.setDataSource(path);
        // Only this one bitmap is needed, so the retriever is released right after reading it.
        bitmap = media.getFrameAtTime(0);

        try { media.release(); } catch (java.io.IOException ignored) { }
        if (null != bitmap) {
            if (!android.os.Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                bitmap.recycle();
                return filePath;
            }
            try {
                // The file name starts with the current time to the second, e.g. 20240101120000,
                // and createTempFile makes it unique, so frames taken in one second stay apart.
                Calendar now = new GregorianCalendar();

                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                String time = simpleDate.format(now.getTime());

                filePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/framePicture/";
                File fileDir = new File(filePath);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                file = File.createTempFile(time, ".jpg", fileDir);
                //把创建的位图文件的输出流通过compress方法压缩写入到文件中
                FileOutputStream outStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                //刷新流
                outStream.flush();
                //关闭输出流
                outStream.close();
                // Reached only after a successful write, so the caller gets the created file's
                // path rather than the folder path held in filePath above.
                filePath = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return filePath;
    }
}
