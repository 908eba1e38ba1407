/*
 * Formats the current date and time as strings, and parses server timestamps to compare two times,
 * count days from today, and count down an order's payment deadline. A private parse accepts a T
 * separator and drops fractional seconds, choosing the day or full pattern by the string's length.
 * Each call builds its own SimpleDateFormat in the default locale and time zone, so no formatter
 * is shared between threads.
 */
package com.kd.cloudo.utils;

import com.kd.cloudo.bean.cloudo.DhmsEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class DateUtils {

    private static final String PATTERN_DAY = "yyyy-MM-dd";
    private static final String PATTERN_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * One day is 86,400,000 milliseconds.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 解析时间字符串，接受 "yyyy-MM-dd HH:mm:ss"、"yyyy-MM-ddTHH:mm:ss(.SSS)" 和 "yyyy-MM-dd"
     */
    private static Date parse(String time) throws ParseException {
        // A value shaped like yyyy-MM-ddTHH:mm:ss.SSS loses the T and everything from the dot,
        // leaving 19 characters for the full pattern.
        String t = time.trim().replace('T', ' ');
        int dot = t.indexOf('.');
        if (dot > 0) {
            t = t.substring(0, dot);
        }
        // Anything longer than 10 characters uses the full pattern, and exactly 10 uses the day
        // pattern.
        String pattern = t.length() > PATTERN_DAY.length() ? PATTERN_TIME : PATTERN_DAY;
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(t);
    }

    /**
     * 当前日期 "yyyy-MM-dd"
     */
    public static String getCurrentStringDay() {
        return format(new Date(), PATTERN_DAY);
    }

    /**
     * 当前小时 "HH"
     */
    public static String getCurrentStringHour() {
        return format(new Date(), "HH");
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getFormatCurrentTimeTime() {
        return format(new Date(), PATTERN_TIME);
    }

    /**
     * {年, 月, 日} 字符串转为 Calendar 用的 {年, 月(0-11), 日}
     */
    public static int[] parseTime(String[] time) {
        // A month of 6 becomes 5 because Calendar months start at 0; non-numeric parts throw
        // NumberFormatException and fewer than three elements throw
        // ArrayIndexOutOfBoundsException.
        return new int[]{Integer.parseInt(time[0]), Integer.parseInt(time[1]) - 1, Integer.parseInt(time[2])};
    }

    /**
     * time1 - time2 的毫秒数，无法解析时为 0
     */
    public static long compareTime(String time1, String time2) {
        try {
            // Any failure in either string, including null, returns 0, which looks the same as two
            // equal times.
            return parse(time1).getTime() - parse(time2).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 当前日期距 date（"yyyy-MM-dd"）的天数：当前日期在 date 之前为负数
     */
    public static int getDaysBetweenByCurrentTime(String date) {
        try {
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            // Counts from today's local midnight and floors: yesterday gives 1, tomorrow -1, and
            // yesterday at 12:00 gives 0.5, floored to 0. Only ParseException is caught, so a null
            // date throws NullPointerException here.
            return (int) Math.floor((today.getTimeInMillis() - parse(date).getTime()) / (double) DAY);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 毫秒转为两位的时、分、秒（小时含整天）
     */
    public static DhmsEntity formatDhms(long millis) {
        // 90,061,000 ms gives 90,061 s, which is hour 25, minute 1, second 1, formatted "25",
        // "01", "01"; hours are not capped at 24.
        long seconds = millis / 1000;
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return new DhmsEntity(twoDigits(hour), twoDigits(minute), twoDigits(second));
    }

    /**
     * 付款剩余时间：下单时间 + stopTime 分钟 - 当前时间，格式 "HH:mm:ss"；已过期为 "订单超时"
     */
    public static String paymentRemainingTime(int stopTime, String createOrderTime) {
        long remaining;
        try {
            // A stopTime of 30 adds 1,800,000 ms to the order time before the current time is
            // subtracted.
            remaining = parse(createOrderTime).getTime() + stopTime * 60 * 1000L - System.currentTimeMillis();
        } catch (Exception e) {
            // An unparsable order time counts as already expired.
            remaining = 0;
        }
        if (remaining <= 0) {
            return "订单超时";
        }
        DhmsEntity dhms = formatDhms(remaining);
        // For example, 5,400,000 ms left gives "01:30:00".
        return dhms.getHour() + ":" + dhms.getMinute() + ":" + dhms.getSecond();
    }

    /**
     * 时间字符串转为 "yyyy-MM-dd"
     */
    public static String timeYMD(String time) {
        try {
            return format(parse(time), PATTERN_DAY);
        } catch (Exception e) {
            // Unparsable input comes back unchanged, and null comes back as null.
            return time;
        }
    }

    private static String twoDigits(long value) {
        // Pads only values below 10, so 100 hours stays "100".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
