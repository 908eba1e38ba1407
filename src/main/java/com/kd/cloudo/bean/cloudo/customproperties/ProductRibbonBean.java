/*
 * Describes the decorations for one product: a top-left picture, a bottom picture, a label
 * picture, a text label, and three bottom text slots that each have their own background colour
 * string, plus an availability window. Every field has a getter and setter and nothing else. No
 * code links an On flag to its URL or text, checks a colour format, or parses the start and end
 * times, so these rules fall to whoever fills or reads the object.
 */
package com.kd.cloudo.bean.cloudo.customproperties;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

/**
 * Represents Product Ribbon Bean
 */
public class ProductRibbonBean {

    /**
     * The getters and setters for the bottom text slots sit above the field declarations, which
     * Java allows; the fields they use are declared further down.
     */
    private int Id;
    private int ProductId;
    private CustomPropertiesBean CustomProperties;

    /**
     * Returns null when no bottom upper text was set, and the same holds for every String accessor
     * in this class.
     */
    public String getBottomUpperText() {
        return BottomUpperText;
    }

    public void setBottomUpperText(String bottomUpperText) {
        BottomUpperText = bottomUpperText;
    }

    /**
     * Colour strings are stored verbatim with no format check, so a malformed value passes through
     * to whatever renders it.
     */
    public String getBottomUpperTextBackgroundRgb() {
        return BottomUpperTextBackgroundRgb;
    }

    public void setBottomUpperTextBackgroundRgb(String bottomUpperTextBackgroundRgb) {
        BottomUpperTextBackgroundRgb = bottomUpperTextBackgroundRgb;
    }

    public String getBottomLowerLeftText() {
        return BottomLowerLeftText;
    }

    public void setBottomLowerLeftText(String bottomLowerLeftText) {
        BottomLowerLeftText = bottomLowerLeftText;
    }

    public String getBottomLowerLeftTextBackgroundRgb() {
        return BottomLowerLeftTextBackgroundRgb;
    }

    public void setBottomLowerLeftTextBackgroundRgb(String bottomLowerLeftTextBackgroundRgb) {
        BottomLowerLeftTextBackgroundRgb = bottomLowerLeftTextBackgroundRgb;
    }

    public String getBottomLowerRightText() {
        return BottomLowerRightText;
    }

    public void setBottomLowerRightText(String bottomLowerRightText) {
        BottomLowerRightText = bottomLowerRightText;
    }

    public String getBottomLowerRightTextBackgroundRgb() {
        return BottomLowerRightTextBackgroundRgb;
    }

    public void setBottomLowerRightTextBackgroundRgb(String bottomLowerRightTextBackgroundRgb) {
        BottomLowerRightTextBackgroundRgb = bottomLowerRightTextBackgroundRgb;
    }

    /**
     * Each On flag is independent of its URL or text: setting it false does not clear the URL, and
     * setting it true does not require one, so readers should check both.
     */
    private boolean TopLeftPictureOn;
    private String TopLeftPictureUrl;
    private String BottomUpperText;
    private String BottomLowerLeftText;
    private String BottomLowerRightText;
    private String BottomUpperTextBackgroundRgb;
    private String BottomLowerLeftTextBackgroundRgb;
    private String BottomLowerRightTextBackgroundRgb;
    private boolean BottomPictureOn;
    private String BottomPictureUrl;
    private boolean LabelPictureOn;
    private String LabelPictureUrl;
    private boolean LabelOn;
    private String Label;
    private String LabelBackgroundRgb;
    /**
     * Start and end times are kept as raw strings; nothing here parses them or checks that the
     * start comes before the end.
     */
    private String AvailableStartDateTime;
    private String AvailableEndDateTime;

    public int getProductId() {
        return ProductId;
    }

    /**
     * The parameters share the field names, so the this. prefix is needed to assign the field
     * instead of the parameter itself.
     */
    public void setProductId(int ProductId) {
        this.ProductId = ProductId;
    }

    public boolean isTopLeftPictureOn() {
        return TopLeftPictureOn;
    }

    public void setTopLeftPictureOn(boolean TopLeftPictureOn) {
        this.TopLeftPictureOn = TopLeftPictureOn;
    }

    public String getTopLeftPictureUrl() {
        return TopLeftPictureUrl;
    }

    public void setTopLeftPictureUrl(String TopLeftPictureUrl) {
        this.TopLeftPictureUrl = TopLeftPictureUrl;
    }

    public boolean isBottomPictureOn() {
        return BottomPictureOn;
    }

    public void setBottomPictureOn(boolean BottomPictureOn) {
        this.BottomPictureOn = BottomPictureOn;
    }

    public String getBottomPictureUrl() {
        return BottomPictureUrl;
    }

    public void setBottomPictureUrl(String BottomPictureUrl) {
        this.BottomPictureUrl = BottomPictureUrl;
    }

    public boolean isLabelPictureOn() {
        return LabelPictureOn;
    }

    public void setLabelPictureOn(boolean LabelPictureOn) {
        this.LabelPictureOn = LabelPictureOn;
    }

    public String getLabelPictureUrl() {
        return LabelPictureUrl;
    }

    public void setLabelPictureUrl(String LabelPictureUrl) {
        this.LabelPictureUrl = LabelPictureUrl;
    }

    public boolean isLabelOn() {
        return LabelOn;
    }

    public void setLabelOn(boolean LabelOn) {
        this.LabelOn = LabelOn;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String Label) {
        this.Label = Label;
    }

    public String getLabelBackgroundRgb() {
        return LabelBackgroundRgb;
    }

    public void setLabelBackgroundRgb(String LabelBackgroundRgb) {
        this.LabelBackgroundRgb = LabelBackgroundRgb;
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

    /**
     * Stores the given reference as is, so passing null clears any earlier custom properties.
     */
    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }
}
