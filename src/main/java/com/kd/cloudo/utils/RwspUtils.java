/*
 * Reads and writes the app's small persisted values through SharedPreferencesUtil with the context
 * from Utils: login token, device code, user info stored as Gson JSON, launch flags, and two
 * newest-first lists stored as JSON arrays. Each save rewrites the whole value, so list updates
 * load the list, drop the duplicate, insert at the front, trim to the cap and store it again. Week
 * and day markers compare a stored string with the current week or day text to tell whether a
 * prompt was already shown or closed.
 */
package com.kd.cloudo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.kd.cloudo.bean.cloudo.FavoritesBean;
import com.kd.cloudo.bean.cloudo.user.CustomerInfoModelBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 本地保存的数据（SharedPreferencesUtil）：token、deviceCode、用户信息、首次启动及协议标记、
 * 搜索历史、最近浏览、每周弹窗标记、购物车提示关闭日期
 */
public class RwspUtils {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_DEVICE_CODE = "deviceCode";
    private static final String KEY_CUSTOMER_INFO = "customerInfo";
    private static final String KEY_IS_FIRST_APP = "isFirstApp";
    private static final String KEY_AGREE_HOME_PROTOCOL = "isAgreeHomeProtocol";
    private static final String KEY_SEARCH_HISTORY = "searchHistory";
    private static final String KEY_RECENTLY = "recently";
    /**
     * The popup title is appended to this prefix, giving each popup its own key and its own weekly
     * record.
     */
    private static final String KEY_FIRST_WEEK_SHOW = "firstWeekShow_";
    private static final String KEY_TIP_CLOSE_TIME = "tipCloseTime";

    /**
     * 搜索历史、最近浏览保留的条数
     */
    private static final int MAX_SEARCH_HISTORY = 10;
    private static final int MAX_RECENTLY = 20;

    private static Context getContext() {
        return Utils.getContext();
    }

    private static String getString(String key) {
        // A missing key yields ""; a key stored as a boolean would make SharedPreferences throw
        // ClassCastException.
        return (String) SharedPreferencesUtil.getData(getContext(), key, "");
    }

    public static String getToken() {
        return getString(KEY_TOKEN);
    }

    public static void setToken(String token) {
        // A null token is stored with putString(null), which removes the key, so getToken then
        // returns "".
        SharedPreferencesUtil.saveData(getContext(), KEY_TOKEN, token);
    }

    public static String getDeviceCode() {
        return getString(KEY_DEVICE_CODE);
    }

    public static void setDeviceCode(String deviceCode) {
        SharedPreferencesUtil.saveData(getContext(), KEY_DEVICE_CODE, deviceCode);
    }

    /**
     * 用户id（本地用户信息的 CustomerId），未登录时为 ""
     */
    public static String getUid() {
        // A customer id of 0 is treated as not logged in and yields an empty string.
        int customerId = getCustomerInfo(getContext()).getCustomerId();
        return customerId == 0 ? "" : String.valueOf(customerId);
    }

    /**
     * 本地用户信息，没有时返回空对象
     */
    public static CustomerInfoModelBean getCustomerInfo(Context context) {
        String json = (String) SharedPreferencesUtil.getData(context, KEY_CUSTOMER_INFO, "");
        // Missing or cleared info returns a fresh bean rather than null, so callers can read
        // fields without a null check.
        if (TextUtils.isEmpty(json)) {
            return new CustomerInfoModelBean();
        }
        return Utils.getGson().fromJson(json, CustomerInfoModelBean.class);
    }

    /**
     * 保存用户信息，传 null 清除
     */
    public static void saveCustomerInfo(Context context, CustomerInfoModelBean info) {
        // A null bean stores "", which getCustomerInfo then treats as absent.
        SharedPreferencesUtil.saveData(context, KEY_CUSTOMER_INFO, info == null ? "" : Utils.getGson().toJson(info));
    }

    public static boolean isFirstApp() {
        // Counts as a first launch until setIsFirstApp stores false; the protocol flag below
        // defaults to not agreed.
        return (boolean) SharedPreferencesUtil.getData(getContext(), KEY_IS_FIRST_APP, true);
    }

    public static void setIsFirstApp(boolean isFirstApp) {
        SharedPreferencesUtil.saveData(getContext(), KEY_IS_FIRST_APP, isFirstApp);
    }

    public static boolean isAgreeHomeProtocol() {
        return (boolean) SharedPreferencesUtil.getData(getContext(), KEY_AGREE_HOME_PROTOCOL, false);
    }

    public static void setAgreeHomeProtocol(boolean isAgree) {
        SharedPreferencesUtil.saveData(getContext(), KEY_AGREE_HOME_PROTOCOL, isAgree);
    }

    /**
     * 搜索历史，最新的在前
     */
    public static List<String> getSearchHistory() {
        String json = getString(KEY_SEARCH_HISTORY);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the element type, so Gson builds a list of strings that
        // saveSearchHistory can change in place.
        return Utils.getGson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * 保存一条搜索：移到最前（不重复），最多保留 MAX_SEARCH_HISTORY 条
     */
    public static void saveSearchHistory(String search) {
        // Null or empty search text is not recorded.
        if (TextUtils.isEmpty(search)) {
            return;
        }
        List<String> list = getSearchHistory();
        // Every insert removes the earlier copy first, so the list holds no duplicates: saving "b"
        // to [a, b, c] gives [b, a, c].
        list.remove(search);
        list.add(0, search);
        while (list.size() > MAX_SEARCH_HISTORY) {
            // Drops the oldest entries from the end until only the cap remains.
            list.remove(list.size() - 1);
        }
        SharedPreferencesUtil.saveData(getContext(), KEY_SEARCH_HISTORY, Utils.getGson().toJson(list));
    }

    public static void clearSearchHistory() {
        // Stores "" rather than an empty array; getSearchHistory treats that as no history.
        SharedPreferencesUtil.saveData(getContext(), KEY_SEARCH_HISTORY, "");
    }

    /**
     * 最近浏览的商品，最新的在前
     */
    public static List<FavoritesBean> getRecently() {
        String json = getString(KEY_RECENTLY);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return Utils.getGson().fromJson(json, new TypeToken<List<FavoritesBean>>() {
        }.getType());
    }

    /**
     * 保存一条浏览记录：同一商品移到最前，最多保留 MAX_RECENTLY 条
     */
    public static void saveRecently(FavoritesBean bean) {
        List<FavoritesBean> list = getRecently();
        Iterator<FavoritesBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            // Removes every entry with the same product id, not only the first, before the new
            // bean goes to the front.
            if (iterator.next().getProductId() == bean.getProductId()) {
                iterator.remove();
            }
        }
        list.add(0, bean);
        // With 20 items stored and a new product saved, the oldest entry at the end is dropped.
        while (list.size() > MAX_RECENTLY) {
            list.remove(list.size() - 1);
        }
        SharedPreferencesUtil.saveData(getContext(), KEY_RECENTLY, Utils.getGson().toJson(list));
    }

    /**
     * 本周是否还未显示过该弹窗（只读，不记录）
     */
    public static boolean isFirstWeekShowOnlyRead(String title) {
        // The stored value is the week of the last display; any mismatch, including a missing key,
        // counts as not yet shown this week.
        return !TextUtils.equals(getString(KEY_FIRST_WEEK_SHOW + title), getCurrentWeek());
    }

    /**
     * 本周是否还未显示过该弹窗；是则记录本周已显示
     */
    public static boolean isFirstWeekShow(String title) {
        // The first call in a week returns true and records the week, and later calls that week
        // return false.
        if (!isFirstWeekShowOnlyRead(title)) {
            return false;
        }
        SharedPreferencesUtil.saveData(getContext(), KEY_FIRST_WEEK_SHOW + title, getCurrentWeek());
        return true;
    }

    /**
     * 记录今天关闭了购物车提示
     */
    public static void setTipCloseTime() {
        // Stores today's yyyy-MM-dd, so the exact-string check below stops matching after local
        // midnight.
        SharedPreferencesUtil.saveData(getContext(), KEY_TIP_CLOSE_TIME, DateUtils.getCurrentStringDay());
    }

    /**
     * 今天是否关闭过购物车提示
     */
    public static boolean isTipCloseToday() {
        // Any other stored day, or none at all, counts as not closed today.
        return TextUtils.equals(getString(KEY_TIP_CLOSE_TIME), DateUtils.getCurrentStringDay());
    }

    /**
     * 当前的年和周，如 "2021-23"
     */
    private static String getCurrentWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // getWeekYear, not the calendar year, keeps the pair consistent when a week spans two
        // years; week numbering follows the default locale's first day of the week.
        return calendar.getWeekYear() + "-" + calendar.get(Calendar.WEEK_OF_YEAR);
    }
}
