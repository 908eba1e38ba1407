/*
 * Groups a list of RewardPointsBean records with a custom-properties object; both fields are null
 * until set.
 */
package com.kd.cloudo.bean.cloudo.user;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class RewardPointsModelBean {

    private CustomPropertiesBean CustomProperties;
    /**
     * The getter returns the stored list itself, so a caller that changes it changes this object's
     * contents.
     */
    private List<RewardPointsBean> RewardPoints;

    public List<RewardPointsBean> getRewardPoints() {
        return RewardPoints;
    }

    public void setRewardPoints(List<RewardPointsBean> RewardPoints) {
        this.RewardPoints = RewardPoints;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }

}
