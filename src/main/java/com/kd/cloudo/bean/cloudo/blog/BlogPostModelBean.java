/*
 * One blog post with its text, counts, flags, tags, pictures, comments and author, plus a
 * client-side bodyState field that records whether the body is expanded. Fields named like the
 * sample JSON keys bind by name, and bodyState has no key in the sample, so it keeps its starting
 * value after parsing.
 */
package com.kd.cloudo.bean.cloudo.blog;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;
import com.kd.cloudo.bean.cloudo.product.PictureModelBean;

import java.util.List;

/**
 * 博文信息返回类
 */
public class BlogPostModelBean {

    /**
     * Title : string
     * Body : string
     * AllowComments : true
     * NumberOfComments : 0
     * CreatedOn : string
     * IsLike : true
     * Tags : ["string"]
     * PictureModels : [{}]
     * Comments : [{}]
     * CustomProperties : {}
     */
    private int bodyState = -1; // 是否展开

    /**
     * bodyState starts at -1 until setBodyState is called; no other value is defined in this
     * class, so callers decide what each state means.
     */
    public int getBodyState() {
        return bodyState;
    }

    public void setBodyState(int bodyState) {
        this.bodyState = bodyState;
    }

    private String Title;
    private String Body;
    private boolean AllowComments;
    /**
     * Nothing here keeps NumberOfComments in step with the size of the Comments list.
     */
    private int NumberOfComments;
    /**
     * CreatedOn stays a string, and no date parsing happens here.
     */
    private String CreatedOn;
    /**
     * IsLike and IsFollow are reached through isLike/setLike and isFollow/setFollow, without the
     * Is prefix, while the JSON key still follows the field name.
     */
    private boolean IsLike;
    private boolean IsFollow;
    private List<String> Tags;
    private List<PictureModelBean> PictureModels;
    private List<BlogCommentModelBean> Comments;
    private CustomPropertiesBean CustomProperties;
    private BloggerOverviewModelBean Blogger;
    /**
     * Id is a primitive int, so a post without an Id key reads 0.
     */
    private int Id;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public boolean isAllowComments() {
        return AllowComments;
    }

    public void setAllowComments(boolean allowComments) {
        AllowComments = allowComments;
    }

    public int getNumberOfComments() {
        return NumberOfComments;
    }

    public void setNumberOfComments(int numberOfComments) {
        NumberOfComments = numberOfComments;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public boolean isLike() {
        return IsLike;
    }

    public void setLike(boolean like) {
        IsLike = like;
    }

    public boolean isFollow() {
        return IsFollow;
    }

    public void setFollow(boolean follow) {
        IsFollow = follow;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public List<PictureModelBean> getPictureModels() {
        return PictureModels;
    }

    public void setPictureModels(List<PictureModelBean> pictureModels) {
        PictureModels = pictureModels;
    }

    public List<BlogCommentModelBean> getComments() {
        return Comments;
    }

    public void setComments(List<BlogCommentModelBean> comments) {
        Comments = comments;
    }

    public BloggerOverviewModelBean getBlogger() {
        return Blogger;
    }

    public void setBlogger(BloggerOverviewModelBean blogger) {
        Blogger = blogger;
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
