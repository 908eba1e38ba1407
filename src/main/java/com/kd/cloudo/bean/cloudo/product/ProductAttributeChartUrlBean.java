package com.kd.cloudo.bean.cloudo.product;

/**
 * The type Product attribute chart url bean.
 */
public class ProductAttributeChartUrlBean {

    private String ProductAttributeChartUrl;
    /**
     * Stays 0 when never set. The URL is plain text, null until set, and not checked here.
     */
    private int Id;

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
}
