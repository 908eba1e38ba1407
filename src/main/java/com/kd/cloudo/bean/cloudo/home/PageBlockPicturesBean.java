/*
 * Picture in a page block: title, image URL, catalog type id, catalog id and link. It is
 * Parcelable so it can be passed between pages. Only CatalogId has a setter.
 */
package com.kd.cloudo.bean.cloudo.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 页面区块的图片
 */
public class PageBlockPicturesBean implements Parcelable {

    private String Title;
    private String ImageUrl;
    private int CatalogTypeId;
    /**
     * CatalogId is a string, while CatalogTypeId is an int.
     */
    private String CatalogId;
    private String Link;

    public PageBlockPicturesBean() {
    }

    public String getTitle() {
        return Title;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public int getCatalogTypeId() {
        return CatalogTypeId;
    }

    public String getCatalogId() {
        return CatalogId;
    }

    public void setCatalogId(String CatalogId) {
        this.CatalogId = CatalogId;
    }

    public String getLink() {
        return Link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order Title, ImageUrl, CatalogTypeId, CatalogId, Link must match the Parcel
        // constructor. Reading an int where a string was written would misalign every later field.
        dest.writeString(this.Title);
        dest.writeString(this.ImageUrl);
        dest.writeInt(this.CatalogTypeId);
        dest.writeString(this.CatalogId);
        dest.writeString(this.Link);
    }

    protected PageBlockPicturesBean(Parcel in) {
        this.Title = in.readString();
        this.ImageUrl = in.readString();
        this.CatalogTypeId = in.readInt();
        this.CatalogId = in.readString();
        this.Link = in.readString();
    }

    /**
     * CREATOR is the static factory that Android uses to rebuild instances from a Parcel.
     */
    public static final Creator<PageBlockPicturesBean> CREATOR = new Creator<PageBlockPicturesBean>() {
        @Override
        public PageBlockPicturesBean createFromParcel(Parcel source) {
            return new PageBlockPicturesBean(source);
        }

        @Override
        public PageBlockPicturesBean[] newArray(int size) {
            return new PageBlockPicturesBean[size];
        }
    };
}
