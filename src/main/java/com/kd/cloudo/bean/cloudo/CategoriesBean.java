/*
 * Category or brand node for multi-type list adapters, forming a tree through SubCategories.
 * itemType and select are settable state; the other fields have only getters. getNameFirstLetter
 * derives a letter from Name through Utils.getFirstLetter.
 */
package com.kd.cloudo.bean.cloudo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kd.cloudo.utils.Utils;

import java.util.List;

/**
 * 品类 / 品牌
 */
public class CategoriesBean implements MultiItemEntity {

    private int itemType;
    private boolean select;
    private int Id;
    private String Name;
    private int NumberOfProducts;
    private String LogoUrl;
    private String PictureUrl;
    private boolean IsHot;
    private boolean IsNew;
    private List<CategoriesBean> SubCategories;

    /**
     * A multi-item adapter from com.chad.library reads this to pick the item layout. It stays 0
     * until setItemType is called.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getNameFirstLetter() {
        return Utils.getFirstLetter(Name);
    }

    public int getNumberOfProducts() {
        return NumberOfProducts;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public boolean isHot() {
        return IsHot;
    }

    public boolean isNew() {
        return IsNew;
    }

    public List<CategoriesBean> getSubCategories() {
        return SubCategories;
    }
}
