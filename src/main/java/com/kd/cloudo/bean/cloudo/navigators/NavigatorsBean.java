/*
 * Carries a list of NavigatorBean entries together with the response's custom properties.
 */
package com.kd.cloudo.bean.cloudo.navigators;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class NavigatorsBean {



    /**
     * Null until setNavigators runs; the getter hands back the stored list itself.
     */
    private List<NavigatorBean> Navigators;

    public List<NavigatorBean> getNavigators() {
        return Navigators;
    }

    public void setNavigators(List<NavigatorBean> Navigators) {
        this.Navigators = Navigators;
    }   /**
     * CustomProperties : {"CloudoAuthCode":""}
     */

    private CustomPropertiesBean CustomProperties;

    /**
     * CustomProperties is declared after the navigator accessors but behaves like any other field
     * and defaults to null.
     */
    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean CustomProperties) {
        this.CustomProperties = CustomProperties;
    }

}
