/*
 * Wraps a navigator page: its title, custom properties and the list of blocks to show, each one a
 * NavigatorBlocksBean.
 */
package com.kd.cloudo.bean.cloudo.navigators;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class NavigatorDataBean {
    /**
     * NavigatorBlocks : []
     * CustomProperties : {"CloudoAuthCode":"","EventTitle":"","YoutubeId":""}
     * NavigatorTitle : 新品上架
     */

    private String NavigatorTitle;
    private CustomPropertiesBean CustomProperties;
    /**
     * Null until setNavigatorBlocks runs, not an empty list. The getter returns the same list
     * reference that was stored.
     */
    private List<NavigatorBlocksBean> NavigatorBlocks;

    public String getNavigatorTitle() {
        return NavigatorTitle;
    }

    public void setNavigatorTitle(String NavigatorTitle) {
        this.NavigatorTitle = NavigatorTitle;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }

    public List<NavigatorBlocksBean> getNavigatorBlocks() {
        return NavigatorBlocks;
    }

    public void setNavigatorBlocks(List<NavigatorBlocksBean> NavigatorBlocks) {
        this.NavigatorBlocks = NavigatorBlocks;
    }
}
