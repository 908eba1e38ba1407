/*
 * Holds a manufacturer filter: an enabled flag, custom properties and a list of items that pair a
 * manufacturer name with a value and a selected state. Nothing is validated or derived, and each
 * accessor reads or writes one field directly.
 */
package com.kd.cloudo.bean.cloudo.filter;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class ManufacturerFilterBean {

    private boolean Enabled;
    private CustomPropertiesBean CustomProperties;
    /**
     * Starts as null, not empty. The getter returns the stored list itself rather than a copy.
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

        private String ManufacturerName;
        /**
         * Kept as a string exactly as set, separate from the manufacturer name above.
         */
        private String Value;
        /**
         * False unless set, like Enabled on the outer class.
         */
        private boolean Selected;
        private CustomPropertiesBean CustomProperties;

        public String getManufacturerName() {
            return ManufacturerName;
        }

        public void setManufacturerName(String ManufacturerName) {
            this.ManufacturerName = ManufacturerName;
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
