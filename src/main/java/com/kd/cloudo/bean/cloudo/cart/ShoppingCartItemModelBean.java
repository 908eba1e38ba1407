/*
 * Holds one cart line as a mutable bag of values, with a getter and setter per field and no logic
 * between them. Nothing checks or derives one field from another, so whoever fills it must keep
 * related values such as Quantity, UnitPrice and SubTotal consistent. Prices, dates and stock
 * level are strings, while identifiers and quantity are ints.
 */
package com.kd.cloudo.bean.cloudo.cart;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;
import com.kd.cloudo.bean.cloudo.product.PictureModelBean;

import java.util.List;

/**
 * Represents a shopping cart item
 */
public class ShoppingCartItemModelBean {

    /**
     * Int fields start at 0 and object fields at null until a setter runs, so a 0 identifier here
     * cannot be told apart from one that was never set.
     */
    private int Id;
    private int ProductId;
    private int ProductAttributeCombinationId;
    private int DispatchId;
    private String ProductName;
    private String ManufacturerName;
    private String Sku;
    private String AttributeInfo;
    /**
     * UnitPrice, SubTotal, SubTotalValue, Discount, Savings and OldPrice are plain strings that
     * are never parsed here, so any arithmetic on them needs the caller to parse first and to
     * handle null or non-numeric text.
     */
    private String UnitPrice;
    /**
     * No bound is enforced: zero or negative values are stored as given, and nothing recomputes
     * SubTotal when this changes.
     */
    private int Quantity;
    private String SubTotal;
    private String SubTotalValue;
    private String Discount;
    private String Savings;
    private String Region;
    private String DeliveryDate;
    private String StockLevel;
    private PictureModelBean Picture;
    /**
     * Null unless set, so callers iterating it should guard for null as well as for an empty list.
     */
    private List<String> Warnings;
    private CustomPropertiesBean CustomProperties;
    /**
     * Stored separately from Picture; neither setter touches the other, so the two can disagree.
     */
    private String PictureUrl;
    /**
     * A primitive, so an item that was never marked reads as false rather than null.
     */
    private boolean Selected;
    private String OldPrice;

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }

    public String getSavings() {
        return Savings;
    }

    public void setSavings(String savings) {
        Savings = savings;
    }

    public String getOldPrice() {
        return OldPrice;
    }

    public void setOldPrice(String oldPrice) {
        OldPrice = oldPrice;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public int getProductAttributeCombinationId() {
        return ProductAttributeCombinationId;
    }

    public void setProductAttributeCombinationId(int productAttributeCombinationId) {
        ProductAttributeCombinationId = productAttributeCombinationId;
    }

    public int getDispatchId() {
        return DispatchId;
    }

    public void setDispatchId(int dispatchId) {
        DispatchId = dispatchId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getManufacturerName() {
        return ManufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        ManufacturerName = manufacturerName;
    }

    public String getSku() {
        return Sku;
    }

    public void setSku(String sku) {
        Sku = sku;
    }

    public String getAttributeInfo() {
        return AttributeInfo;
    }

    public void setAttributeInfo(String attributeInfo) {
        AttributeInfo = attributeInfo;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public String getSubTotal() {
        return SubTotal;
    }

    public void setSubTotal(String subTotal) {
        SubTotal = subTotal;
    }

    public String getSubTotalValue() {
        return SubTotalValue;
    }

    public void setSubTotalValue(String subTotalValue) {
        SubTotalValue = subTotalValue;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    public String getStockLevel() {
        return StockLevel;
    }

    public void setStockLevel(String stockLevel) {
        StockLevel = stockLevel;
    }

    public PictureModelBean getPicture() {
        return Picture;
    }

    public void setPicture(PictureModelBean picture) {
        Picture = picture;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * item's warnings.
     */
    public List<String> getWarnings() {
        return Warnings;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getWarnings.
     */
    public void setWarnings(List<String> warnings) {
        Warnings = warnings;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }
}
