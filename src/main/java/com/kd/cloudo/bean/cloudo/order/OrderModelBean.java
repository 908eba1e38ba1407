/*
 * Wraps a list of OrderSimpleModelBean entries; the list is null until setOrders is called.
 */
package com.kd.cloudo.bean.cloudo.order;

import java.util.List;

public class OrderModelBean
{
    private List<OrderSimpleModelBean> Orders;

    public List<OrderSimpleModelBean> getOrders() {
        return Orders;
    }

    public void setOrders(List<OrderSimpleModelBean> orders) {
        Orders = orders;
    }
}
