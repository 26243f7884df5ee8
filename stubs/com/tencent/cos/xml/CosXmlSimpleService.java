/* Stand-in for the Tencent COS SDK (com.tencent.cos.xml): uploads go to the backend stand-in over HTTP; written from the app's calls. */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class CosXmlSimpleService {
    private final CosXmlServiceConfig config;

    /**
     * The context is not kept and no credential provider is taken, so requests go out unsigned in
     * this stub, unlike the COS SDK, whose service signs each request with the credentials it is
     * given.
     */
    public CosXmlSimpleService(Context context, CosXmlServiceConfig config) {
        this.config = config;
    }

    /**
     * Uploads request's local file (blocking): POST <host>/cos/upload?name=<file name> with the raw
     * bytes; the answer {"url": ...} becomes the result's accessUrl.
     */
    public CosXmlResult putObject(CosXmlRequest request, CosXmlProgressListener progressListener)
            throws CosXmlClientException, CosXmlServiceException {
        File file = new File(request.srcPath);
        if (!file.isFile()) {
            throw new CosXmlClientException("source file not found: " + request.srcPath, null);
        }
        if (config.host == null || config.host.isEmpty()) {
            throw new CosXmlClientException("no host configured", null);
        }
        // Only the last path segment of cosPath is sent, and the bucket is not sent at all,
        // whereas COS stores the object under the full key in the named bucket; for example,
        // cosPath "img/2/a.jpg" is sent as name "a.jpg".
        String name = request.cosPath.substring(request.cosPath.lastIndexOf('/') + 1);
        HttpURLConnection connection = null;
        try {
            URL url = new URL((config.https ? "https" : "http") + "://" + config.host
                    + (config.port > 0 ? ":" + config.port : "")
                    + "/cos/upload?name=" + URLEncoder.encode(name, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            long total = file.length();
            connection.setFixedLengthStreamingMode(total);
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (progressListener != null) {
                        progressListener.onProgress(sent, total);
                    }
                }
            }
            int code = connection.getResponseCode();
            InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = body == null ? "" : read(body);
            if (code < 200 || code >= 300) {
                throw new CosXmlServiceException(code, "upload answered HTTP " + code + ": " + text);
            }
            String accessUrl = new JSONObject(text).optString("url", "");
            if (accessUrl.isEmpty()) {
                throw new CosXmlServiceException(code, "upload answer has no url: " + text);
            }
            CosXmlResult result = new CosXmlResult();
            result.accessUrl = accessUrl;
            return result;
        } catch (IOException | JSONException e) {
            throw new CosXmlClientException(e.toString(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
