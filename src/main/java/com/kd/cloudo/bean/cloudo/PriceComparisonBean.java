/*
 * Holds a price-comparison result as custom properties plus a list of dispatch options, where each
 * option has a display price, a price value kept as text and a featured flag; callers read the
 * list and walk its nested AvailablePricesBean entries, and nothing is computed here.
 */
package com.kd.cloudo.bean.cloudo;

import java.util.List;

/**
 * 产品 - 比价
 * DispatchName，配送名称  Price，价格
 */
public class PriceComparisonBean {


    /**
     * CustomProperties : {}
     * AvailablePrices : [{"DispatchName":"string","Price":"string","PriceValue":"string","Featured":true}]
     */

    private CustomPropertiesBean CustomProperties;
    /**
     * DispatchName : string
     * Price : string
     * PriceValue : string
     * Featured : true
     */

    private List<AvailablePricesBean> AvailablePrices;

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean; it stays null until set or filled from data.
     */
    public List<AvailablePricesBean> getAvailablePrices() {
        return AvailablePrices;
    }

    public void setAvailablePrices(List<AvailablePricesBean> AvailablePrices) {
        this.AvailablePrices = AvailablePrices;
    }

    public static class AvailablePricesBean {
        private String DispatchName;
        /**
         * Price and PriceValue are both strings, so any arithmetic on them needs parsing by the
         * caller first.
         */
        private String Price;
        private String PriceValue;
        private boolean Featured;

        public String getDispatchName() {
            return DispatchName;
        }

        public void setDispatchName(String DispatchName) {
            this.DispatchName = DispatchName;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getPriceValue() {
            return PriceValue;
        }

        public void setPriceValue(String PriceValue) {
            this.PriceValue = PriceValue;
        }

        public boolean isFeatured() {
            return Featured;
        }

        public void setFeatured(boolean Featured) {
            this.Featured = Featured;
        }
    }


}
