/* Stand-in for the Tencent COS SDK (com.tencent.cos.xml): uploads go to the backend stand-in over HTTP; written from the app's calls. */
package com.tencent.cos.xml.exception;

/** A failure on this side: missing file, no connection, unreadable answer. */
public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
