/*
 * Builds and caches one Retrofit-backed ApiSet for the whole process. The first getApiInstance
 * call creates an OkHttp client with a disk cache, timeouts and interceptors. It binds that client
 * to base_url with Gson parsing and RxJava Observables, then stores the proxy; later calls return
 * the same instance.
 */
package com.sylera.her.audio.http;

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

    private static ApiSet mApiSet;

    /**
     * Read only when the instance is first built; changing it after the first getApiInstance call
     * does not affect the cached client.
     */
    public static String base_url = "https://api.audio-service.example/";

    private ApiUtil() {

    }

    /**
     * Double-checked lazy init: the outer null test skips the lock once the instance is built, and
     * the inner test stops a second waiting thread from building another one.
     */
    public static ApiSet getApiInstance() {
        if (mApiSet == null) {
            synchronized (ApiSet.class) {
                if (mApiSet == null) {
                    // When external storage is unavailable, the internal cache dir is used.
                    File cacheDir = ApplicationUtils.getApplication().getExternalCacheDir();
                    if (cacheDir == null) {
                        cacheDir = ApplicationUtils.getApplication().getCacheDir();
                    }
                    File file = new File(cacheDir.toString(), "cache");//设置缓存目录
                    // 10 * 1024 * 1024 = 10,485,760 bytes, the limit the HTTP cache keeps before
                    // evicting entries.
                    int cacheSize = 10 * 1024 * 1024;//缓存大小
                    Cache cache = new Cache(file, cacheSize);
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
                    // 不在日志中输出令牌
                    loggingInterceptor.redactHeader("Authorization");
                    // Network interceptors see each actual network exchange, while
                    // HeadersInterceptor, as an application interceptor, runs once per call before
                    // the cache.
                    final OkHttpClient client = new OkHttpClient.Builder()
                            .cache(cache)//设置缓存文件
                            .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时
                            .readTimeout(10, TimeUnit.SECONDS)//设置读取超时
                            .writeTimeout(10, TimeUnit.SECONDS)//设置写入超时
                            .addNetworkInterceptor(new StethoInterceptor())
                            .addInterceptor(new HeadersInterceptor())
                            .addNetworkInterceptor(loggingInterceptor)
                            .build();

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
