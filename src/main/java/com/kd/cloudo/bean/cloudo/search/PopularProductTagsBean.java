/*
 * Holds one popular product tag from a search listing: its display name, how many products carry
 * it, a numeric id and a nested custom-properties object, with a getter and setter for each and a
 * toString for logging.
 */
package com.kd.cloudo.bean.cloudo.search;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

/**
 * 流行商品标签搜索列表items
 */

public class PopularProductTagsBean {

    private String Name;
    /**
     * Stays 0 when never set, since an int field has no null state.
     */
    private int NumberOfProducts;
    private int Id;
    private CustomPropertiesBean CustomProperties;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getNumberOfProducts() {
        return NumberOfProducts;
    }

    public void setNumberOfProducts(int NumberOfProducts) {
        this.NumberOfProducts = NumberOfProducts;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }

    @Override
    public String toString() {
        // Builds a one-line dump in which a null name or CustomProperties prints as the text null;
        // for example name "shoes", 12 products and id 3 give PopularProductTagsBean{Name='shoes',
        // NumberOfProducts=12, Id=3, CustomProperties=null}.
        return "PopularProductTagsBean{" +
                "Name='" + Name + '\'' +
                ", NumberOfProducts=" + NumberOfProducts +
                ", Id=" + Id +
                ", CustomProperties=" + CustomProperties +
                '}';
    }
}
