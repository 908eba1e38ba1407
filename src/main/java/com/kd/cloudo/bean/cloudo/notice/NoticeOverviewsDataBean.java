/*
 * Wraps the notice overview response: a notice count, the list of group summaries and custom
 * properties.
 */
package com.kd.cloudo.bean.cloudo.notice;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class NoticeOverviewsDataBean {
    /**
     * NumberOfNotices : 2
     * NoticeOverviews : [{"NoticeTypeGroupName":"Notifications","NoticeTypeGroupIconUrl":"","NoticeTypeGroupId":0,"LastBody":"","LastUpdatedOn":""},{"NoticeTypeGroupName":"System Updates","NoticeTypeGroupIconUrl":"","NoticeTypeGroupId":1,"LastBody":"","LastUpdatedOn":""}]
     * CustomProperties : {"CloudoAuthCode":""}
     */

    private String NumberOfNotices;
    private CustomPropertiesBean CustomProperties;
    private List<NoticeOverviewsBean> NoticeOverviews;

    /**
     * The count is a String even though the sample gives the number 2, so any arithmetic needs
     * parsing first. It is not derived from the size of the list.
     */
    public String getNumberOfNotices() {
        return NumberOfNotices;
    }

    public void setNumberOfNotices(String NumberOfNotices) {
        this.NumberOfNotices = NumberOfNotices;
    }

    /**
     * Returns the stored list, which is null until set. In the sample its length matches
     * NumberOfNotices, but nothing here enforces that.
     */
    public List<NoticeOverviewsBean> getNoticeOverviews() {
        return NoticeOverviews;
    }

    public void setNoticeOverviews(List<NoticeOverviewsBean> NoticeOverviews) {
        this.NoticeOverviews = NoticeOverviews;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }

}
