/* Stand-in for the Tencent COS SDK (com.tencent.cos.xml): uploads go to the backend stand-in over HTTP; written from the app's calls. */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** Where the uploaded object can be fetched. */
    public String accessUrl;
}
