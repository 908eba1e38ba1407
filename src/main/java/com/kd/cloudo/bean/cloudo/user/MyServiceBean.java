/*
 * Immutable entry of the "my services" list: a label and an int image value, both set once by the
 * constructor.
 */
package com.kd.cloudo.bean.cloudo.user;

/**
 * 我的服务
 */
public class MyServiceBean {

    private String serviceName;
    private int serviceImg;

    public MyServiceBean(String serviceName, int serviceImg) {
        this.serviceName = serviceName;
        this.serviceImg = serviceImg;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getServiceImg() {
        return serviceImg;
    }
}
