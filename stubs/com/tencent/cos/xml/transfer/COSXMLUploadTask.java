/* Stand-in for the Tencent COS SDK (com.tencent.cos.xml): uploads go to the backend stand-in over HTTP; written from the app's calls. */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

/**
 * One running upload. Listeners are called on the upload thread; the task starts before they are
 * set, so a result that comes first is handed to the result listener when it is set.
 */
public class COSXMLUploadTask {
    private final CosXmlSimpleService service;
    private final CosXmlRequest request;

    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;
    private TransferState state = TransferState.WAITING;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    COSXMLUploadTask(CosXmlSimpleService service, CosXmlRequest request) {
        this.service = service;
        this.request = request;
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public synchronized void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean done;
        synchronized (this) {
            this.resultListener = listener;
            done = state == TransferState.COMPLETED || state == TransferState.FAILED;
        }
        if (done && listener != null) {
            deliver(listener);
        }
    }

    /**
     * This stub has no pause, resume or cancel, unlike the SDK's upload task, so once started an
     * upload always ends in COMPLETED or FAILED.
     */
    void run() {
        setState(TransferState.IN_PROGRESS);
        try {
            // Every file goes up in one request here, while the COS transfer manager switches to a
            // multipart upload for files above its slice size.
            CosXmlResult r = service.putObject(request, new CosXmlProgressListener() {
                @Override
                public void onProgress(long complete, long target) {
                    CosXmlProgressListener listener;
                    synchronized (COSXMLUploadTask.this) {
                        listener = progressListener;
                    }
                    if (listener != null) {
                        listener.onProgress(complete, target);
                    }
                }
            });
            synchronized (this) {
                result = r;
            }
            finish(TransferState.COMPLETED);
        } catch (CosXmlClientException e) {
            synchronized (this) {
                clientException = e;
            }
            finish(TransferState.FAILED);
        } catch (CosXmlServiceException e) {
            synchronized (this) {
                serviceException = e;
            }
            finish(TransferState.FAILED);
        }
    }

    /** The end state and the listener are taken together, so the result goes out exactly once. */
    private void finish(TransferState end) {
        CosXmlResultListener listener;
        TransferStateListener onState;
        synchronized (this) {
            state = end;
            listener = resultListener;
            onState = stateListener;
        }
        if (onState != null) {
            onState.onStateChanged(end);
        }
        if (listener != null) {
            deliver(listener);
        }
    }

    private void setState(TransferState newState) {
        TransferStateListener listener;
        synchronized (this) {
            state = newState;
            listener = stateListener;
        }
        if (listener != null) {
            listener.onStateChanged(newState);
        }
    }

    private void deliver(CosXmlResultListener listener) {
        CosXmlResult r;
        CosXmlClientException ce;
        CosXmlServiceException se;
        synchronized (this) {
            r = result;
            ce = clientException;
            se = serviceException;
        }
        if (r != null) {
            listener.onSuccess(request, r);
        } else {
            listener.onFail(request, ce, se);
        }
    }
}
