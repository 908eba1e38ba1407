/*
 * Promotion page entry with an id, title, link and logo URL. It is Parcelable so it can be carried
 * in Intents or Bundles.
 */
package com.kd.cloudo.bean.cloudo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动页（首页第三个tab）
 */
public class PagePromotionBean implements Parcelable {

    private int Id;
    private String Title;
    private String Link;
    private String LogoUrl;

    /**
     * Public no-argument constructor, separate from the protected Parcel constructor.
     */
    public PagePromotionBean() {
    }

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getLink() {
        return Link;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order Id, Title, Link, LogoUrl must match the read order in the Parcel
        // constructor; otherwise values shift into the wrong fields.
        dest.writeInt(this.Id);
        dest.writeString(this.Title);
        dest.writeString(this.Link);
        dest.writeString(this.LogoUrl);
    }

    protected PagePromotionBean(Parcel in) {
        this.Id = in.readInt();
        this.Title = in.readString();
        this.Link = in.readString();
        this.LogoUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances when unparceling.
     */
    public static final Creator<PagePromotionBean> CREATOR = new Creator<PagePromotionBean>() {
        @Override
        public PagePromotionBean createFromParcel(Parcel source) {
            return new PagePromotionBean(source);
        }

        @Override
        public PagePromotionBean[] newArray(int size) {
            return new PagePromotionBean[size];
        }
    };
}
