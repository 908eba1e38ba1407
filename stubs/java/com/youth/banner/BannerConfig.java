// Stand-in for youth Banner 1.4.x BannerConfig.
package com.youth.banner;

public class BannerConfig {
    /** Banner style without indicator; style 1 shows circle indicators. */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
}
