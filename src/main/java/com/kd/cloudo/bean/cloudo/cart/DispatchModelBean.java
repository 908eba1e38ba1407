/*
 * One dispatch group in the cart, holding a vendor's name and flag, the dispatch name and shipping
 * total, and three lists for cart items, shipping costs and parcels, plus booleans for selection
 * and for showing parcels and items. GroupedShoppingCartModelBean holds a list of these, so the
 * cart is read one vendor group at a time.
 */
package com.kd.cloudo.bean.cloudo.cart;

import com.kd.cloudo.bean.cloudo.order.ParcelModelBean;

import java.util.List;

/**
 * 购物车-配发
 */
public class DispatchModelBean {

    /**
     * Id : 1
     * VendorFlag : string
     * VendorName : string
     * DispatchName : string
     * ShippingTotal : string
     * Items : [{}]
     * ShippingCosts : [{}]
     * Parcels : [{}]
     * Selected : true
     * ShowParcels : true
     * ShowItems : true
     */

    private String DispatchName;
    /**
     * ShippingTotal is a display string, not a sum this class computes from ShippingCosts, and
     * nothing here keeps the two in step.
     */
    private String ShippingTotal;
    private List<ShoppingCartItemModelBean> Items;//购物车
    private List<ShippingCostModelBean> ShippingCosts;//运费
    private List<ParcelModelBean> Parcels; //包裹信息
    /**
     * Selected, ShowParcels and ShowItems are plain flags with setters, so the client can toggle
     * them after parsing; a missing key leaves them false.
     */
    private boolean Selected;
    private boolean ShowParcels;
    private boolean ShowItems;
    private String VendorName;
    /**
     * A missing Id key leaves this at 0.
     */
    private int Id;
    private String VendorFlag;//商家旗帜

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getVendorFlag() {
        return VendorFlag;
    }

    public void setVendorFlag(String vendorFlag) {
        VendorFlag = vendorFlag;
    }

    public boolean isShowItems() {
        return ShowItems;
    }

    public void setShowItems(boolean showItems) {
        ShowItems = showItems;
    }

    public boolean isShowParcels() {
        return ShowParcels;
    }

    public void setShowParcels(boolean showParcels) {
        ShowParcels = showParcels;
    }

    /**
     * Returns the list itself, null when absent, so callers check before iterating.
     */
    public List<ParcelModelBean> getParcels() {
        return Parcels;
    }

    public void setParcels(List<ParcelModelBean> parcels) {
        Parcels = parcels;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public String getVendorName() {
        return VendorName;
    }

    public void setVendorName(String vendorName) {
        VendorName = vendorName;
    }

    public String getDispatchName() {
        return DispatchName;
    }

    public void setDispatchName(String dispatchName) {
        DispatchName = dispatchName;
    }

    public String getShippingTotal() {
        return ShippingTotal;
    }

    public void setShippingTotal(String shippingTotal) {
        ShippingTotal = shippingTotal;
    }

    public List<ShoppingCartItemModelBean> getItems() {
        return Items;
    }

    public void setItems(List<ShoppingCartItemModelBean> items) {
        Items = items;
    }

    public List<ShippingCostModelBean> getShippingCosts() {
        return ShippingCosts;
    }

    public void setShippingCosts(List<ShippingCostModelBean> shippingCosts) {
        ShippingCosts = shippingCosts;
    }
}
