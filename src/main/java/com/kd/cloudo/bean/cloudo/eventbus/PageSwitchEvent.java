/*
 * Carries one integer code, fixed at construction and readable only through getCode.
 */
package com.kd.cloudo.bean.cloudo.eventbus;

/**
 * 页面切换事件
 */
public class PageSwitchEvent {
    private int code;

    public PageSwitchEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
