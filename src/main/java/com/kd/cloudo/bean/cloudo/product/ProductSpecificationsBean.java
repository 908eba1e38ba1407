package com.kd.cloudo.bean.cloudo.product;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

/**
 * The type Product specifications bean.
 */
public class ProductSpecificationsBean {

    /**
     * Both int ids are 0 when never set.
     */
    private int SpecificationAttributeId;
    private String SpecificationAttributeName;
    /**
     * Raw value kept as text. It is not parsed or checked here.
     */
    private String ValueRaw;
    /**
     * Declared as Object, so whatever was stored comes back unchanged and may be null. Callers
     * must test its runtime type before casting it.
     */
    private Object ColorSquaresRgb;
    private int AttributeTypeId;
    private CustomPropertiesBean CustomProperties;

    /**
     * Gets specification attribute id.
     *
     * @return the specification attribute id
     */
    public int getSpecificationAttributeId() {
        return SpecificationAttributeId;
    }

    /**
     * Sets specification attribute id.
     *
     * @param SpecificationAttributeId the specification attribute id
     */
    public void setSpecificationAttributeId(int SpecificationAttributeId) {
        this.SpecificationAttributeId = SpecificationAttributeId;
    }

    /**
     * Gets specification attribute name.
     *
     * @return the specification attribute name
     */
    public String getSpecificationAttributeName() {
        return SpecificationAttributeName;
    }

    /**
     * Sets specification attribute name.
     *
     * @param SpecificationAttributeName the specification attribute name
     */
    public void setSpecificationAttributeName(String SpecificationAttributeName) {
        this.SpecificationAttributeName = SpecificationAttributeName;
    }

    /**
     * Gets value raw.
     *
     * @return the value raw
     */
    public String getValueRaw() {
        return ValueRaw;
    }

    /**
     * Sets value raw.
     *
     * @param ValueRaw the value raw
     */
    public void setValueRaw(String ValueRaw) {
        this.ValueRaw = ValueRaw;
    }

    /**
     * Gets color squares rgb.
     *
     * @return the color squares rgb
     */
    public Object getColorSquaresRgb() {
        // No cast or conversion happens here. The result is exactly the value last passed to
        // setColorSquaresRgb.
        return ColorSquaresRgb;
    }

    /**
     * Sets color squares rgb.
     *
     * @param ColorSquaresRgb the color squares rgb
     */
    public void setColorSquaresRgb(Object ColorSquaresRgb) {
        this.ColorSquaresRgb = ColorSquaresRgb;
    }

    /**
     * Gets attribute type id.
     *
     * @return the attribute type id
     */
    public int getAttributeTypeId() {
        return AttributeTypeId;
    }

    /**
     * Sets attribute type id.
     *
     * @param AttributeTypeId the attribute type id
     */
    public void setAttributeTypeId(int AttributeTypeId) {
        this.AttributeTypeId = AttributeTypeId;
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
     * @param CustomProperties the custom properties
     */
    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }
}
