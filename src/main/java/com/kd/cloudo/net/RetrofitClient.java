/*
 * Creates Retrofit service proxies for a given base URL and runs their Observables. request sets
 * up the header-adding API client from OkHttpFactory with a JSON converter and a Gson converter
 * from buildGson. downLoad uses the download client and adds no converters of its own.
 * HttpResultFunc unwraps the HttpResult envelope, returning its data for status 2000 and throwing
 * NetException otherwise. goToSubscribe applies the caller's transformer, then
 * ObservableUtils.io_main, before subscribing.
 */
package com.kd.cloudo.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kd.cloudo.net.adapter.DoubleDefaultAdapter;
import com.kd.cloudo.net.adapter.IntegerDefaultAdapter;
import com.kd.cloudo.net.adapter.LongDefaultAdapter;
import com.kd.cloudo.net.adapter.StringNullAdapter;
import com.kd.cloudo.net.converter.JsonConverterFactory;
import com.kd.cloudo.utils.LogUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * @desc 网络框架
 */
public class RetrofitClient {

    /**
     * One Retrofit builder is shared by request and downLoad, and each call sets the client and
     * baseUrl on it before build.
     */
    private Retrofit.Builder builder;
    private static RetrofitClient ourInstance = new RetrofitClient();
    /**
     * Filled on first use by buildGson and reused after that; it is separate from the
     * serializeNulls Gson that request creates on each call.
     */
    private static Gson gson;


    private RetrofitClient() {
        builder = new Retrofit.Builder();
    }

    public static RetrofitClient getInstance() {
        return ourInstance;
    }

    public <T> void goToSubscribe(Observable<T> observable, Observable.Transformer<T, T> transformer, Subscriber<T> observer) {
        // The caller's transformer runs first, then io_main. Subscribing here is what starts the
        // work for a cold Observable such as a Retrofit call.
        observable.compose(transformer).compose(ObservableUtils.io_main()).subscribe(observer);
    }

    public <T> T request(String url, Class<T> clazz) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        // Retrofit tries converter factories in the order they were added, so JsonConverterFactory
        // gets first chance at each type before the Gson converter.
        return builder.client(OkHttpFactory.getInstance().getOkHttpClient())
                .baseUrl(url)
                .addConverterFactory(JsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .build()
                .create(clazz);
    }

    public <T> T downLoad(String url, Class<T> clazz) {
        return builder.client(OkHttpFactory.getInstance().getDownloadOkHttpClient())
                .baseUrl(url)
                .build()
                .create(clazz);
    }

    public static class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

        @Override
        public T call(HttpResult<T> httpResult) {
            // 2000 is the only success status; for example, status 1002 throws a NetException
            // whose message is the verification-code error text.
            if (httpResult.getStatus() != 2000) {
                LogUtils.e("httpResult.getStatus() = " + httpResult.getStatus() + " , httpResult.getMessage() = " + httpResult.getMessage());
                throw new NetException(httpResult.getStatus(), httpResult.getMessage());
            }
            return httpResult.getData();
        }
    }


    /**
     * Gson matches registered adapters by exact type, so each adapter is registered for both the
     * boxed and the primitive type.
     */
    public static Gson buildGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    //配置Gson，Integer类型的属性为null时转换为0
                    .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())
                    .registerTypeAdapter(int.class, new IntegerDefaultAdapter())
                    //配置Gson，Double类型的属性为null时转换为0.00
                    .registerTypeAdapter(Double.class, new DoubleDefaultAdapter())
                    .registerTypeAdapter(double.class, new DoubleDefaultAdapter())
                    //配置Gson，Long类型的属性为null时转换为0
                    .registerTypeAdapter(Long.class, new LongDefaultAdapter())
                    .registerTypeAdapter(long.class, new LongDefaultAdapter())
                    //配置Gson，String类型的属性为null时转换为""
                    .registerTypeAdapter(String.class, new StringNullAdapter())
                    .create();
            return gson;
        }
        return gson;
    }
}
