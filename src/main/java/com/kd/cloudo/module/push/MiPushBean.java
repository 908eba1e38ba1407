/*
 * Parses a push payload whose body holds a single custom string; both levels are read-only.
 */
package com.kd.cloudo.module.push;

/**
 * 推送消息体
 */
public class MiPushBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String custom;

        public String getCustom() {
            return custom;
        }
    }
}
