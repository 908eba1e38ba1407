/*
 * Read-only topic with a title string and a body string.
 */
package com.kd.cloudo.bean.cloudo;

public class TopicModelBean {

    private String Title;
    private String Body;

    public String getTitle() {
        return Title;
    }

    public String getBody() {
        return Body;
    }
}
