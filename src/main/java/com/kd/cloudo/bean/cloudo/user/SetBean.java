/*
 * Immutable name/value pair for one settings row, with both parts fixed by the constructor.
 */
package com.kd.cloudo.bean.cloudo.user;

/**
 * 设置项
 */
public class SetBean {

    private String name;
    private String value;

    public SetBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
