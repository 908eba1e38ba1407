/*
 * One shipping tracking event: an event name and its creation time as text, both set by the
 * constructor, with no setters.
 */
package com.kd.cloudo.bean.cloudo.order;

public class ShippingEventModelBean {

    private String EventName;
    private String CreatedOn;

    public ShippingEventModelBean(String eventName, String location, String createdOn) {
        EventName = eventName;
        CreatedOn = createdOn;
    }

    public String getEventName() {
        return EventName;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }
}
