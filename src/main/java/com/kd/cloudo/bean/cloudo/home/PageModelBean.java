/*
 * Read-only page entry: id, title, subtitle, link, logo URL, a ShowLogo flag and a Selected flag.
 * Unlike NavigatorBean, the selection here cannot be changed through a setter.
 */
package com.kd.cloudo.bean.cloudo.home;

public class PageModelBean {

    private int Id;
    private String Title;
    private String Subtitle;
    private String Link;
    private String LogoUrl;
    private boolean ShowLogo;
    private boolean Selected;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getSubtitle() {
        return Subtitle;
    }

    public String getLink() {
        return Link;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public boolean isShowLogo() {
        return ShowLogo;
    }

    public boolean isSelected() {
        return Selected;
    }
}
