package com.kd.cloudo.bean.cloudo.product;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

/**
 * The type Product attribute stock model bean.
 */
public class ProductAttributeStockModelBean {

    private String AttributeAliasName;
    private CustomPropertiesBean CustomProperties;
    /**
     * Each entry may nest its own AvailableStocks list. The list is null until set, and the getter
     * returns this same list, not a copy.
     */
    private List<AvailableStockModelBean> AvailableStocks;
    /**
     * This flag is separate from the select flag on each stock entry. Keeping the two in step is
     * up to the caller.
     */
    private boolean select;

    /**
     * Is select boolean.
     *
     * @return the boolean
     */
    public boolean isSelect() {
        return select;
    }

    /**
     * Sets select.
     *
     * @param select the select
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Gets available stocks.
     *
     * @return the available stocks
     */
    public List<AvailableStockModelBean> getAvailableStocks() {
        return AvailableStocks;
    }

    /**
     * Sets available stocks.
     *
     * @param availableStocks the available stocks
     */
    public void setAvailableStocks(List<AvailableStockModelBean> availableStocks) {
        AvailableStocks = availableStocks;
    }

    /**
     * Gets attribute alias name.
     *
     * @return the attribute alias name
     */
    public String getAttributeAliasName() {
        return AttributeAliasName;
    }

    /**
     * Sets attribute alias name.
     *
     * @param attributeAliasName the attribute alias name
     */
    public void setAttributeAliasName(String attributeAliasName) {
        AttributeAliasName = attributeAliasName;
    }

    /**
     * Gets custom properties.
     *
     * @return the custom properties
     */
    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    /**
     * Sets custom properties.
     *
     * @param customProperties the custom properties
     */
    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }
}
