/*
 * Landing screen for push-notification clicks that picks a target screen from the message and then
 * closes itself. onMessage parses the notification body JSON, takes a "path" from its custom field
 * or from an "extData" extra, and either opens the home screen when no path is found or passes the
 * path to handlePushClick. handlePushClick matches the path's scheme prefix and host to one
 * activity, filling in the id query parameter and fixed extras, and starts it as a new task.
 */
package com.kd.cloudo.module.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.kd.cloudo.R;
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
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.ZCSobotUtils;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushTestActivity extends UmengNotifyClickActivity {
    /**
     * Used as a prefix for the log tags in onMessage.
     */
    private static String TAG = MipushTestActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);

    }

    @Override
    public void onMessage(Intent intent) {
        // The Umeng base class calls this with the intent carrying the clicked notification's
        // data.
        super.onMessage(intent);

        LogUtils.e("MipushTestActivity.onMessage.1");
        String body = intent.getStringExtra("body");
        LogUtils.i(TAG + "body", body);
        // The "body" extra is parsed with the app's shared Gson into MiPushBean, whose custom
        // string holds a further JSON object.
        MiPushBean miPushBean = Utils.getGson().fromJson(body, MiPushBean.class);

        // Stays empty unless a non-empty "path" is found, and an empty value routes to
        // HomeActivity below.
        String extData = "";

        try {
            // The custom field is read first; if it is not valid JSON, the JSONException skips the
            // "extData" check below as well.
            if (!TextUtils.isEmpty(miPushBean.getBody().getCustom())) {

                JSONObject body1 = new JSONObject(miPushBean.getBody().getCustom());
                extData = body1.optString("path");
            }

            String extra = intent.getStringExtra("extData");
            LogUtils.i(TAG + "extra", extra);
            // A non-empty "extData" extra is read second, so its path overwrites the one from the
            // custom field; optString returns "" when "path" is missing.
            if (!TextUtils.isEmpty(extra)) {
                JSONObject jsonObject = new JSONObject(extra);
                extData = jsonObject.optString("path");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both branches finish this activity, so it never stays on the back stack after routing.
        if (TextUtils.isEmpty(extData)) {
            Intent intent1 = new Intent(this, HomeActivity.class);
            startActivity(intent1);
            finish();
        } else {
            handlePushClick(extData);
            LogUtils.e("MipushTestActivity.onMessage.2");
            finish();
        }

    }

    /**
     * Matches the path by prefix in this order: "app", then "http" (which also covers "https"),
     * then "cloudokids", and anything else opens HomeActivity.
     */
    private void handlePushClick(String path) {
        Uri uri = Uri.parse(path);
        String host = uri.getHost();
        Intent mainIntent = null;
        if (path.startsWith("app")) {
            mainIntent = new Intent(this, HomeChannelActivity.class);
            mainIntent.putExtra("id", uri.getQueryParameter("id"));
        } else if (path.startsWith("http")) {//网页
            mainIntent = new Intent(this, WebViewActivity.class);
            mainIntent.putExtra("webTitle", "");
            mainIntent.putExtra("webUrl", path);
        } else if (path.startsWith("cloudokids")) {
            if (TextUtils.equals(host, "homepage")) {//首页
                mainIntent = new Intent(this, HomeActivity.class);
            } else if (TextUtils.equals(host, "page")) {//主题页
                mainIntent = new Intent(this, HomeChannelActivity.class);
                mainIntent.putExtra("id", uri.getQueryParameter("id"));
            } else if (TextUtils.equals(host, "category")) {//分类商品列表
                // The product-list hosts differ only in the integer type they pass: category 10,
                // manufacturer 20, subject 30, dynamic 40, producttag 50 and vendor 60, each with
                // an empty name and the id query parameter.
                mainIntent = new Intent(this, ProductListActivity.class);
                mainIntent.putExtra("name", "");
                mainIntent.putExtra("id", uri.getQueryParameter("id"));
                mainIntent.putExtra("type", 10);
                mainIntent.putExtra("from", ProductListActivity.FROM_BASE);
            } else if (TextUtils.equals(host, "manufacturer")) {//品牌商品列表
                mainIntent = new Intent(this, ProductListActivity.class);
                mainIntent.putExtra("name", "");
                mainIntent.putExtra("id", uri.getQueryParameter("id"));
                mainIntent.putExtra("type", 20);
                mainIntent.putExtra("from", ProductListActivity.FROM_BASE);
            } else if (TextUtils.equals(host, "subject")) {//专题商品列表
                mainIntent = new Intent(this, ProductListActivity.class);
                mainIntent.putExtra("name", "");
                mainIntent.putExtra("id", uri.getQueryParameter("id"));
                mainIntent.putExtra("type", 30);
                mainIntent.putExtra("from", ProductListActivity.FROM_BASE);
            } else if (TextUtils.equals(host, "dynamic")) {//动态商品列表
                mainIntent = new Intent(this, ProductListActivity.class);
                mainIntent.putExtra("name", "");
                mainIntent.putExtra("id", uri.getQueryParameter("id"));
                mainIntent.putExtra("type", 40);
                mainIntent.putExtra("from", ProductListActivity.FROM_BASE);
            } else if (TextUtils.equals(host, "producttag")) {//标签商品列表
                mainIntent = new Intent(this, ProductListActivity.class);
                mainIntent.putExtra("name", "");
                mainIntent.putExtra("id", uri.getQueryParameter("id"));
                mainIntent.putExtra("type", 50);
                mainIntent.putExtra("from", ProductListActivity.FROM_BASE);
            } else if (TextUtils.equals(host, "vendor")) {//供应商商品列表
                mainIntent = new Intent(this, ProductListActivity.class);
                mainIntent.putExtra("name", "");
                mainIntent.putExtra("id", uri.getQueryParameter("id"));
                mainIntent.putExtra("type", 60);
                mainIntent.putExtra("from", ProductListActivity.FROM_BASE);
            } else if (TextUtils.equals(host, "product")) {//商品详情
                mainIntent = new Intent(this, ProductInfoActivity.class);
                mainIntent.putExtra("id", uri.getQueryParameter("id"));
                mainIntent.putExtra("name", "");
            } else if (TextUtils.equals(host, "shoppingcart")) {//购物车
                // The shopping cart gets the string "app" as its type, not an integer code like
                // the product lists.
                mainIntent = new Intent(this, ShopCartActivity.class);
                mainIntent.putExtra("type", "app");
            } else if (TextUtils.equals(host, "rewardpoints")) {//积分
                mainIntent = new Intent(this, MyIntegralActivity.class);
            } else if (TextUtils.equals(host, "discountcoupons")) {//优惠券
                mainIntent = new Intent(this, MyCouponActivity.class);
            } else if (TextUtils.equals(host, "giftcards")) {//礼品卡
                mainIntent = new Intent(this, MyGiftCardActivity.class);
                mainIntent.putExtra("pageType", 0);
            } else if (TextUtils.equals(host, "orders")) {//订单
                mainIntent = new Intent(this, OrderListActivity.class);
            } else if (TextUtils.equals(host, "customerservices")) {//在线客服
                // No intent is made for this host, so mainIntent stays null and the block at the
                // end starts nothing; this helper call is the only action taken.
                ZCSobotUtils.toCustomerWithNone(this);
            } else if (TextUtils.equals(host, "login")) {
                mainIntent = new Intent(this, LoginActivity.class);
            } else {
                // Any unrecognised host under this scheme falls back to the home screen.
                mainIntent = new Intent(this, HomeActivity.class);
            }
        } else {
            mainIntent = new Intent(this, HomeActivity.class);
        }

        if (mainIntent != null) {
            // The new-task flag is added before starting the target, because this activity
            // finishes right after routing.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainIntent);
        }

    }
}
