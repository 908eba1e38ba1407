/*
 * Holds one integer code set at construction; there is no setter, so it cannot change afterwards.
 */
package com.kd.cloudo.bean.cloudo.eventbus;

/**
 * 分享事件
 */
public class ShareEvent {
    private int code;

    public ShareEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
