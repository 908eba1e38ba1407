/*
 * Groups a list of GiftCardsBean entries with one custom-properties object; both fields start as
 * null.
 */
package com.kd.cloudo.bean.cloudo.user;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class GiftCardsModelBean {

    private CustomPropertiesBean CustomProperties;
    /**
     * setGiftCards stores the reference it is given, so later changes to that list show through
     * getGiftCards.
     */
    private List<GiftCardsBean> GiftCards;

    public List<GiftCardsBean> getGiftCards() {
        return GiftCards;
    }

    public void setGiftCards(List<GiftCardsBean> GiftCards) {
        this.GiftCards = GiftCards;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }

}
