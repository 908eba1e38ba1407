/*
 * Describes one block of a page: its type id, title, description, catalog reference, link,
 * section-break flag, custom properties, products, pictures, three section-visibility flags and a
 * theme colour string. It implements MultiItemEntity so a multi-item list adapter can ask each
 * block for its view type, and getItemType answers with PageBlockTypeId. Apart from that one
 * method, every accessor reads or writes a single field with no checks.
 */
package com.kd.cloudo.bean.cloudo.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;
import com.kd.cloudo.bean.cloudo.product.ProductBean;

import java.util.List;

public class PageBlockModelBean implements MultiItemEntity {

    /**
     * Also serves as the item type returned by getItemType, so setting it changes which view type
     * a multi-item adapter assigns to this block.
     */
    private int PageBlockTypeId;
    private String Title;
    private String Description;
    private int CatalogTypeId;
    /**
     * The catalog id is a string while CatalogTypeId is an int. The two are stored separately, and
     * nothing here checks that they agree.
     */
    private String CatalogId;
    private String Link;
    private boolean AddSectionBreak;
    private CustomPropertiesBean CustomProperties;
    private List<ProductBean> Products;

    private List<PageBlockPicturesBean> PageBlockPictures;

    /**
     * The three Show flags default to false, so a block whose flags are never set reports every
     * section as hidden.
     */
    private boolean ShowTitleSection ;
    private boolean ShowPictureSection ;
    private boolean ShowProductSection ;
    /**
     * Stored as an unparsed string, like the colour string in the specification filter items.
     */
    private String ThemeRgb;

    public String getThemeRgb() {
        return ThemeRgb;
    }

    public void setThemeRgb(String themeRgb) {
        ThemeRgb = themeRgb;
    }

    public boolean isShowTitleSection() {
        return ShowTitleSection;
    }

    public void setShowTitleSection(boolean showTitleSection) {
        ShowTitleSection = showTitleSection;
    }

    public boolean isShowPictureSection() {
        return ShowPictureSection;
    }

    public void setShowPictureSection(boolean showPictureSection) {
        ShowPictureSection = showPictureSection;
    }

    public boolean isShowProductSection() {
        return ShowProductSection;
    }

    public void setShowProductSection(boolean showProductSection) {
        ShowProductSection = showProductSection;
    }

    public List<ProductBean> getProducts() {
        return Products;
    }

    public void setProducts(List<ProductBean> products) {
        Products = products;
    }

    public int getPageBlockTypeId() {
        return PageBlockTypeId;
    }

    public void setPageBlockTypeId(int PageBlockTypeId) {
        this.PageBlockTypeId = PageBlockTypeId;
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

    public String getCatalogId() {
        return CatalogId;
    }

    public void setCatalogId(String CatalogId) {
        this.CatalogId = CatalogId;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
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

    public List<PageBlockPicturesBean> getPageBlockPictures() {
        return PageBlockPictures;
    }

    public void setPageBlockPictures(List<PageBlockPicturesBean> PageBlockPictures) {
        this.PageBlockPictures = PageBlockPictures;
    }

    @Override
    public int getItemType() {
        return PageBlockTypeId;
    }
}
