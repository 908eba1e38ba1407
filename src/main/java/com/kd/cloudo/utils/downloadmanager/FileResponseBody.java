/*
 * Wraps an OkHttp response body and passes its type, length and source straight through, so
 * reading this body is the same as reading the wrapped one.
 */
package com.kd.cloudo.utils.downloadmanager;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * 下载用的响应体：原样转交原响应体（进度由读取方按 contentLength 计算）
 */
public class FileResponseBody extends ResponseBody {

    private final ResponseBody mResponseBody;

    public FileResponseBody(ResponseBody responseBody) {
        this.mResponseBody = responseBody;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        // OkHttp reports -1 when the length is unknown, so progress math based on it needs a
        // guard.
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Returns the wrapped source itself, so bytes are consumed from the original body.
        return mResponseBody.source();
    }
}
