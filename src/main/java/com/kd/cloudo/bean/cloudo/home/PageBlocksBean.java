/*
 * Groups the blocks of one page with that page's title and custom properties; each accessor reads
 * or writes a single field.
 */
package com.kd.cloudo.bean.cloudo.home;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class PageBlocksBean {

    /**
     * Null until set. The getter returns this same list, so blocks added through it also appear
     * here.
     */
    private List<PageBlockModelBean> PageBlocks;
    private String PageTitle;

    private CustomPropertiesBean CustomProperties;

    public String getPageTitle() {
        return PageTitle;
    }

    public void setPageTitle(String pageTitle) {
        PageTitle = pageTitle;
    }

    public List<PageBlockModelBean> getPageBlocks() {
        return PageBlocks;
    }

    public void setPageBlocks(List<PageBlockModelBean> pageBlocks) {
        PageBlocks = pageBlocks;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }
}
