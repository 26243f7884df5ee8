/* Stand-in for the Tencent COS SDK (com.tencent.cos.xml): uploads go to the backend stand-in over HTTP; written from the app's calls. */
package com.tencent.cos.xml.exception;

/** A refusal by the storage server. */
public class CosXmlServiceException extends Exception {
    /**
     * Only the HTTP status is kept here; the SDK's exception also carries the service's error
     * code.
     */
    private final int statusCode;

    public CosXmlServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
