/*
 * Immutable holder for a countdown's hour, minute and second. The values are kept as strings, so
 * zero-padded text such as "05" stays unchanged.
 */
package com.kd.cloudo.bean.cloudo;

/**
 * 倒计时的时、分、秒（两位）
 */
public class DhmsEntity {

    private String hour;
    private String minute;
    private String second;

    public DhmsEntity(String hour, String minute, String second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }

    public String getSecond() {
        return second;
    }
}
