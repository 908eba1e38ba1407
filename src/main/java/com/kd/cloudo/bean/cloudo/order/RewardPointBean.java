/*
 * Carries reward point state for checkout: whether to show points, the balance as an int, its
 * money value as a string, whether points cover the order, and whether they are to be used.
 * Getters and setters only store and return values.
 */
package com.kd.cloudo.bean.cloudo.order;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

public class RewardPointBean {
    private boolean DisplayRewardPoints;
    private int RewardPointsBalance;
    private String RewardPointsAmount;
    /**
     * Set independently of the balance and amount; nothing here computes it, so it can disagree
     * with RewardPointsBalance.
     */
    private boolean RewardPointsEnoughToPayForOrder;
    /**
     * Defaults to false, so points count as unused unless the setter turns this on.
     */
    private boolean UseRewardPoints;
    private CustomPropertiesBean CustomProperties;

    public boolean isDisplayRewardPoints() {
        return DisplayRewardPoints;
    }

    public void setDisplayRewardPoints(boolean DisplayRewardPoints) {
        this.DisplayRewardPoints = DisplayRewardPoints;
    }

    public int getRewardPointsBalance() {
        return RewardPointsBalance;
    }

    public void setRewardPointsBalance(int RewardPointsBalance) {
        this.RewardPointsBalance = RewardPointsBalance;
    }

    public String getRewardPointsAmount() {
        return RewardPointsAmount;
    }

    public void setRewardPointsAmount(String RewardPointsAmount) {
        this.RewardPointsAmount = RewardPointsAmount;
    }

    public boolean isRewardPointsEnoughToPayForOrder() {
        return RewardPointsEnoughToPayForOrder;
    }

    public void setRewardPointsEnoughToPayForOrder(boolean RewardPointsEnoughToPayForOrder) {
        this.RewardPointsEnoughToPayForOrder = RewardPointsEnoughToPayForOrder;
    }

    public boolean isUseRewardPoints() {
        return UseRewardPoints;
    }

    public void setUseRewardPoints(boolean UseRewardPoints) {
        this.UseRewardPoints = UseRewardPoints;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }


}
