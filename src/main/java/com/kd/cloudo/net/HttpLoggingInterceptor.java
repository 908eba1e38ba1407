/*
 * Wraps okhttp's logging interceptor behind a class with the same simple name, passing every chain
 * straight to it and mapping its own Level onto the library's enum.
 */
package com.kd.cloudo.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 网络日志，交给 okhttp 的 logging-interceptor（其类为 final，故在此转交）
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        BODY
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate = new okhttp3.logging.HttpLoggingInterceptor();

    public HttpLoggingInterceptor setLevel(Level level) {
        // Maps by constant name, so each value added to Level needs a same-named library constant
        // or valueOf throws IllegalArgumentException.
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
