package com.dallatia.smartcam.util;


import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtils {

    /**
     * This one instance is shared by every call, and shiftTimestamp switches its time zone between
     * UTC and the default each time.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * These helpers pin Locale.ENGLISH so the digits stay ASCII under any device locale.
     */
    public static String currentDateTime() {
        return com.blankj.utilcode.util.TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
    }

    public static String todayStartDateTime() {
        String date = com.blankj.utilcode.util.TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
        return date + " 00:00:00";
    }

    public static String formatTimestamp(long timeLongValue) {
        return com.blankj.utilcode.util.TimeUtils.millis2String(timeLongValue, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
    }

    public static String formatLocalTimestamp(long timeLongValue) {
        return com.blankj.utilcode.util.TimeUtils.millis2String(timeLongValue, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
    }

    public static String formatTimestamp(long timeLongValue, DateFormat format) {
        return com.blankj.utilcode.util.TimeUtils.millis2String(timeLongValue, format);
    }

    public static long parseDateTime(String timeStringValue) {
        return com.blankj.utilcode.util.TimeUtils.string2Millis(timeStringValue, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
    }

    public static long parseDateTime(String timeStringValue, DateFormat format) {
        return com.blankj.utilcode.util.TimeUtils.string2Millis(timeStringValue, format);
    }

    /**
     * timeZone must be a decimal count of seconds, and anything else makes parseInt throw. The
     * offset is subtracted, so "28800" moves the result back eight hours. The multiplication is
     * int, so offsets stay well below 2147483.
     */
    public static long shiftTimestamp(long timeLongValue, String timeZone) {
        Date result = null;
        try {
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            result = dateFormat.parse(com.blankj.utilcode.util.TimeUtils.millis2String(timeLongValue));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, the input timestamp is returned unchanged.
        if (result != null) {
            dateFormat.setTimeZone(TimeZone.getDefault());
            timeLongValue = com.blankj.utilcode.util.TimeUtils.string2Millis(dateFormat.format(new Date(result.getTime() - (Integer.parseInt(timeZone) * 1000))));
        }
        return timeLongValue;
    }
}
