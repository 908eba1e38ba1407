/*
 * Holds a category filter: an enabled flag, shared custom properties and a list of selectable
 * category items, each with a parent name, a category name, a value and a selected state. The
 * class only stores and returns these values and checks or derives nothing. Any link between
 * Enabled, Items and each item's Selected flag is therefore kept by whoever fills it.
 */
package com.kd.cloudo.bean.cloudo.filter;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class CategoryFilterBean {

    private boolean Enabled;
    private CustomPropertiesBean CustomProperties;
    /**
     * Null until setItems runs, not an empty list. getItems hands back this same list instance, so
     * edits made through it change this bean.
     */
    private List<ItemsBean> Items;

    public boolean isEnabled() {
        return Enabled;
    }

    public void setEnabled(boolean Enabled) {
        this.Enabled = Enabled;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String ParentCategoryName;
        private String CategoryName;
        private String Value;
        /**
         * Defaults to false, so an item built without setSelected counts as unselected.
         */
        private boolean Selected;
        private CustomPropertiesBean CustomProperties;

        public String getParentCategoryName() {
            return ParentCategoryName;
        }

        public void setParentCategoryName(String parentCategoryName) {
            ParentCategoryName = parentCategoryName;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String CategoryName) {
            this.CategoryName = CategoryName;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        public boolean isSelected() {
            return Selected;
        }

        public void setSelected(boolean Selected) {
            this.Selected = Selected;
        }

        public CustomPropertiesBean getCustomProperties() {
            return CustomProperties;
        }

        public void setCustomProperties(CustomPropertiesBean CustomProperties) {
            this.CustomProperties = CustomProperties;
        }

    }
}
