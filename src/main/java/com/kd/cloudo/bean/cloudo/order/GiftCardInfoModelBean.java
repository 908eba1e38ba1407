/*
 * Empty type in the order package that declares no fields or methods.
 */
package com.kd.cloudo.bean.cloudo.order;

public class GiftCardInfoModelBean {
}
