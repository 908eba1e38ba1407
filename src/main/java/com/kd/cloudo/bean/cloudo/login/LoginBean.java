/*
 * Holds the result of a login: an int customer id, a token string, a device code and a nested
 * custom-properties object. Each value is read and replaced only through its plain getter and
 * setter.
 */
package com.kd.cloudo.bean.cloudo.login;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

public class LoginBean {



    /**
     * CustomerId : 2
     * Token : <token>
     * DeviceCode : <device code>
     * CustomProperties : {"CloudoAuthCode":"","CloudVendorIdentifier":"<vendor id>"}
     */

    private int CustomerId;
    /**
     * Token and DeviceCode stay null until their setters run. CustomerId starts at 0, so 0 cannot
     * be told apart from an id that was never set.
     */
    private String Token;
    private String DeviceCode;
    private CustomPropertiesBean CustomProperties;

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getDeviceCode() {
        return DeviceCode;
    }

    public void setDeviceCode(String DeviceCode) {
        this.DeviceCode = DeviceCode;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }

}
