/*
 * Lazily builds one shared ApiSet. It sits on an OkHttp client with a disk cache, timeouts, a
 * header interceptor and logging, wrapped by Retrofit with Gson conversion and RxJava call
 * adaptation. The first getApiInstance call does the work under a lock, and later calls return the
 * stored instance.
 */
package com.ixrotec.tencent.http;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.ixrotec.common.ApplicationUtils;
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

    /**
     * This is read only when the first instance is built, so changing it after getApiInstance has
     * run has no effect on that instance.
     */
    public static String base_url = "https://api.app.example/";

    private static ApiSet mApiSet;

    private ApiUtil() {
    }

    public static ApiSet getApiInstance() {
        // The outer null check skips the lock once the instance exists. The inner check stops a
        // thread that waited on the lock from building a second instance.
        if (mApiSet == null) {
            synchronized (ApiSet.class) {
                if (mApiSet == null) {
                    // 创建缓存，缓存最大为10M
                    File cacheDir = ApplicationUtils.getApplication().getExternalCacheDir();
                    // getExternalCacheDir returns null when external storage is unavailable, so
                    // the internal cache directory is used instead.
                    if (cacheDir == null) {
                        cacheDir = ApplicationUtils.getApplication().getCacheDir();
                    }
                    File cacheFile = new File(cacheDir.toString(), "cache");
                    // 1024 * 1024 * 10 is 10,485,760 bytes.
                    Cache cache = new Cache(cacheFile, 1024 * 1024 * 10);
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
                    // 不在日志中输出令牌
                    loggingInterceptor.redactHeader("Authorization");
                    // 自定义 Client，添加 Cache，添加 log 拦截器，配置链接超时
                    // 网络层
                    OkHttpClient client = new OkHttpClient.Builder().cache(cache).connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS)
                            .addNetworkInterceptor(new StethoInterceptor())
                            .addInterceptor(new HeadersInterceptor())
                            .addNetworkInterceptor(loggingInterceptor).build();

                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(base_url)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .client(client)
                            .build();
                    mApiSet = retrofit.create(ApiSet.class);
                }
            }
        }
        return mApiSet;
    }

}
