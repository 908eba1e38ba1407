/*
 * Central process-wide constants and mutable static state. The session id is generated once when
 * the class loads, the typefaces are created once, and the supported block-type list is fixed-size
 * because it comes from Arrays.asList, so adding to it throws. The maps, the device token and the
 * test switches are plain public statics that any code can change without synchronization.
 */
package com.kd.cloudo.constant;

import android.graphics.Typeface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 常量
 */
public class Constants {

    /**
     * 服务器地址：System property "cloudo.server.url"，未设置时为默认地址
     */
    public static String getBaseUrl() {
        // Looked up on every call, so a system property set later is seen by later calls; the
        // second argument is returned when the property is absent.
        return System.getProperty("cloudo.server.url", "https://api.shop.example/");
    }

    /**
     * 本次启动的会话id，随请求以 sessionId 发送
     */
    public static final String SESSION_ID_UUID = UUID.randomUUID().toString();

    /**
     * 微信开放平台 AppID（分享）
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 智齿客服 AppKey
     */
    public static final String SOBOT_APP_KEY = "YOUR_SOBOT_APP_KEY";

    /**
     * 字体（CusTextView）
     */
    public static final Typeface TYPEFACE_BOLD = Typeface.create("sans-serif", Typeface.BOLD);
    public static final Typeface TYPEFACE_EXTRALIGHT = Typeface.create("sans-serif-thin", Typeface.NORMAL);
    public static final Typeface TYPEFACE_HEAVY = Typeface.create("sans-serif-black", Typeface.NORMAL);
    public static final Typeface TYPEFACE_LIGHT = Typeface.create("sans-serif-light", Typeface.NORMAL);
    public static final Typeface TYPEFACE_MEDIUM = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    public static final Typeface TYPEFACE_REGULAR = Typeface.create("sans-serif", Typeface.NORMAL);
    /**
     * Built from the medium family with BOLD style, so it can render heavier than TYPEFACE_MEDIUM.
     */
    public static final Typeface TYPEFACE_SEMIBOLD = Typeface.create("sans-serif-medium", Typeface.BOLD);

    /**
     * 当前版本支持的首页模块类型（HomeBodyMultiAdapter 中注册的类型）
     */
    public static final List<Integer> mListBlockTypeId = Arrays.asList(
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,
            1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012, 1013,
            1018, 1021, 1022, 1100, 2001, 2002, 2003);

    /**
     * 首页tab可见时记录的小时，key 为 tab 标识
     */
    public static Map<String, String> mMapHomeTabClickRecord = new HashMap<>();

    /**
     * 友盟推送 deviceToken
     */
    public static String UMENG_DEVICE_CODE = "";

    /**
     * 测试开关（LocalTestActivity）
     */
    public static boolean isNetRecord = false;
    /**
     * LinkedHashMap keeps insertion order, so recorded entries iterate in the order they were
     * added.
     */
    public static Map<String, String> mMapNetRecord = new LinkedHashMap<>();
    public static boolean isHomeTabTest = false;
    /**
     * Counter paired with isHomeTabTest; nothing in this class resets it.
     */
    public static int HomeTabTestCount = 0;
    public static boolean isClassifyTabTest = false;
    /**
     * Counter paired with isClassifyTabTest; like the home counter, it keeps its value until other
     * code changes it.
     */
    public static int ClassifyTabTestCount = 0;
}
