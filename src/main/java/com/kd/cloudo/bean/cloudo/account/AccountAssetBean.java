/*
 * Carries a customer's account balances, binding each camel-case field to its capitalised JSON key
 * through Gson's SerializedName, so the annotation string, not the Java name, must match the
 * payload.
 */
package com.kd.cloudo.bean.cloudo.account;

import com.google.gson.annotations.SerializedName;

/**
 * 账户信息
 */
public class AccountAssetBean {
    /**
     * CustomerId : 1
     * RewardPointBalance : string
     * NumberOfGiftCards : string
     * CloudoCoinBalance : string
     */

    @SerializedName("CustomerId")
    private long customerId;
    /**
     * Balances and the gift card count arrive as strings rather than numbers, so callers must
     * parse them before comparing or adding; an absent key leaves the field null.
     */
    @SerializedName("RewardPointBalance")
    private String rewardPointBalance;//奖励积分
    @SerializedName("NumberOfGiftCards")
    private String numberOfGiftCards;
    @SerializedName("CloudoCoinBalance")
    private String cloudoCoinBalance;

    /**
     * Returns 0 when the payload had no CustomerId, since the field is a primitive long.
     */
    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public String getRewardPointBalance() {
        return rewardPointBalance;
    }

    public void setRewardPointBalance(String rewardPointBalance) {
        this.rewardPointBalance = rewardPointBalance;
    }

    public String getNumberOfGiftCards() {
        return numberOfGiftCards;
    }

    public void setNumberOfGiftCards(String numberOfGiftCards) {
        this.numberOfGiftCards = numberOfGiftCards;
    }

    public String getCloudoCoinBalance() {
        return cloudoCoinBalance;
    }

    public void setCloudoCoinBalance(String cloudoCoinBalance) {
        this.cloudoCoinBalance = cloudoCoinBalance;
    }
}
