/*
 * Wraps a notice list response: custom properties plus the list of NoticesBean items.
 */
package com.kd.cloudo.bean.cloudo.notice;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class NoticesDataBean {

    /**
     * Notices : []
     * CustomProperties : {"CloudoAuthCode":"","LastNoticeId":""}
     */

    private CustomPropertiesBean CustomProperties;
    /**
     * Null until setNotices runs. getNotices returns the same list object, so edits made by a
     * caller change this bean's contents.
     */
    private List<NoticesBean> Notices;

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }

    public List<NoticesBean> getNotices() {
        return Notices;
    }

    public void setNotices(List<NoticesBean> Notices) {
        this.Notices = Notices;
    }

}
