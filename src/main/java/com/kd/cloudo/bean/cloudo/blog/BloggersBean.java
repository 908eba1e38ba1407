/*
 * Blogger list response holding overview entries for each blogger plus custom properties, each
 * field spelled like its JSON key in the sample so it binds by name.
 */
package com.kd.cloudo.bean.cloudo.blog;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class BloggersBean {

    /**
     * Bloggers : [{"Id":1,"Name":"string","NickName":"string","ProfilePictureUrl":"string","MemberSince":"string","LastActive":"string","Location":"string","NumberOfFollowers":0,"NumberOfFollowing":0,"NumberOfPosts":0,"IsFollow":true,"LanguageId":1,"CustomProperties":{}}]
     * CustomProperties : {}
     */

    private CustomPropertiesBean CustomProperties;
    private List<BloggerOverviewModelBean> Bloggers;

    /**
     * Returns the stored list itself, null if the Bloggers key was missing; edits made through it
     * change this bean.
     */
    public List<BloggerOverviewModelBean> getBloggers() {
        return Bloggers;
    }

    public void setBloggers(List<BloggerOverviewModelBean> bloggers) {
        Bloggers = bloggers;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }


}
