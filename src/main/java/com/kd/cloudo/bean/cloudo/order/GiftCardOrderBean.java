/*
 * Mirrors DiscountBean for gift cards: holds the list of applied gift cards with codes, message
 * strings and custom properties, each stored and returned by reference with no checks.
 */
package com.kd.cloudo.bean.cloudo.order;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class GiftCardOrderBean {
    /**
     * Null until a setter runs, so an absent list and an empty list are distinct states here.
     */
    private List<GiftCardInfoModelBean> AppliedGiftCardsWithCodes;//Array
    private List<String> Messages;//Array
    private CustomPropertiesBean CustomProperties;//Dictionary


    public List<GiftCardInfoModelBean> getAppliedGiftCardsWithCodes() {
        return AppliedGiftCardsWithCodes;
    }

    public void setAppliedGiftCardsWithCodes(List<GiftCardInfoModelBean> appliedGiftCardsWithCodes) {
        AppliedGiftCardsWithCodes = appliedGiftCardsWithCodes;
    }

    public List<String> getMessages() {
        return Messages;
    }

    public void setMessages(List<String> messages) {
        Messages = messages;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }
}
