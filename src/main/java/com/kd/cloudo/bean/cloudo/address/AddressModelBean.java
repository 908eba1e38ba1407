/*
 * Address-list response holding simple address entries plus custom properties, with fields spelled
 * exactly like the JSON keys so they bind by name.
 */
package com.kd.cloudo.bean.cloudo.address;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

/**
 * 获取地址列表返回实体
 */
public class AddressModelBean {

    private List<AddressSimpleModelBean> Addresses;
    private CustomPropertiesBean CustomProperties;

    /**
     * Returns the stored list itself, null if the key was absent.
     */
    public List<AddressSimpleModelBean> getAddresses() {
        return Addresses;
    }

    public void setAddresses(List<AddressSimpleModelBean> addresses) {
        Addresses = addresses;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }
}
