/*
 * One pushed message record: a title, content, an images string, a push time kept as text, and
 * further int and string fields. Every field is exposed only through a getter, and none can be set
 * here.
 */
package com.kd.cloudo.bean.other;

public class MessageBean {

    private String Title;
    private String Content;
    /**
     * A single String rather than a list, so any splitting into separate addresses happens where
     * it is read.
     */
    private String Images;
    private String PushTime;
    private int GordType;
    private String Gord;
    private int OrderType;
    private String Oid;

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getImages() {
        return Images;
    }

    public String getPushTime() {
        return PushTime;
    }

    public int getGordType() {
        return GordType;
    }

    public String getGord() {
        return Gord;
    }

    public int getOrderType() {
        return OrderType;
    }

    public String getOid() {
        return Oid;
    }
}
