/*
 * Empty type in the product package, with no fields or methods.
 */
package com.kd.cloudo.bean.cloudo.product;

public class VendorModelBean {
}
