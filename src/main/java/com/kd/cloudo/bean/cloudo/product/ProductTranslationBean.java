/*
 * Read-only pair of a source text and its translation, both plain strings.
 */
package com.kd.cloudo.bean.cloudo.product;

public class ProductTranslationBean {

    private String Original;
    private String Translation;

    public String getOriginal() {
        return Original;
    }

    public String getTranslation() {
        return Translation;
    }
}
