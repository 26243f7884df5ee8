/*
 * Builds a single shared ApiSet client per process for the managers. getApiInstance lazily creates
 * an OkHttp client with a disk cache, timeouts and interceptors, wraps it in Retrofit with Gson
 * conversion and RxJava call adapters, and keeps the result in a static field. Retrofit reads
 * base_url only during that first build, so later changes to base_url do not reach the existing
 * instance.
 */
package com.ixrotec.common.http;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.ixrotec.common.ApplicationUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtil {
   public static  String base_url = "https://api.backend.example/";

    /**
     * Resets base_url to the fixed host before returning it, so callers get that host even if the
     * field was changed elsewhere.
     */
    public static String getBaseUrl() {
        base_url = "https://api.backend.example/";
        return base_url;
    }

    private static ApiSet mApiSet;

    private ApiUtil() {
    }

    /**
     * Double-checked locking on ApiSet.class. The first caller pays for building the client, and
     * every later call returns the same instance.
     */
    public static ApiSet getApiInstance() {
        if (mApiSet == null) {
            synchronized (ApiSet.class) {
                if (mApiSet == null) {
                    // Responses are cached on external storage, up to 10 MB (1024 * 1024 * 10
                    // bytes); when getExternalCacheDir() returns null, the internal cache dir is used.
                    File cacheDir = ApplicationUtils.getApplication().getExternalCacheDir();
                    if (cacheDir == null) {
                        cacheDir = ApplicationUtils.getApplication().getCacheDir();
                    }
                    File cacheFile = new File(cacheDir.toString(), "cache");
                    Cache cache = new Cache(cacheFile, 1024 * 1024 * 10);
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
                    // 不在日志中输出令牌
                    loggingInterceptor.redactHeader("Authorization");
                    // Interceptor order matters. HeadersInterceptor is an application interceptor
                    // and runs once per call. The two network interceptors see each actual network
                    // request with the added headers already in place. Connecting waits up to 5
                    // seconds, and reads and writes up to 10 seconds each.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .cache(cache)
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .addNetworkInterceptor(new StethoInterceptor())
                            .addInterceptor(new HeadersInterceptor())
                            .addNetworkInterceptor(loggingInterceptor)
                            .build();
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(base_url)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) // 支持RxJava
                            .client(client)
                            .build();
                    mApiSet = retrofit.create(ApiSet.class);
                }
            }
        }
        return mApiSet;
    }

}
