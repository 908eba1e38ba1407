/*
 * Groups the tabs of one navigator: an id, custom properties and the list of NavigatorTabBean
 * entries.
 */
package com.kd.cloudo.bean.cloudo.navigators;

import com.google.gson.annotations.SerializedName;
import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class NavigatorTabsBean {

    /**
     * NavigatorTabs : [{"Title":"Man","GenderTypeId":1,"DisplayOrder":1,"CustomProperties":{"CloudoAuthCode":""}},{"Title":"Woman","GenderTypeId":2,"DisplayOrder":2,"CustomProperties":{"CloudoAuthCode":""}},{"Title":"Kids","GenderTypeId":3,"DisplayOrder":3,"CustomProperties":{"CloudoAuthCode":""}},{"Title":"Baby","GenderTypeId":4,"DisplayOrder":4,"CustomProperties":{"CloudoAuthCode":""}}]
     * Id : 9
     * CustomProperties : {"CloudoAuthCode":""}
     */

    private String Id;
    @SerializedName("CustomProperties")
    private CustomPropertiesBean customProperties;
    private List<NavigatorTabBean> NavigatorTabs;

    public List<NavigatorTabBean> getNavigatorTabs() {
        return NavigatorTabs;
    }

    public void setNavigatorTabs(List<NavigatorTabBean> NavigatorTabs) {
        this.NavigatorTabs = NavigatorTabs;
    }

    /**
     * Id is a String although the sample gives a number, so getId returns it as text such as "9".
     */
    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public CustomPropertiesBean getCustomProperties() {
        return customProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        this.customProperties = customProperties;
    }


}
