/*
 * Holds a parcel's delivery tracking data: status, courier, tracking number and a list of shipping
 * events, each with a plain getter and setter.
 */
package com.kd.cloudo.bean.cloudo.order;

import java.util.List;

/**
 * 快递信息
 */
public class ShippingInfoModelBean {
    private String ShippingStatus;
    private String Courier;
    private String TrackingNumber;
    /**
     * Lower-case unlike the other fields; it holds no tracking data, starts false and is read
     * through isShowMore.
     */
    private boolean showMore;
    /**
     * The event list is kept by reference and is null until set.
     */
    private List<ShippingEventModelBean> Events;

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public String getShippingStatus() {
        return ShippingStatus;
    }

    public void setShippingStatus(String shippingStatus) {
        ShippingStatus = shippingStatus;
    }

    public String getCourier() {
        return Courier;
    }

    public void setCourier(String courier) {
        Courier = courier;
    }

    public String getTrackingNumber() {
        return TrackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        TrackingNumber = trackingNumber;
    }

    public List<ShippingEventModelBean> getEvents() {
        return Events;
    }

    public void setEvents(List<ShippingEventModelBean> events) {
        Events = events;
    }

}
