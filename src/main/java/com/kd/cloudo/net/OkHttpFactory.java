/*
 * Holds one shared OkHttpClient.Builder, filled by the eagerly built singleton, and derives two
 * kinds of client from it. getOkHttpClient registers an interceptor that adds token and deviceCode
 * headers, read from RwspUtils, to each request, then builds the API client.
 * getDownloadOkHttpClient copies the builder's current setup, drops the body-logging interceptor
 * and wraps each network response body in FileResponseBody. Both kinds of client keep the timeouts
 * set in the constructor.
 */
package com.kd.cloudo.net;

import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.downloadmanager.FileResponseBody;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @desc 网络请求
 */
public class OkHttpFactory {
    private static OkHttpClient.Builder sBuilder;
    /**
     * The value is in milliseconds: 30 * 1000 = 30000 ms, used for the connect, read and write
     * timeouts.
     */
    private static final int HTTP_TIMEOUT = 30 * 1000;
    private static final String TOKEN_VALUE = "YOUR_TOKEN_VALUE";
    /**
     * Created in the static initialiser, so the constructor has already filled sBuilder before
     * getInstance returns.
     */
    private static OkHttpFactory ourInstance = new OkHttpFactory();

    private OkHttpFactory() {
        sBuilder = new OkHttpClient.Builder();
        // Logs full request and response bodies for the API clients built from this builder.
        sBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectTimeout(HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(HTTP_TIMEOUT, TimeUnit.MILLISECONDS);
    }

    public final static OkHttpFactory getInstance() {
        return ourInstance;
    }

    public OkHttpClient getOkHttpClient() {
        sBuilder.addInterceptor(chain -> {

            Request original = chain.request();

            // header() replaces any existing token or deviceCode header rather than adding a
            // second one. The values are read on each request, so a changed token is picked up
            // without building a new client.
            Request.Builder requestBuilder = original.newBuilder()
                    .header("token", RwspUtils.getToken())
                    .header("deviceCode", RwspUtils.getDeviceCode());

            return chain.proceed(requestBuilder.build());
        });

        return sBuilder.build();
    }

    public OkHttpClient getDownloadOkHttpClient() {
        // build() followed by newBuilder() gives a separate copy of the interceptor lists, so
        // removing the logger and adding the download interceptor leave sBuilder as it was.
        OkHttpClient.Builder builder = sBuilder.build().newBuilder();
        Iterator<Interceptor> it = builder.interceptors().iterator();
        while (it.hasNext()) {
            if (it.next() instanceof HttpLoggingInterceptor) {
                it.remove();
            }
        }
        // Registered as a network interceptor, so each response coming off the network has its
        // body wrapped, and the caller reads the wrapped body.
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new FileResponseBody(originalResponse.body()))
                        .build();
            }
        });
        return builder.build();
    }
}
