/*
 * Blogger profile summary: id, name, avatar and background images, description, tags and follow
 * state. IsFollow is the only writable field, so the follow state can change locally. Tags is a
 * single string.
 */
package com.kd.cloudo.bean.cloudo.blog;

public class BloggerOverviewModelBean {

    private int Id;
    private String Name;
    private String AvatarUrl;
    private String BackgroundUrl;
    private String Description;
    private String Tags;
    private boolean IsFollow;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public String getBackgroundUrl() {
        return BackgroundUrl;
    }

    public String getDescription() {
        return Description;
    }

    public String getTags() {
        return Tags;
    }

    public boolean isIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(boolean IsFollow) {
        this.IsFollow = IsFollow;
    }
}
