/*
 * Describes a single tatoo entry for a product: a type id, an optional picture with its own on
 * flag, a label with a background colour string, an availability window and a
 * CustomPropertiesBean, each behind a plain getter and setter.
 */
package com.kd.cloudo.bean.cloudo.customproperties;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

/**
 * Represents Tatoos
 */
public class TatoosBean {

    private int Id;
    private int ProductId;
    /**
     * Kept as a bare int with no range check, so any value is accepted, including 0 from an unset
     * field.
     */
    private int TatooTypeId;
    /**
     * Not tied to TatooPictureUrl; turning it off leaves the URL in place, so readers should
     * consult both.
     */
    private boolean TatooPictureOn;
    private String TatooPictureUrl;
    private String Label;
    private String LabelTextBackgroundRgb;
    /**
     * Both times are raw strings, with no parsing and no check that the start comes before the
     * end.
     */
    private String AvailableStartDateTime;
    private String AvailableEndDateTime;
    private CustomPropertiesBean CustomProperties;

    public int getProductId() {
        return ProductId;
    }

    /**
     * The parameter shadows the field, so the this. prefix is what makes the assignment reach the
     * field.
     */
    public void setProductId(int ProductId) {
        this.ProductId = ProductId;
    }

    public int getTatooTypeId() {
        return TatooTypeId;
    }

    public void setTatooTypeId(int TatooTypeId) {
        this.TatooTypeId = TatooTypeId;
    }

    public boolean isTatooPictureOn() {
        return TatooPictureOn;
    }

    public void setTatooPictureOn(boolean TatooPictureOn) {
        this.TatooPictureOn = TatooPictureOn;
    }

    public String getTatooPictureUrl() {
        return TatooPictureUrl;
    }

    public void setTatooPictureUrl(String TatooPictureUrl) {
        this.TatooPictureUrl = TatooPictureUrl;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String Label) {
        this.Label = Label;
    }

    public String getLabelTextBackgroundRgb() {
        return LabelTextBackgroundRgb;
    }

    public void setLabelTextBackgroundRgb(String LabelTextBackgroundRgb) {
        this.LabelTextBackgroundRgb = LabelTextBackgroundRgb;
    }

    public String getAvailableStartDateTime() {
        return AvailableStartDateTime;
    }

    public void setAvailableStartDateTime(String AvailableStartDateTime) {
        this.AvailableStartDateTime = AvailableStartDateTime;
    }

    public String getAvailableEndDateTime() {
        return AvailableEndDateTime;
    }

    public void setAvailableEndDateTime(String AvailableEndDateTime) {
        this.AvailableEndDateTime = AvailableEndDateTime;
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
}
