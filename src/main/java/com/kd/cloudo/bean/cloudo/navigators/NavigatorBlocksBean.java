/*
 * Describes one content block of a navigator page: its type id, colour and text, a catalog target
 * or link, raw data, a section-break flag, custom properties and a list of pictures. Every field
 * is set and read directly through its matching accessor pair, with no checks and no derived
 * values.
 */
package com.kd.cloudo.bean.cloudo.navigators;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class NavigatorBlocksBean {

    /**
     * The int fields NavigatorBlockTypeId, CatalogTypeId and CatalogId default to 0, and
     * AddSectionBreak defaults to false. An absent value therefore reads the same as an explicit
     * zero or false.
     */
    private int NavigatorBlockTypeId;
    private String ThemeRgb;
    private String Title;
    private String Description;
    private int CatalogTypeId;
    private int CatalogId;
    private String Link;
    /**
     * Data is kept as an opaque string; nothing in this class parses or checks it.
     */
    private String Data;
    private boolean AddSectionBreak;
    private CustomPropertiesBean CustomProperties;
    private List<NavigatorBlockPicturesBean> NavigatorBlockPictures;

    public int getNavigatorBlockTypeId() {
        return NavigatorBlockTypeId;
    }

    public void setNavigatorBlockTypeId(int NavigatorBlockTypeId) {
        this.NavigatorBlockTypeId = NavigatorBlockTypeId;
    }

    public String getThemeRgb() {
        return ThemeRgb;
    }

    public void setThemeRgb(String ThemeRgb) {
        this.ThemeRgb = ThemeRgb;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public int getCatalogTypeId() {
        return CatalogTypeId;
    }

    public void setCatalogTypeId(int CatalogTypeId) {
        this.CatalogTypeId = CatalogTypeId;
    }

    public int getCatalogId() {
        return CatalogId;
    }

    public void setCatalogId(int CatalogId) {
        this.CatalogId = CatalogId;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public boolean isAddSectionBreak() {
        return AddSectionBreak;
    }

    public void setAddSectionBreak(boolean AddSectionBreak) {
        this.AddSectionBreak = AddSectionBreak;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean. It is
     * null until setNavigatorBlockPictures runs.
     */
    public List<NavigatorBlockPicturesBean> getNavigatorBlockPictures() {
        return NavigatorBlockPictures;
    }

    public void setNavigatorBlockPictures(List<NavigatorBlockPicturesBean> NavigatorBlockPictures) {
        this.NavigatorBlockPictures = NavigatorBlockPictures;
    }
}
