/*
 * Wraps the list of payment method entries together with custom properties; both are stored and
 * returned by reference, and the list is null until set.
 */
package com.kd.cloudo.bean.cloudo.order;

import com.kd.cloudo.bean.cloudo.CustomPropertiesBean;

import java.util.List;

public class PaymentMethodBean {
    private List<PaymentMethodsBean> PaymentMethods;
    private CustomPropertiesBean CustomProperties;

    public List<PaymentMethodsBean> getPaymentMethods() {
        return PaymentMethods;
    }

    public void setPaymentMethods(List<PaymentMethodsBean> paymentMethods) {
        PaymentMethods = paymentMethods;
    }

    public CustomPropertiesBean getCustomProperties() {
        return CustomProperties;
    }

    public void setCustomProperties(CustomPropertiesBean customProperties) {
        CustomProperties = customProperties;
    }
}
