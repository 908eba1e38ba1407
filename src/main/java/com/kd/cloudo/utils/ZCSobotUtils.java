/*
 * Opens the Sobot customer-service chat. getInformation builds a fresh Information with the app
 * key and the user id from RwspUtils.getUid. Each public method takes that base, adds at most one
 * extra (a nickname, a message to send, or a product consulting card) and opens the chat with it.
 * Nothing is kept between calls.
 */
package com.kd.cloudo.utils;

import android.content.Context;

import com.kd.cloudo.bean.cloudo.product.ProductBean;
import com.kd.cloudo.constant.Constants;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.ConsultingContent;
import com.sobot.chat.api.model.Information;

/**
 * 智齿客服
 */
public class ZCSobotUtils {

    private static Information getInformation() {
        Information info = new Information();
        info.setApp_key(Constants.SOBOT_APP_KEY);
        // Read on each call, so every chat carries the user id current at that moment.
        info.setPartnerid(RwspUtils.getUid());
        return info;
    }

    /**
     * 直接进入客服
     */
    public static void toCustomerWithNone(Context context) {
        ZCSobotApi.openZCChat(context, getInformation());
    }

    /**
     * 带用户昵称进入客服
     */
    public static void toCustomerWithUserName(Context context, String userName) {
        Information info = getInformation();
        info.setUser_nick(userName);
        ZCSobotApi.openZCChat(context, info);
    }

    /**
     * 进入客服并发送一条消息（如订单号）
     */
    public static void toCustomerWithSendMsg(Context context, String msg) {
        Information info = getInformation();
        info.setContent(msg);
        ZCSobotApi.openZCChat(context, info);
    }

    /**
     * 进入客服并带上商品卡片
     */
    public static void toCustomerWithProductCard(Context context, ProductBean product) {
        ConsultingContent content = new ConsultingContent();
        content.setSobotGoodsTitle(product.getName());
        // The image is set only when a default picture exists, and it passes through handleImg for
        // "//" addresses.
        if (product.getDefaultPictureModel() != null) {
            content.setSobotGoodsImgUrl(Utils.handleImg(product.getDefaultPictureModel().getThumbImageUrl()));
        }
        // The product id is appended to a fixed page path to form the goods link.
        content.setSobotGoodsFromUrl("pages/details/details?id=" + product.getId());
        content.setSobotGoodsDescribe(product.getShortDescription());
        if (product.getProductPrice() != null) {
            // The price text goes into the card's label field, and only when price data exists.
            content.setSobotGoodsLable(product.getProductPrice().getPrice());
        }
        Information info = getInformation();
        info.setConsultingContent(content);
        ZCSobotApi.openZCChat(context, info);
    }
}
