/*
 * Groups the discounts applied with codes, their message strings and custom properties for a
 * checkout's discount box; the getters return the stored lists themselves, so changes made through
 * them alter this object.
 */
package com.kd.cloudo.bean.cloudo.order;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

/**
 * 代金券的model
 */
public class DiscountBean {


   /**
    * Null until set; callers should not assume an empty list.
    */
   private  List<DiscountInfoModelBean> AppliedDiscountsWithCodes;//	Array
   private  List<String> Messages;//	Array
    private CustomPropertiesBean CustomProperties;	//Dictionary<string, string>


    public List<DiscountInfoModelBean> getAppliedDiscountsWithCodes() {
        return AppliedDiscountsWithCodes;
    }

    public void setAppliedDiscountsWithCodes(List<DiscountInfoModelBean> appliedDiscountsWithCodes) {
        AppliedDiscountsWithCodes = appliedDiscountsWithCodes;
    }

    public List<String> getMessages() {
        return Messages;
    }

    public void setMessages(List<String> messages) {
        Messages = messages;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }
}
