package com.kd.cloudo.bean.cloudo.product;

import java.util.List;

/**
 * The type Available stock model bean.
 */
public class AvailableStockModelBean {

    /**
     * The int fields, including Stock, are 0 when never set. A 0 here cannot be told apart from a
     * value that was never given.
     */
    private int ProductId;
    private int ProductAttributeCombinationId;
    private int DispatchId;
    private String Attribute;
    private String Sku;
    /**
     * All money values here, including PriceValue, OldPrice and ShippingCost, are text. Any
     * comparison or sum needs parsing by the caller, and a null or non-numeric string is not
     * rejected.
     */
    private String Price;
    private String OldPrice;
    private String ReturnInfo;
    private String Dispatch;
    private String Region;
    private String DeliveryDate;
    private String PriceValue;
    private String Vendor;
    private String ShippingCost;
    /**
     * A plain int with no lower bound, so a negative value is accepted as is.
     */
    private int Stock;
    private String StockLabelUrl;
    /**
     * Selection flag, false until set. Nothing in this class ties it to other entries in a list,
     * so keeping a single entry selected is up to the caller.
     */
    private boolean select;

    private String VendorFlag;
    /**
     * The type nests lists of itself, so entries can form a tree of any depth. A recursive walk
     * must stop on a null list, and it would never end if a list held the entry itself or an
     * ancestor.
     */
    private List<AvailableStockModelBean> AvailableStocks;

    public String getVendorFlag() {
        return VendorFlag;
    }

    public void setVendorFlag(String vendorFlag) {
        VendorFlag = vendorFlag;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     * It is null until set.
     */
    public List<AvailableStockModelBean> getAvailableStocks() {
        return AvailableStocks;
    }

    /**
     * Stores the caller's reference, so later changes the caller makes to that list are seen here
     * too.
     */
    public void setAvailableStocks(List<AvailableStockModelBean> availableStocks) {
        AvailableStocks = availableStocks;
    }

    /**
     * Is select boolean.
     *
     * @return the boolean
     */
    public boolean isSelect() {
        return select;
    }

    /**
     * Sets select.
     *
     * @param select the select
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Gets product id.
     *
     * @return the product id
     */
    public int getProductId() {
        return ProductId;
    }

    /**
     * Sets product id.
     *
     * @param ProductId the product id
     */
    public void setProductId(int ProductId) {
        this.ProductId = ProductId;
    }

    /**
     * Gets product attribute combination id.
     *
     * @return the product attribute combination id
     */
    public int getProductAttributeCombinationId() {
        return ProductAttributeCombinationId;
    }

    /**
     * Sets product attribute combination id.
     *
     * @param ProductAttributeCombinationId the product attribute combination id
     */
    public void setProductAttributeCombinationId(int ProductAttributeCombinationId) {
        this.ProductAttributeCombinationId = ProductAttributeCombinationId;
    }

    /**
     * Gets dispatch id.
     *
     * @return the dispatch id
     */
    public int getDispatchId() {
        return DispatchId;
    }

    /**
     * Sets dispatch id.
     *
     * @param DispatchId the dispatch id
     */
    public void setDispatchId(int DispatchId) {
        this.DispatchId = DispatchId;
    }

    /**
     * Gets attribute.
     *
     * @return the attribute
     */
    public String getAttribute() {
        return Attribute;
    }

    /**
     * Sets attribute.
     *
     * @param Attribute the attribute
     */
    public void setAttribute(String Attribute) {
        this.Attribute = Attribute;
    }

    /**
     * Gets sku.
     *
     * @return the sku
     */
    public String getSku() {
        return Sku;
    }

    /**
     * Sets sku.
     *
     * @param sku the sku
     */
    public void setSku(String sku) {
        Sku = sku;
    }

    /**
     * Gets old price.
     *
     * @return the old price
     */
    public String getOldPrice() {
        return OldPrice;
    }

    /**
     * Sets old price.
     *
     * @param oldPrice the old price
     */
    public void setOldPrice(String oldPrice) {
        OldPrice = oldPrice;
    }

    /**
     * Gets price.
     *
     * @return the price
     */
    public String getPrice() {
        return Price;
    }

    /**
     * Sets price.
     *
     * @param price the price
     */
    public void setPrice(String price) {
        Price = price;
    }

    /**
     * Gets price value.
     *
     * @return the price value
     */
    public String getPriceValue() {
        return PriceValue;
    }

    /**
     * Sets price value.
     *
     * @param priceValue the price value
     */
    public void setPriceValue(String priceValue) {
        PriceValue = priceValue;
    }

    /**
     * Gets vendor.
     *
     * @return the vendor
     */
    public String getVendor() {
        return Vendor;
    }

    /**
     * Sets vendor.
     *
     * @param vendor the vendor
     */
    public void setVendor(String vendor) {
        Vendor = vendor;
    }

    /**
     * Gets dispatch.
     *
     * @return the dispatch
     */
    public String getDispatch() {
        return Dispatch;
    }

    /**
     * Sets dispatch.
     *
     * @param dispatch the dispatch
     */
    public void setDispatch(String dispatch) {
        Dispatch = dispatch;
    }

    /**
     * Gets region.
     *
     * @return the region
     */
    public String getRegion() {
        return Region;
    }

    /**
     * Sets region.
     *
     * @param region the region
     */
    public void setRegion(String region) {
        Region = region;
    }

    /**
     * Gets delivery date.
     *
     * @return the delivery date
     */
    public String getDeliveryDate() {
        return DeliveryDate;
    }

    /**
     * Sets delivery date.
     *
     * @param deliveryDate the delivery date
     */
    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    /**
     * Gets return info.
     *
     * @return the return info
     */
    public String getReturnInfo() {
        return ReturnInfo;
    }

    /**
     * Sets return info.
     *
     * @param returnInfo the return info
     */
    public void setReturnInfo(String returnInfo) {
        ReturnInfo = returnInfo;
    }

    /**
     * Gets shipping cost.
     *
     * @return the shipping cost
     */
    public String getShippingCost() {
        return ShippingCost;
    }

    /**
     * Sets shipping cost.
     *
     * @param shippingCost the shipping cost
     */
    public void setShippingCost(String shippingCost) {
        ShippingCost = shippingCost;
    }

    /**
     * Gets stock.
     *
     * @return the stock
     */
    public int getStock() {
        return Stock;
    }

    /**
     * Sets stock.
     *
     * @param stock the stock
     */
    public void setStock(int stock) {
        Stock = stock;
    }

    /**
     * Gets stock label url.
     *
     * @return the stock label url
     */
    public String getStockLabelUrl() {
        return StockLabelUrl;
    }

    /**
     * Sets stock label url.
     *
     * @param stockLabelUrl the stock label url
     */
    public void setStockLabelUrl(String stockLabelUrl) {
        StockLabelUrl = stockLabelUrl;
    }
}
