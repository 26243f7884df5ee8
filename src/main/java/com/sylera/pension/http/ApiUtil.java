/*
 * Builds one shared Retrofit service for the ApiSet interface and hands it out on every call. Its
 * OkHttp client caches responses on disk, logs full bodies and adds headers through
 * HeadersInterceptor. The instance is created on the first getApiInstance call and reused
 * afterwards, and the static base_url field is read at that moment only.
 */
package com.sylera.pension.http;

import com.sylera.pension.QApplication;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.ixrotec.common.http.HeadersInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtil {
    public static String base_url = "https://api.app.example/";

    private ApiUtil() {
    }
    /**
     * Resets base_url to the fixed address before returning it, so any value assigned to the
     * public field elsewhere is overwritten here.
     */
    public static String getBaseUrl() {
        base_url = "https://api.app.example/";
        return base_url;
    }

    private static ApiSet mApiSet;

    public static ApiSet getApiInstance() {
        if (mApiSet == null) {
            // Double-checked locking: the second null test stops two threads that both passed the
            // first check from each building a client.
            synchronized (ApiSet.class) {
                if (mApiSet == null) {
                    // When the external cache dir is unavailable, the internal cache dir is used.
                    File cacheDir = QApplication.getInstance().getExternalCacheDir();
                    if (cacheDir == null) {
                        cacheDir = QApplication.getInstance().getCacheDir();
                    }
                    File cacheFile = new File(cacheDir.toString(), "cache");
                    // The disk cache is capped at 1024 * 1024 * 10 = 10,485,760 bytes, in a
                    // "cache" subfolder.
                    Cache cache = new Cache(cacheFile, 1024 * 1024 * 10);
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
                    // 不在日志中输出令牌
                    loggingInterceptor.redactHeader("Authorization");
                    // HeadersInterceptor is an application interceptor, so it runs before the
                    // network interceptors; Stetho and the body logger therefore see any headers
                    // it adds.
                    OkHttpClient httpClient = new OkHttpClient.Builder()
                            .cache(cache)
                            .connectTimeout(5, TimeUnit.MINUTES)
                            .readTimeout(5, TimeUnit.MINUTES)
                            .writeTimeout(5, TimeUnit.MINUTES)
                            .addNetworkInterceptor(new StethoInterceptor())
                            .addInterceptor(new HeadersInterceptor())
                            .addNetworkInterceptor(loggingInterceptor)
                            .build();
                    mApiSet = new Retrofit.Builder()
                            .baseUrl(base_url)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .client(httpClient)
                            .build()
                            .create(ApiSet.class);
                }
            }
        }
        return mApiSet;
    }
}
