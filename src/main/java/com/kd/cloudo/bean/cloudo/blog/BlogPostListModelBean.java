/*
 * Blog post list response holding the posts plus custom properties, with field names spelled like
 * the JSON keys so they bind without annotations.
 */
package com.kd.cloudo.bean.cloudo.blog;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

/**
 * 获取博文列表获取实体
 */
public class BlogPostListModelBean {


    private List<BlogPostModelBean> BlogPosts;
    private CustomPropertiesBean CustomProperties;

    /**
     * Returns the stored list, or null when absent.
     */
    public List<BlogPostModelBean> getBlogPosts() {
        return BlogPosts;
    }

    public void setBlogPosts(List<BlogPostModelBean> blogPosts) {
        BlogPosts = blogPosts;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }
}
