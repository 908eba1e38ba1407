package com.kd.cloudo.bean.cloudo.product;

import com.kd.cloudo.bean.cloudo.CategoriesBean;
import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;
import com.kd.cloudo.bean.cloudo.search.PopularProductTagsBean;

import java.util.List;

/**
 * The type Product bean.
 */
public class ProductBean {

    private String ProductAttributeChartUrl;
    private CustomPropertiesBean CustomProperties;
    /**
     * Held apart from PictureModels. Nothing here makes the default picture one of the list
     * entries.
     */
    private PictureModelBean DefaultPictureModel;
    private String Name;
    private String ShortDescription;
    private String FullDescription;
    /**
     * Each Show flag is stored apart from the value it governs: ShowSku/Sku,
     * ShowManufacturerPartNumber/ManufacturerPartNumber, ShowGtin/Gtin and ShowVendor/VendorModel.
     * The getters return the value whatever the flag says, so callers must check the flag
     * themselves.
     */
    private boolean ShowSku;
    private String Sku;
    private boolean ShowManufacturerPartNumber;
    private String ManufacturerPartNumber;
    private boolean ShowGtin;
    private String Gtin;
    /**
     * These fields keep the Is prefix while their accessors drop it, as
     * isShipEnabled/setShipEnabled and isFreeShipping/setFreeShipping. Renaming a field leaves the
     * accessor names unchanged, and renaming an accessor leaves the field unchanged.
     */
    private boolean IsShipEnabled;
    private boolean IsFreeShipping;
    private boolean FreeShippingNotificationEnabled;
    private boolean ShowVendor;
    /**
     * The nested beans (VendorModel, GiftCard, AddToCart, ProductPrice, DefaultPictureModel,
     * CustomProperties) are all null until set. A chain such as getProductPrice().getPrice() needs
     * a null check at each step.
     */
    private VendorModelBean VendorModel;
    private GiftCardBean GiftCard;
    private AddToCartBean AddToCart;
    private ProductPriceBean ProductPrice;
    /**
     * ProductType and Id are 0 when never set. Id is an int here but a String in ProductListBean,
     * so comparing the two needs a conversion.
     */
    private int ProductType;
    private int Id;
    private String Manufacturer;
    /**
     * False until set.
     */
    private boolean MarkAsNew;
    /**
     * Every list field is null until set, not empty, so loops over them need a null check first.
     */
    private List<AssociatedProductPricesBean> AssociatedProductPrices;
    private List<PictureModelBean> PictureModels;
    private List<TierPricesBean> TierPrices;
    /**
     * Manufacturers are held as CategoriesBean entries. The single Manufacturer text field is
     * stored separately, and nothing here keeps the two consistent.
     */
    private List<CategoriesBean> ProductManufacturers;
    private List<ProductSpecificationsBean> ProductSpecifications;
    private List<PopularProductTagsBean> ProductTags;
    /**
     * A product can hold further ProductBean entries, and each of those can hold more. A recursive
     * walk must stop on a null list, and it would loop forever if a product listed itself or an
     * ancestor.
     */
    private List<ProductBean> AssociatedProducts;


    /**
     * Gets associated product prices.
     *
     * @return the associated product prices
     */
    public List<AssociatedProductPricesBean> getAssociatedProductPrices() {
        // Returns the stored list itself, not a copy, so changes through it are seen by this bean.
        // The other list getters work the same way.
        return AssociatedProductPrices;
    }

    /**
     * Sets associated product prices.
     *
     * @param associatedProductPrices the associated product prices
     */
    public void setAssociatedProductPrices(List<AssociatedProductPricesBean> associatedProductPrices) {
        // Stores the caller's reference, not a copy. The other list setters do the same.
        AssociatedProductPrices = associatedProductPrices;
    }

    /**
     * Gets product attribute chart url.
     *
     * @return the product attribute chart url
     */
    public String getProductAttributeChartUrl() {
        return ProductAttributeChartUrl;
    }

    /**
     * Sets product attribute chart url.
     *
     * @param productAttributeChartUrl the product attribute chart url
     */
    public void setProductAttributeChartUrl(String productAttributeChartUrl) {
        ProductAttributeChartUrl = productAttributeChartUrl;
    }

    /**
     * Gets custom properties.
     *
     * @return the custom properties
     */
    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    /**
     * Sets custom properties.
     *
     * @param customProperties the custom properties
     */
    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }

    /**
     * Gets default picture model.
     *
     * @return the default picture model
     */
    public PictureModelBean getDefaultPictureModel() {
        return DefaultPictureModel;
    }

    /**
     * Sets default picture model.
     *
     * @param defaultPictureModel the default picture model
     */
    public void setDefaultPictureModel(PictureModelBean defaultPictureModel) {
        DefaultPictureModel = defaultPictureModel;
    }

    /**
     * Gets picture models.
     *
     * @return the picture models
     */
    public List<PictureModelBean> getPictureModels() {
        return PictureModels;
    }

    /**
     * Sets picture models.
     *
     * @param pictureModels the picture models
     */
    public void setPictureModels(List<PictureModelBean> pictureModels) {
        PictureModels = pictureModels;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return Name;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        Name = name;
    }

    /**
     * Gets short description.
     *
     * @return the short description
     */
    public String getShortDescription() {
        return ShortDescription;
    }

    /**
     * Sets short description.
     *
     * @param shortDescription the short description
     */
    public void setShortDescription(String shortDescription) {
        ShortDescription = shortDescription;
    }

    /**
     * Gets full description.
     *
     * @return the full description
     */
    public String getFullDescription() {
        return FullDescription;
    }

    /**
     * Sets full description.
     *
     * @param fullDescription the full description
     */
    public void setFullDescription(String fullDescription) {
        FullDescription = fullDescription;
    }

    /**
     * Is show sku boolean.
     *
     * @return the boolean
     */
    public boolean isShowSku() {
        return ShowSku;
    }

    /**
     * Sets show sku.
     *
     * @param showSku the show sku
     */
    public void setShowSku(boolean showSku) {
        ShowSku = showSku;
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
     * Is show manufacturer part number boolean.
     *
     * @return the boolean
     */
    public boolean isShowManufacturerPartNumber() {
        return ShowManufacturerPartNumber;
    }

    /**
     * Sets show manufacturer part number.
     *
     * @param showManufacturerPartNumber the show manufacturer part number
     */
    public void setShowManufacturerPartNumber(boolean showManufacturerPartNumber) {
        ShowManufacturerPartNumber = showManufacturerPartNumber;
    }

    /**
     * Gets manufacturer part number.
     *
     * @return the manufacturer part number
     */
    public String getManufacturerPartNumber() {
        return ManufacturerPartNumber;
    }

    /**
     * Sets manufacturer part number.
     *
     * @param manufacturerPartNumber the manufacturer part number
     */
    public void setManufacturerPartNumber(String manufacturerPartNumber) {
        ManufacturerPartNumber = manufacturerPartNumber;
    }

    /**
     * Is show gtin boolean.
     *
     * @return the boolean
     */
    public boolean isShowGtin() {
        return ShowGtin;
    }

    /**
     * Sets show gtin.
     *
     * @param showGtin the show gtin
     */
    public void setShowGtin(boolean showGtin) {
        ShowGtin = showGtin;
    }

    /**
     * Gets gtin.
     *
     * @return the gtin
     */
    public String getGtin() {
        return Gtin;
    }

    /**
     * Sets gtin.
     *
     * @param gtin the gtin
     */
    public void setGtin(String gtin) {
        Gtin = gtin;
    }

    /**
     * Is ship enabled boolean.
     *
     * @return the boolean
     */
    public boolean isShipEnabled() {
        return IsShipEnabled;
    }

    /**
     * Sets ship enabled.
     *
     * @param shipEnabled the ship enabled
     */
    public void setShipEnabled(boolean shipEnabled) {
        IsShipEnabled = shipEnabled;
    }

    /**
     * Is free shipping boolean.
     *
     * @return the boolean
     */
    public boolean isFreeShipping() {
        return IsFreeShipping;
    }

    /**
     * Sets free shipping.
     *
     * @param freeShipping the free shipping
     */
    public void setFreeShipping(boolean freeShipping) {
        IsFreeShipping = freeShipping;
    }

    /**
     * Is free shipping notification enabled boolean.
     *
     * @return the boolean
     */
    public boolean isFreeShippingNotificationEnabled() {
        return FreeShippingNotificationEnabled;
    }

    /**
     * Sets free shipping notification enabled.
     *
     * @param freeShippingNotificationEnabled the free shipping notification enabled
     */
    public void setFreeShippingNotificationEnabled(boolean freeShippingNotificationEnabled) {
        FreeShippingNotificationEnabled = freeShippingNotificationEnabled;
    }

    /**
     * Is show vendor boolean.
     *
     * @return the boolean
     */
    public boolean isShowVendor() {
        return ShowVendor;
    }

    /**
     * Sets show vendor.
     *
     * @param showVendor the show vendor
     */
    public void setShowVendor(boolean showVendor) {
        ShowVendor = showVendor;
    }

    /**
     * Gets vendor model.
     *
     * @return the vendor model
     */
    public VendorModelBean getVendorModel() {
        return VendorModel;
    }

    /**
     * Sets vendor model.
     *
     * @param vendorModel the vendor model
     */
    public void setVendorModel(VendorModelBean vendorModel) {
        VendorModel = vendorModel;
    }

    /**
     * Gets gift card.
     *
     * @return the gift card
     */
    public GiftCardBean getGiftCard() {
        return GiftCard;
    }

    /**
     * Sets gift card.
     *
     * @param giftCard the gift card
     */
    public void setGiftCard(GiftCardBean giftCard) {
        GiftCard = giftCard;
    }

    /**
     * Gets add to cart.
     *
     * @return the add to cart
     */
    public AddToCartBean getAddToCart() {
        return AddToCart;
    }

    /**
     * Sets add to cart.
     *
     * @param addToCart the add to cart
     */
    public void setAddToCart(AddToCartBean addToCart) {
        AddToCart = addToCart;
    }

    /**
     * Gets product price.
     *
     * @return the product price
     */
    public ProductPriceBean getProductPrice() {
        return ProductPrice;
    }

    /**
     * Sets product price.
     *
     * @param productPrice the product price
     */
    public void setProductPrice(ProductPriceBean productPrice) {
        ProductPrice = productPrice;
    }

    /**
     * Gets tier prices.
     *
     * @return the tier prices
     */
    public List<TierPricesBean> getTierPrices() {
        return TierPrices;
    }

    /**
     * Sets tier prices.
     *
     * @param tierPrices the tier prices
     */
    public void setTierPrices(List<TierPricesBean> tierPrices) {
        TierPrices = tierPrices;
    }

    /**
     * Gets product manufacturers.
     *
     * @return the product manufacturers
     */
    public List<CategoriesBean> getProductManufacturers() {
        return ProductManufacturers;
    }

    /**
     * Sets product manufacturers.
     *
     * @param productManufacturers the product manufacturers
     */
    public void setProductManufacturers(List<CategoriesBean> productManufacturers) {
        ProductManufacturers = productManufacturers;
    }

    /**
     * Gets product specifications.
     *
     * @return the product specifications
     */
    public List<ProductSpecificationsBean> getProductSpecifications() {
        return ProductSpecifications;
    }

    /**
     * Sets product specifications.
     *
     * @param productSpecifications the product specifications
     */
    public void setProductSpecifications(List<ProductSpecificationsBean> productSpecifications) {
        ProductSpecifications = productSpecifications;
    }

    /**
     * Gets product tags.
     *
     * @return the product tags
     */
    public List<PopularProductTagsBean> getProductTags() {
        return ProductTags;
    }

    /**
     * Sets product tags.
     *
     * @param productTags the product tags
     */
    public void setProductTags(List<PopularProductTagsBean> productTags) {
        ProductTags = productTags;
    }

    /**
     * Gets product type.
     *
     * @return the product type
     */
    public int getProductType() {
        return ProductType;
    }

    /**
     * Sets product type.
     *
     * @param productType the product type
     */
    public void setProductType(int productType) {
        ProductType = productType;
    }

    /**
     * Gets associated products.
     *
     * @return the associated products
     */
    public List<ProductBean> getAssociatedProducts() {
        return AssociatedProducts;
    }

    /**
     * Sets associated products.
     *
     * @param associatedProducts the associated products
     */
    public void setAssociatedProducts(List<ProductBean> associatedProducts) {
        AssociatedProducts = associatedProducts;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return Id;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(int id) {
        Id = id;
    }

    /**
     * Gets manufacturer.
     *
     * @return the manufacturer
     */
    public String getManufacturer() {
        return Manufacturer;
    }

    /**
     * Sets manufacturer.
     *
     * @param manufacturer the manufacturer
     */
    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }

    /**
     * Is mark as new boolean.
     *
     * @return the boolean
     */
    public boolean isMarkAsNew() {
        return MarkAsNew;
    }

    /**
     * Sets mark as new.
     *
     * @param markAsNew the mark as new
     */
    public void setMarkAsNew(boolean markAsNew) {
        MarkAsNew = markAsNew;
    }
}
