/*
 * Holds a reply in the server's common shape, a status code, a message and a payload of type T,
 * exposing only getters.
 */
package com.kd.cloudo.net;

/**
 * 服务器返回的统一格式：Status 为 2000 时成功，Data 为数据
 */
public class HttpResult<T> {

    private int Status;
    private String Message;
    private T Data;

    public int getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public T getData() {
        return Data;
    }
}
