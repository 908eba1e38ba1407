/*
 * Describes one membership privilege: picture, on/off text, group number, display order and title,
 * each bound to its JSON key through Gson's @SerializedName.
 */
package com.kd.cloudo.bean.cloudo.user;

import com.google.gson.annotations.SerializedName;

public class MembershipPrivilegesBean {

    /**privilege picture*/
    @SerializedName("PictureUrl")
    private String pictureUrl;
    /**True or False*/
    @SerializedName("On")
    private String on;
    @SerializedName("PrivilegeGroup")
    private int privilegeGroup;
    /**
     * Group and display order are ints, so a missing key reads as 0.
     */
    @SerializedName("DisplayOrder")
    private int displayOrder;
    @SerializedName("Title")
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * Returns the raw text, so a caller tests it by comparing strings, for example
     * "True".equalsIgnoreCase(getOn()), which also handles null without throwing.
     */
    public String getOn() {
        return on;
    }

    public void setOn(String on) {
        this.on = on;
    }

    public int getPrivilegeGroup() {
        return privilegeGroup;
    }

    public void setPrivilegeGroup(int privilegeGroup) {
        this.privilegeGroup = privilegeGroup;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
