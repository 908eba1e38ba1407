/*
 * Retrofit converter factory that handles only request bodies: a String parameter is sent
 * unchanged as UTF-8 JSON, and any other type is serialized with the Gson passed to create. It
 * declines every response type, so replies fall through to factories registered after it.
 */
package com.kd.cloudo.net.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 请求体转换：@Body String 已是 JSON 文本，原样以 application/json 发送（不再加引号）；
 * 其他类型的请求体用本 Gson 序列化。返回数据不在此转换，交给后面的 GsonConverterFactory。
 */
public class JsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    private final Gson gson;

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only a parameter declared exactly as String matches; its text is sent as-is, so it must
        // already be valid JSON.
        if (type == String.class) {
            return (Converter<String, RequestBody>) value -> RequestBody.create(MEDIA_TYPE, value);
        }
        // This branch accepts every other type, so request-body factories registered after this
        // one are never reached.
        return (Converter<Object, RequestBody>) value -> RequestBody.create(MEDIA_TYPE, gson.toJson(value));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory declines, so the next registered factory
        // decodes the reply.
        return null;
    }
}
