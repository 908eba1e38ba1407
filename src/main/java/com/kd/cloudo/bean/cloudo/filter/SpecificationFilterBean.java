/*
 * Holds a specification filter: an enabled flag, custom properties and a list of items. Each item
 * names an attribute and one of its options, with a colour string, a value, a selected state and a
 * display order. All accessors store or return one field unchanged, so nothing here sorts,
 * validates or parses.
 */
package com.kd.cloudo.bean.cloudo.filter;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class SpecificationFilterBean {

    private boolean Enabled;
    private CustomPropertiesBean CustomProperties;
    /**
     * Null until setItems is called. The list keeps whatever order it was given in, since
     * DisplayOrder is stored on each item but never used to sort here.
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

        private String SpecificationAttributeName;
        private String SpecificationAttributeOptionName;
        /**
         * Kept as a raw string that this class neither parses nor checks, so any format rules
         * belong to the code that reads it.
         */
        private String SpecificationAttributeOptionColorRgb;
        private String Value;
        /**
         * False by default, like the selected flags in the other filter items.
         */
        private boolean Selected;
        private CustomPropertiesBean CustomProperties;
        /**
         * Defaults to 0, so items that never get setDisplayOrder all share the same order value.
         */
        private int DisplayOrder;

        public String getSpecificationAttributeName() {
            return SpecificationAttributeName;
        }

        public void setSpecificationAttributeName(String SpecificationAttributeName) {
            this.SpecificationAttributeName = SpecificationAttributeName;
        }

        public String getSpecificationAttributeOptionName() {
            return SpecificationAttributeOptionName;
        }

        public void setSpecificationAttributeOptionName(String SpecificationAttributeOptionName) {
            this.SpecificationAttributeOptionName = SpecificationAttributeOptionName;
        }

        public String getSpecificationAttributeOptionColorRgb() {
            return SpecificationAttributeOptionColorRgb;
        }

        public void setSpecificationAttributeOptionColorRgb(String specificationAttributeOptionColorRgb) {
            SpecificationAttributeOptionColorRgb = specificationAttributeOptionColorRgb;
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

        public int getDisplayOrder() {
            return DisplayOrder;
        }

        public void setDisplayOrder(int displayOrder) {
            DisplayOrder = displayOrder;
        }
    }
}
