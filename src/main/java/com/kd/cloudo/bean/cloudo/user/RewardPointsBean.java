/*
 * Describes one reward-points record: a name, a creation time kept as text, the points of this
 * entry, a point balance and custom properties.
 */
package com.kd.cloudo.bean.cloudo.user;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

public class RewardPointsBean {

    private String Name;
    private String CreatedOn;
    /**
     * Points and PointBalance are separate ints, and this class never computes one from the other,
     * so the balance is whatever was last set.
     */
    private int Points;
    private int PointBalance;
    private CustomPropertiesBean CustomProperties;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int Points) {
        this.Points = Points;
    }

    public int getPointBalance() {
        return PointBalance;
    }

    public void setPointBalance(int PointBalance) {
        this.PointBalance = PointBalance;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }


}
