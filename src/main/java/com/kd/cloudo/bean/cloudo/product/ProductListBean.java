package com.kd.cloudo.bean.cloudo.product;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;
import com.kd.cloudo.bean.cloudo.filter.PagingFilteringContextBean;

import java.util.List;

/**
 * The type Product list bean.
 */
public class ProductListBean {
    private String Description;
    private PictureModelBean PictureModel;
    /**
     * Null until set, not empty. The getter returns this same list, not a copy.
     */
    private List<ProductBean> Products;
    /**
     * Id is a String here, unlike the int Id on ProductBean. Ids cannot be compared between the
     * two without converting one of them.
     */
    private String Id;
    private String Name;
    private String Term;
    private CustomPropertiesBean CustomProperties;
    /**
     * Null until set, so callers must check it before reading paging values.
     */
    private PagingFilteringContextBean PagingFilteringContext;

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return Name;
    }

    /**
     * Gets term.
     *
     * @return the term
     */
    public String getTerm() {
        return Term;
    }

    /**
     * Sets term.
     *
     * @param term the term
     */
    public void setTerm(String term) {
        Term = term;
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
     * Gets description.
     *
     * @return the description
     */
    public String getDescription() {
        return Description;
    }

    /**
     * Sets description.
     *
     * @param description the description
     */
    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Gets picture model.
     *
     * @return the picture model
     */
    public PictureModelBean getPictureModel() {
        return PictureModel;
    }

    /**
     * Sets picture model.
     *
     * @param pictureModel the picture model
     */
    public void setPictureModel(PictureModelBean pictureModel) {
        PictureModel = pictureModel;
    }

    /**
     * Gets products.
     *
     * @return the products
     */
    public List<ProductBean> getProducts() {
        return Products;
    }

    /**
     * Sets products.
     *
     * @param products the products
     */
    public void setProducts(List<ProductBean> products) {
        Products = products;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        return Id;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(String id) {
        Id = id;
    }

    /**
     * Gets custom properties bean.
     *
     * @return the custom properties bean
     */
    public CustomPropertiesBean getCustomPropertiesBean() {
        // The accessor pair is named CustomPropertiesBean while the field is CustomProperties.
        // Under JavaBeans naming, tools that derive property names from getters see
        // "customPropertiesBean", not "customProperties".
        return CustomProperties;
    }

    /**
     * Sets custom properties bean.
     *
     * @param customPropertiesBean the custom properties bean
     */
    public void setCustomPropertiesBean(CustomPropertiesBean customPropertiesBean) {
        CustomProperties = customPropertiesBean;
    }

    /**
     * Gets paging filtering context.
     *
     * @return the paging filtering context
     */
    public PagingFilteringContextBean getPagingFilteringContext() {
        return PagingFilteringContext;
    }

    /**
     * Sets paging filtering context.
     *
     * @param pagingFilteringContext the paging filtering context
     */
    public void setPagingFilteringContext(PagingFilteringContextBean pagingFilteringContext) {
        PagingFilteringContext = pagingFilteringContext;
    }
}
