/*
 * Navigator item with an id, title, link and logo URL, a ShowLogo flag and a select flag. select
 * is the only field with a setter, so it carries the local selection state.
 */
package com.kd.cloudo.bean.cloudo.navigators;

public class NavigatorBean {

    private int Id;
    private String Title;
    private String Link;
    private String LogoUrl;
    private boolean ShowLogo;
    private boolean select;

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

    public boolean isShowLogo() {
        return ShowLogo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
