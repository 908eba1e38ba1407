/*
 * Tree of filter groups assembled in code for the filter dialog. Each group has a name, a
 * filterType, a single-choice flag and an expanded state. A group can hold nested groups in
 * filterBeans and selectable values in filterBaseBeans. Every field has a setter, so selection and
 * expansion can be toggled in place.
 */
package com.kd.cloudo.bean.cloudo.filter;

import java.util.List;

/**
 * 筛选弹窗的一组筛选条件（本地组装）
 * filterType：0 价格，1 规格，2 品类，3 品牌，4 商家，5 颜色
 */
public class FilterBean {

    private String name;
    /**
     * When radio is true the group is single-choice. The bean only stores the flag; keeping a
     * single selection is up to the caller.
     */
    private boolean radio;
    /**
     * Records whether the group is currently shown expanded.
     */
    private boolean unfold;
    private int filterType;
    private List<FilterBean> filterBeans;
    private List<FilterBaseBean> filterBaseBeans;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRadio() {
        return radio;
    }

    public void setRadio(boolean radio) {
        this.radio = radio;
    }

    public boolean isUnfold() {
        return unfold;
    }

    public void setUnfold(boolean unfold) {
        this.unfold = unfold;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public List<FilterBean> getFilterBeans() {
        return filterBeans;
    }

    public void setFilterBeans(List<FilterBean> filterBeans) {
        this.filterBeans = filterBeans;
    }

    public List<FilterBaseBean> getFilterBaseBeans() {
        return filterBaseBeans;
    }

    public void setFilterBaseBeans(List<FilterBaseBean> filterBaseBeans) {
        this.filterBaseBeans = filterBaseBeans;
    }

    /**
     * 一个可选值
     */
    public static class FilterBaseBean {

        private String name;
        /**
         * The value string is kept separate from the display name.
         */
        private String value;
        /**
         * Color is held as a string.
         */
        private String color;
        /**
         * displayOrder is only stored; nothing in this class sorts by it.
         */
        private int displayOrder;
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
