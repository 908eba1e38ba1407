/*
 * Wraps a list of FavoritesBean with its CustomPropertiesBean. The list can be replaced through
 * setFavorites, while the properties are read-only.
 */
package com.kd.cloudo.bean.cloudo;

import java.util.List;

public class FavoritesModelBean {

    private List<FavoritesBean> Favorites;
    private CustomPropertiesBean CustomProperties;

    public List<FavoritesBean> getFavorites() {
        return Favorites;
    }

    public void setFavorites(List<FavoritesBean> Favorites) {
        this.Favorites = Favorites;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }
}
