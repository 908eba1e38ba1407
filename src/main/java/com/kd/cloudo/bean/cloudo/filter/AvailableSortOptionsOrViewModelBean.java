/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.kd.cloudo.bean.cloudo.filter;

public class AvailableSortOptionsOrViewModelBean {
}
