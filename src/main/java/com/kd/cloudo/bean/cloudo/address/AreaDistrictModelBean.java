/*
 * Declares a bean with no fields or methods.
 */
package com.kd.cloudo.bean.cloudo.address;

public class AreaDistrictModelBean {

}
