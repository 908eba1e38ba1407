/*
 * Read-only description of an available app update: a version code to compare against, a force
 * flag, and the title, description and two picture addresses used to present it.
 */
package com.kd.cloudo.bean.other;

public class ApkUpdateBean {

    private int VersionCode;
    /**
     * Only reports the flag; acting on a mandatory update is left to the caller.
     */
    private boolean ForceUpdate;
    private String Title;
    private String Description;
    private String HeaderPictureUrl;
    private String BackgroundPictureUrl;

    public int getVersionCode() {
        return VersionCode;
    }

    public boolean isForceUpdate() {
        return ForceUpdate;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getHeaderPictureUrl() {
        return HeaderPictureUrl;
    }

    public String getBackgroundPictureUrl() {
        return BackgroundPictureUrl;
    }
}
