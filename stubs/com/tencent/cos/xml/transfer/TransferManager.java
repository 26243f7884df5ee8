/* Stand-in for the Tencent COS SDK (com.tencent.cos.xml): uploads go to the backend stand-in over HTTP; written from the app's calls. */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.CosXmlRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Runs uploads on its own background threads. */
public class TransferManager {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "cos-transfer");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final CosXmlSimpleService service;

    public TransferManager(CosXmlSimpleService service) {
        this.service = service;
    }

    /** Starts uploading srcPath at once; uploadId (to resume an upload) is not used here. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        final COSXMLUploadTask task = new COSXMLUploadTask(service, new CosXmlRequest(bucket, cosPath, srcPath));
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
        return task;
    }
}
