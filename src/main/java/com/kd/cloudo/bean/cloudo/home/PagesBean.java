/*
 * Holds a list of page models together with custom properties, stored and returned as given
 * without copying or checks; both fields stay null until set.
 */
package com.kd.cloudo.bean.cloudo.home;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class PagesBean {

    private CustomPropertiesBean CustomProperties;
    private List<PageModelBean> Pages;

    public List<PageModelBean> getPages() {
        return Pages;
    }

    public void setPages(List<PageModelBean> pages) {
        Pages = pages;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }
}
