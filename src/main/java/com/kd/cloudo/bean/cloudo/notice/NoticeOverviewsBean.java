/*
 * Summarises one notice group: its name, icon URL, numeric id, last message body and last update
 * time, each held exactly as given.
 */
package com.kd.cloudo.bean.cloudo.notice;

public class NoticeOverviewsBean {


    /**
     * NoticeTypeGroupName : Notifications
     * NoticeTypeGroupIconUrl :
     * NoticeTypeGroupId : 0
     * LastBody :
     * LastUpdatedOn :
     */

    private String NoticeTypeGroupName;
    private String NoticeTypeGroupIconUrl;
    /**
     * A group id of 0 is a real value in the sample (it belongs to the first group), so 0 cannot
     * be used to signal a missing id.
     */
    private int NoticeTypeGroupId;
    private String LastBody;
    /**
     * LastUpdatedOn is a plain string. No date parsing or formatting happens here, and an empty
     * string, as in the sample, is kept as is.
     */
    private String LastUpdatedOn;

    public String getNoticeTypeGroupName() {
        return NoticeTypeGroupName;
    }

    public void setNoticeTypeGroupName(String NoticeTypeGroupName) {
        this.NoticeTypeGroupName = NoticeTypeGroupName;
    }

    public String getNoticeTypeGroupIconUrl() {
        return NoticeTypeGroupIconUrl;
    }

    public void setNoticeTypeGroupIconUrl(String NoticeTypeGroupIconUrl) {
        this.NoticeTypeGroupIconUrl = NoticeTypeGroupIconUrl;
    }

    public int getNoticeTypeGroupId() {
        return NoticeTypeGroupId;
    }

    public void setNoticeTypeGroupId(int NoticeTypeGroupId) {
        this.NoticeTypeGroupId = NoticeTypeGroupId;
    }

    public String getLastBody() {
        return LastBody;
    }

    public void setLastBody(String LastBody) {
        this.LastBody = LastBody;
    }

    public String getLastUpdatedOn() {
        return LastUpdatedOn;
    }

    public void setLastUpdatedOn(String LastUpdatedOn) {
        this.LastUpdatedOn = LastUpdatedOn;
    }
}
