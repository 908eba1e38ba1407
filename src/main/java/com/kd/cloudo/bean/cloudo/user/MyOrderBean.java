/*
 * Holds one entry for an order menu: a name, an int for its icon and a count for the red dot,
 * filled through the constructors and setters.
 */
package com.kd.cloudo.bean.cloudo.user;

public class MyOrderBean {
    private String orderName;//订单名称
    private int orderImg;//订单图标
    private int redPointCount;//小红点个数
    public MyOrderBean() {
    }

    /**
     * Sets only the name and icon; redPointCount stays 0 until setRedPointCount is called.
     */
    public MyOrderBean(String orderName, int orderImg) {
        this.orderName = orderName;
        this.orderImg = orderImg;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public int getOrderImg() {
        return orderImg;
    }

    public void setOrderImg(int orderImg) {
        this.orderImg = orderImg;
    }

    public int getRedPointCount() {
        return redPointCount;
    }

    public void setRedPointCount(int redPointCount) {
        this.redPointCount = redPointCount;
    }
}
