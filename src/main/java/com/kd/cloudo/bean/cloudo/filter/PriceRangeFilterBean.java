/*
 * Price range filter: an Enabled flag and a list of ranges. Each ItemsBean holds From, To and
 * Value as strings, so the bounds are not parsed here.
 */
package com.kd.cloudo.bean.cloudo.filter;

import java.util.List;

public class PriceRangeFilterBean {

    private boolean Enabled;
    private List<ItemsBean> Items;

    public boolean isEnabled() {
        return Enabled;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public static class ItemsBean {

        private String From;
        private String To;
        private String Value;

        public String getFrom() {
            return From;
        }

        public String getTo() {
            return To;
        }

        public String getValue() {
            return Value;
        }
    }
}
