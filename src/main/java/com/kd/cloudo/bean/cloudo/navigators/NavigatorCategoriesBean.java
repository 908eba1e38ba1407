/*
 * Represents one node of a category or brand tree: a name, product count, images, flags and an id,
 * with child entries of the same type held in SubCategories. An itemType tag (TYPE_BRAND or
 * TYPE_CLASSIFY) and a select flag sit beside the fields that mirror the sample keys. The first
 * letter of the name is computed on demand through Utils rather than stored.
 */
package com.kd.cloudo.bean.cloudo.navigators;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;
import com.kd.cloudo.utils.Utils;

import java.util.List;

public class NavigatorCategoriesBean {

    /**
     * Values for itemType. Any other int can still be stored, because neither the constructor nor
     * the setter checks the range.
     */
    public static final int TYPE_BRAND = 0;
    public static final int TYPE_CLASSIFY = 1;


    /**
     * Name : Novio
     * NumberOfProducts : 120
     * HaveSubCategories : true
     * LogoUrl :
     * PictureUrl :
     * Id : 26
     * CustomProperties : {"CloudoAuthCode":""}
     * SubCategories : []
     */
    private int itemType = TYPE_CLASSIFY;
    /**
     * CategoryType and ManufacturerType are strings that do not appear in the sample and stay null
     * until they are set.
     */
    private String CategoryType;
    private String ManufacturerType;

    /**
     * select is not among the sample keys and starts false; setSelect is its only writer in this
     * class.
     */
    private boolean select;
    private String Name;
    private int NumberOfProducts;
    private boolean HaveSubCategories;
    private String LogoUrl;
    private String PictureUrl;
    private int Id;
    private boolean Featured;
    private boolean IsHot;
    private boolean IsNew;

    /**
     * Leaves itemType at its initializer, TYPE_CLASSIFY (1).
     */
    public NavigatorCategoriesBean() {
    }

    /**
     * Overrides the default tag; for example, new NavigatorCategoriesBean(TYPE_BRAND) stores 0.
     */
    public NavigatorCategoriesBean(int itemType) {
        this.itemType = itemType;
    }

    public String getManufacturerType() {
        return ManufacturerType;
    }

    public void setManufacturerType(String manufacturerType) {
        ManufacturerType = manufacturerType;
    }

    public boolean isFeatured() {
        return Featured;
    }

    public void setFeatured(boolean featured) {
        Featured = featured;
    }

    /**
     * The accessors for IsHot and IsNew drop the Is prefix, giving isHot/setHot and isNew/setNew,
     * while the fields keep it.
     */
    public boolean isHot() {
        return IsHot;
    }

    public void setHot(boolean hot) {
        IsHot = hot;
    }

    public boolean isNew() {
        return IsNew;
    }

    public void setNew(boolean aNew) {
        IsNew = aNew;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    private CustomPropertiesBean CustomProperties;
    /**
     * Child entries of the same class, so the tree can nest to any depth. HaveSubCategories is
     * stored separately and is never checked against this list.
     */
    private List<NavigatorCategoriesBean> SubCategories;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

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

    public boolean isHaveSubCategories() {
        return HaveSubCategories;
    }

    public void setHaveSubCategories(boolean HaveSubCategories) {
        this.HaveSubCategories = HaveSubCategories;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String LogoUrl) {
        this.LogoUrl = LogoUrl;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String PictureUrl) {
        this.PictureUrl = PictureUrl;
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

    public List<NavigatorCategoriesBean> getSubCategories() {
        return SubCategories;
    }

    /**
     * Not backed by a field: each call passes the current Name to Utils.getFirstLetter and returns
     * its result, so it follows any later setName call.
     */
    public String getNameFirstLetter() {
        return Utils.getFirstLetter(Name);
    }

    public void setSubCategories(List<NavigatorCategoriesBean> SubCategories) {
        this.SubCategories = SubCategories;
    }

    public String getCategoryType() {
        return CategoryType;
    }

    public void setCategoryType(String categoryType) {
        CategoryType = categoryType;
    }

}
