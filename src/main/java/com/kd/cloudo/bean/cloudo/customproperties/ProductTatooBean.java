/*
 * Wraps a list of TatoosBean entries behind one getter and setter; the list is stored and returned
 * by reference.
 */
package com.kd.cloudo.bean.cloudo.customproperties;

import java.util.List;

/**
 * Represents Product Tatoo Bean
 */
public class ProductTatooBean {

    private List<TatoosBean> Tatoos;

    public List<TatoosBean> getTatoos() {
        return Tatoos;
    }

    public void setTatoos(List<TatoosBean> Tatoos) {
        this.Tatoos = Tatoos;
    }
}
