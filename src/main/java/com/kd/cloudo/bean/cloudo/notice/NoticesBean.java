/*
 * Describes a single notice: picture, title, body, an entity identifier, type and catalog ids, a
 * link, an update time and custom properties. Each value is only stored by its setter and returned
 * by its getter.
 */
package com.kd.cloudo.bean.cloudo.notice;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

public class NoticesBean {
    /**
     * PictureUrl :
     * Body :
     * EntityIdentifier :
     * NoticeTypeId : 0
     * CatalogTypeId : 3
     * CatalogId : 39
     * Link :
     * UpdatedOn :
     * CustomProperties : {"CloudoAuthCode":"","LastNoticeId":""}
     */

    private String PictureUrl;
    /**
     * Title is read and written like the other fields, though the sample above omits it; it stays
     * null until set.
     */
    private String Title;
    private String Body;
    private String EntityIdentifier;
    /**
     * NoticeTypeId and CatalogTypeId are ints that default to 0 when never set, and 0 also appears
     * as a real NoticeTypeId in the sample.
     */
    private int NoticeTypeId;
    private int CatalogTypeId;
    /**
     * CatalogId is a String here even though the sample shows a number, while NavigatorBlocksBean
     * keeps its CatalogId as an int. Values from the two classes must be converted before they can
     * be compared.
     */
    private String CatalogId;
    private String Link;
    private String UpdatedOn;
    private CustomPropertiesBean CustomProperties;

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String PictureUrl) {
        this.PictureUrl = PictureUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String Body) {
        this.Body = Body;
    }

    public String getEntityIdentifier() {
        return EntityIdentifier;
    }

    public void setEntityIdentifier(String EntityIdentifier) {
        this.EntityIdentifier = EntityIdentifier;
    }

    public int getNoticeTypeId() {
        return NoticeTypeId;
    }

    public void setNoticeTypeId(int NoticeTypeId) {
        this.NoticeTypeId = NoticeTypeId;
    }

    public int getCatalogTypeId() {
        return CatalogTypeId;
    }

    public void setCatalogTypeId(int CatalogTypeId) {
        this.CatalogTypeId = CatalogTypeId;
    }

    public String getCatalogId() {
        return CatalogId;
    }

    public void setCatalogId(String CatalogId) {
        this.CatalogId = CatalogId;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public String getUpdatedOn() {
        return UpdatedOn;
    }

    public void setUpdatedOn(String UpdatedOn) {
        this.UpdatedOn = UpdatedOn;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }

}
