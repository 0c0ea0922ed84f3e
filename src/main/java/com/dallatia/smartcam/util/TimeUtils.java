package com.dallatia.smartcam.util;

import com.blankj.utilcode.util.ac;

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
        return ac.a(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
    }

    public static String todayStartDateTime() {
        String date = ac.a(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
        return date + " 00:00:00";
    }

    public static String formatTimestamp(long timeLongValue) {
        return ac.b(timeLongValue, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
    }

    public static String formatLocalTimestamp(long timeLongValue) {
        return ac.a(timeLongValue, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
    }

    public static String formatTimestamp(long timeLongValue, DateFormat format) {
        return ac.a(timeLongValue, format);
    }

    public static long parseDateTime(String timeStringValue) {
        return ac.a(timeStringValue, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));
    }

    public static long parseDateTime(String timeStringValue, DateFormat format) {
        return ac.a(timeStringValue, format);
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
            result = dateFormat.parse(ac.a(timeLongValue));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, the input timestamp is returned unchanged.
        if (result != null) {
            dateFormat.setTimeZone(TimeZone.getDefault());
            timeLongValue = ac.a(dateFormat.format(new Date(result.getTime() - (Integer.parseInt(timeZone) * 1000))));
        }
        return timeLongValue;
    }
}
