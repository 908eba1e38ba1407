/*
 * Name/value pair for the top area. The name is fixed at construction, while the value can be
 * replaced through setValue.
 */
package com.kd.cloudo.bean.cloudo.user;

public class MyTopBean {

    private String name;
    private String value;

    public MyTopBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
