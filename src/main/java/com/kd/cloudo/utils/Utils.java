/*
 * Shared static helpers: the application context and a lazily built Gson, dp/px conversion,
 * keyboard control, text and image-address clean-up, price lists, Chinese initials, link routing
 * to in-app screens, and sharing to WeChat. Two pieces of static state live here: the Gson
 * instance and the last accepted click time. Link routing reaches ProductListActivity,
 * ZCSobotUtils and other screens. The list-type codes 10 to 60 that handleLinkEngine passes on are
 * the same codes that getShareEntityTypeForProductType turns into entity names.
 */
package com.kd.cloudo.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kd.cloudo.base.KcApplication;
import com.kd.cloudo.bean.cloudo.eventbus.PageSwitchEvent;
import com.kd.cloudo.bean.cloudo.product.AssociatedProductPricesBean;
import com.kd.cloudo.constant.Constants;
import com.kd.cloudo.module.HomeActivity;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.home.activity.HomeChannelActivity;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.module.home.activity.ProductListActivity;
import com.kd.cloudo.module.mine.login.activity.LoginActivity;
import com.kd.cloudo.module.mine.order.activity.OrderListActivity;
import com.kd.cloudo.module.mine.person.activity.MyCouponActivity;
import com.kd.cloudo.module.mine.person.activity.MyGiftCardActivity;
import com.kd.cloudo.module.mine.person.activity.MyIntegralActivity;
import com.kd.cloudo.module.shopcart.activity.ShopCartActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 分享时没有图片用的默认缩略图
     */
    private static final String DEFAULT_SHARE_IMAGE = "https://media.shop.example/statics/banner.jpg";

    /**
     * Created on first use by getGson and reused afterwards.
     */
    private static Gson gson;
    /**
     * Time of the last click that needReturn let through. It starts at 0, so the first call always
     * passes, and it is shared by every caller.
     */
    private static long lastClickTime;

    /**
     * Every helper here that needs a Context without taking one, such as getString, dip2px and the
     * toasts, goes through this application object.
     */
    public static Context getContext() {
        return KcApplication.getInstance();
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    public static int dip2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for positive input: 10.2dp at density 3.0
        // gives 30.6 + 0.5 = 31.1, so 31px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 31px at density 3.0 gives 10.33 + 0.5, so 10dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 收起软键盘
     */
    public static void dismissInput(Context context) {
        // Only an Activity has a focused view or a window to take a token from; other contexts are
        // ignored.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies the window token that
            // hideSoftInputFromWindow needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 弹出软键盘
     */
    public static void openInputMethod(EditText editText) {
        // Focus is requested first because showSoftInput acts on the view that has focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 点击位置是否在 view 之外（在外则应收起输入框）
     */
    public static boolean isShouldHideInput(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The rectangle is built in screen coordinates to match getRawX and getRawY. Rect.contains
        // excludes the right and bottom edges, so a touch exactly on them counts as outside.
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return !rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    public static CharSequence getHtmlText(String html) {
        if (html == null) {
            // Null becomes "", so callers get an empty CharSequence instead of a failure.
            html = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and above the mode flag is required; FROM_HTML_MODE_LEGACY matches the older
            // single-argument call used below.
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * 图片地址处理：null 为 ""，"//" 开头补 https:
     */
    public static String handleImg(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Other addresses, relative ones included, pass through unchanged.
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }

    /**
     * 分享缩略图地址，没有图片时用默认图
     */
    public static String handleShareImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return DEFAULT_SHARE_IMAGE;
        }
        // Non-empty addresses get the same "//" handling as handleImg.
        return handleImg(url);
    }

    /**
     * 商品列表类型对应的分享海报 entityType
     */
    public static String getShareEntityTypeForProductType(int type) {
        // These codes match the list types handleLinkEngine passes to ProductListActivity. A
        // category link opens type 10, which maps back to "Category"; any other code gives "".
        switch (type) {
            case 10:
                return "Category";
            case 20:
                return "Manufacturer";
            case 30:
                return "Subject";
            case 40:
                return "Dynamic";
            case 50:
                return "ProductTag";
            case 60:
                return "Vendor";
            default:
                return "";
        }
    }

    /**
     * 防重复点击：距上次点击不足 time 毫秒返回 true
     */
    public static boolean needReturn(int time) {
        long now = System.currentTimeMillis();
        // Example with time 500: the last accepted click was at 1000 and now is 1300, so 300 < 500
        // and the result is true. lastClickTime is not moved, so the window is counted from the
        // last accepted click, not the rejected one.
        if (now - lastClickTime < time) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 关联价格：去掉没有价格的和重复的价格，按价格从低到高排列
     */
    public static List<AssociatedProductPricesBean> handleProductPrice(List<AssociatedProductPricesBean> list) {
        List<AssociatedProductPricesBean> result = new ArrayList<>();
        List<String> prices = new ArrayList<>();
        for (AssociatedProductPricesBean bean : list) {
            // A bean is skipped when it is null, has an empty price, or has a price string already
            // seen. Duplicates are judged on the exact text, so the first bean with a given price
            // wins, and "10" and "10.00" both stay.
            if (bean == null || TextUtils.isEmpty(bean.getPrice()) || prices.contains(bean.getPrice())) {
                continue;
            }
            prices.add(bean.getPrice());
            result.add(bean);
        }
        // Collections.sort is stable, so beans whose prices parse to the same value keep their
        // input order.
        Collections.sort(result, (b1, b2) -> Double.compare(priceValue(b1.getPrice()), priceValue(b2.getPrice())));
        return result;
    }

    private static double priceValue(String price) {
        try {
            // Every character except digits and dots is stripped before parsing, so "¥1,299.00"
            // becomes "1299.00" and sorts as 1299.0.
            return Double.parseDouble(price.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            // Text that still does not parse, such as text left empty or holding two dots, sorts
            // after every real price.
            return Double.MAX_VALUE;
        }
    }

    public static boolean isPhoneNumberValid(String phone) {
        // Matches exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 手机号中间四位显示为 *
     */
    public static String phoneHide(String phone) {
        // Null and strings shorter than 11 come back unchanged.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678"; a
        // longer input still yields 11 characters.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 是否是汉字
     */
    public static boolean isHanZi(String str) {
        // Every character must fall in the CJK range, and because of the + an empty string returns
        // false.
        return str != null && str.matches("[\\u4e00-\\u9fa5]+");
    }

    /**
     * 首字母（大写）：英文取本身，汉字取拼音首字母（GB2312一级汉字），其他为 "#"
     */
    public static String getFirstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            // Latin letters are returned uppercased. Digits and other ASCII fall through, encode
            // to one GBK byte and give "#".
            return String.valueOf(c).toUpperCase();
        }
        // A character GBK cannot encode comes out as a single replacement byte, so it also ends at
        // "#".
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GBK"));
        if (bytes.length == 2) {
            // Each GBK byte minus 160 gives a zone and a position, combined as zone*100 +
            // position. Bytes 0xB0 0xA1 give (176-160)*100 + (161-160) = 1601, the first entry of
            // GB_SEC_POS.
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            // Codes below the first start, or at or past the end entry, are outside the table and
            // give "#".
            if (code >= GB_SEC_POS[0] && code < GB_SEC_POS[GB_SEC_POS.length - 1]) {
                // Scans down from the last letter and returns the first letter whose start is at
                // or below the code. A code of 1700 passes every larger start and stops at 1637,
                // index 1, which gives "B".
                for (int i = GB_LETTERS.length - 1; i >= 0; i--) {
                    if (code >= GB_SEC_POS[i]) {
                        return GB_LETTERS[i];
                    }
                }
            }
        }
        return "#";
    }

    /**
     * GB2312一级汉字（按拼音排序）中各首字母开始的区位码，最后一项为结束位置
     */
    private static final int[] GB_SEC_POS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * Holds one letter per start in GB_SEC_POS, so it is one entry shorter; the extra last start
     * only closes the range. I, U and V have no entry, so no code maps to them.
     */
    private static final String[] GB_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};

    /**
     * 复制到剪贴板
     */
    public static void copyToClipLabel(Context context, String label, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The toast appears only when the clipboard service was found and the text was set.
            cm.setPrimaryClip(ClipData.newPlainText(label, text));
            ToastUtils.showMessage("复制成功");
        }
    }

    /**
     * 读取 assets 中的文本文件
     */
    public static String getAssetsData(String fileName, Context context) {
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // The bytes are gathered whole and decoded once, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes correctly.
            return bos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file returns "", the same result as an empty file.
            return "";
        }
    }

    /**
     * 是否有虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the framework has no such resource, and that is read as no
        // navigation bar.
        return id > 0 && rs.getBoolean(id);
    }

    /**
     * 把 view 画成 Bitmap
     */
    public static Bitmap loadBitmapFromView(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw. The bitmap takes the view's current size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 安装apk
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.kd.cloudo.fileprovider", file);
            // Lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 链接跳转：app（频道页）、http（网页）、cloudokids://（应用内页面）
     */
    public static void handleLinkEngine(String link, Context context) {
        Uri uri = Uri.parse(link);
        // The prefixes are tested in this order. "https" links match the "http" branch, and a link
        // matching none of them opens HomeActivity.
        if (link.startsWith("app")) {
            // "app" links carry the channel id in their id query parameter.
            HomeChannelActivity.start(context, uri.getQueryParameter("id"));
        } else if (link.startsWith("http")) {
            WebViewActivity.start(context, link);
        } else if (link.startsWith("cloudokids")) {
            String host = uri.getHost();
            String id = uri.getQueryParameter("id");
            if (TextUtils.equals(host, "homepage")) {
                // 主页
                EventBus.getDefault().post(new PageSwitchEvent(0));
                // The event goes out before HomeActivity is started; the id parameter is not used
                // for this host.
                context.startActivity(new Intent(context, HomeActivity.class));
            } else if (TextUtils.equals(host, "page")) {
                HomeChannelActivity.start(context, id);
            } else if (TextUtils.equals(host, "category")) {
                ProductListActivity.startForBase(context, id, 10);
            } else if (TextUtils.equals(host, "manufacturer")) {
                ProductListActivity.startForBase(context, id, 20);
            } else if (TextUtils.equals(host, "subject")) {
                ProductListActivity.startForBase(context, id, 30);
            } else if (TextUtils.equals(host, "dynamic")) {
                ProductListActivity.startForBase(context, id, 40);
            } else if (TextUtils.equals(host, "producttag")) {
                ProductListActivity.startForBase(context, id, 50);
            } else if (TextUtils.equals(host, "vendor")) {
                ProductListActivity.startForBase(context, id, 60);
            } else if (TextUtils.equals(host, "product")) {
                ProductInfoActivity.start(context, id);
            } else if (TextUtils.equals(host, "shoppingcart")) {
                context.startActivity(new Intent(context, ShopCartActivity.class));
            } else if (TextUtils.equals(host, "rewardpoints")) {
                context.startActivity(new Intent(context, MyIntegralActivity.class));
            } else if (TextUtils.equals(host, "discountcoupons")) {
                context.startActivity(new Intent(context, MyCouponActivity.class));
            } else if (TextUtils.equals(host, "giftcards")) {
                Intent intent = new Intent(context, MyGiftCardActivity.class);
                intent.putExtra("pageType", 0);
                context.startActivity(intent);
            } else if (TextUtils.equals(host, "orders")) {
                context.startActivity(new Intent(context, OrderListActivity.class));
            } else if (TextUtils.equals(host, "customerservices")) {
                // Opens the customer-service chat with no extra content; the id is not used.
                ZCSobotUtils.toCustomerWithNone(context);
            } else if (TextUtils.equals(host, "login")) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                // 未知页面用网页打开
                WebViewActivity.start(context, link);
            }
        } else {
            context.startActivity(new Intent(context, HomeActivity.class));
        }
    }

    private static IWXAPI getWXApi(Context context) {
        // A new API object is created and registered with the app ID on each call. It is built on
        // the application context rather than the caller's.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), Constants.WX_APP_ID, true);
        api.registerApp(Constants.WX_APP_ID);
        return api;
    }

    /**
     * 以小程序卡片分享到微信好友
     *
     * @param imageUrl   缩略图地址
     * @param webpageUrl 低版本微信打开的网页
     * @param userName   小程序原始id
     * @param path       小程序页面路径
     */
    public static void toShare(Context context, String imageUrl, String webpageUrl, String userName,
                               String path, String title, String description) {
        IWXAPI api = getWXApi(context);
        // Without WeChat installed, the user gets a toast and nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showMessage("您还没有安装微信");
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webpageUrl;
        miniProgram.userName = userName;
        miniProgram.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = description;
        // Taken before the thread starts, so the background work holds no reference to the
        // caller's Activity.
        Context appContext = context.getApplicationContext();
        // 缩略图需先下载，放在子线程
        new Thread(() -> {
            try {
                // get() blocks until Glide has the image decoded at 500x400.
                Bitmap thumb = Glide.with(appContext).asBitmap().load(imageUrl).submit(500, 400).get();
                // The thumbnail is compressed toward at most 120 * 1024 = 122880 bytes.
                msg.thumbData = bitmapToBytes(thumb, 120 * 1024);
            } catch (Exception e) {
                // A failed download leaves thumbData unset, and the card below is still sent
                // without a thumbnail.
                e.printStackTrace();
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A timestamp suffix keeps each request's transaction id distinct.
            req.transaction = "miniProgram" + System.currentTimeMillis();
            req.message = msg;
            // WXSceneSession sends to a chat; shareToPengYouQuan uses the timeline scene instead.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }).start();
    }

    /**
     * 图片分享到朋友圈
     */
    public static void shareToPengYouQuan(Bitmap bitmap) {
        // Unlike toShare, this runs on the calling thread, since the bitmap is already in memory.
        IWXAPI api = getWXApi(getContext());
        if (!api.isWXAppInstalled()) {
            ToastUtils.showMessage("您还没有安装微信");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail is 150 pixels wide, with height kept in proportion: 1080x1920 gives
        // 150*1920/1080 = 266 after integer division. The Math.max calls avoid a division by zero
        // and a zero height.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, Math.max(1, 150 * bitmap.getHeight() / Math.max(bitmap.getWidth(), 1)), true);
        // The thumbnail is compressed toward at most 32 * 1024 = 32768 bytes.
        msg.thumbData = bitmapToBytes(thumb, 32 * 1024);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 压成不超过 maxBytes 的JPEG
     */
    private static byte[] bitmapToBytes(Bitmap bitmap, int maxBytes) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Quality drops 100, 90, and so on down to 10, so there are at most ten compressions. If
        // quality 10 is still over maxBytes, those bytes are returned anyway.
        while (bos.size() > maxBytes && quality > 10) {
            // reset clears the earlier attempt, so the stream holds only the latest encoding.
            bos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        return bos.toByteArray();
    }
}
