/*
 * Parses, builds and prints date-time values shaped as "yyyy-MM-dd HH:mm:ss", and rewrites such
 * strings to the start or end of their day. Year, month and day are public. The time fields are
 * set to non-zero values only through the private constructor that parse uses.
 */
package com.dallatia.smartcam.util;

public final class SearchDate {
    public int year;
    public int month;
    public int day;
    private int hour;
    private int minute;
    private int second;

    private SearchDate(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /**
     * Returns null unless the value splits on single spaces into exactly two parts, with date and
     * time each having three fields. A non-numeric field throws NumberFormatException. No range
     * checks are made, so a month of 13 is kept.
     */
    public static SearchDate parse(String value) {
        SearchDate result = null;
        String[] dateTimeStrArray = value.split(" ");
        if (dateTimeStrArray.length != 2) {
            return result;
        }
        String dateStr = dateTimeStrArray[0];
        String timeStr = dateTimeStrArray[1];
        String[] dateArray = dateStr.split("-");
        String[] timeArray = timeStr.split(":");
        if (dateArray.length == 3 && timeArray.length == 3) {
            int year = Integer.parseInt(dateArray[0]);
            int month = Integer.parseInt(dateArray[1]);
            int day = Integer.parseInt(dateArray[2]);
            int hour = Integer.parseInt(timeArray[0]);
            int minute = Integer.parseInt(timeArray[1]);
            int second = Integer.parseInt(timeArray[2]);
            result = new SearchDate(year, month, day, hour, minute, second);
        }
        return result;
    }

    /**
     * Keeps the first space-separated token and replaces the time with 23:59:59. Tokens after the
     * second are dropped, and input with no space gives an empty string.
     */
    public static String endOfDay(String toDay) {
        String result = "";

        String[] dateTimeStrArray = toDay.split(" ");
        if (dateTimeStrArray.length < 2) {
            return result;
        }

        dateTimeStrArray[1] = "23:59:59";
        result = dateTimeStrArray[0] + " " + dateTimeStrArray[1];

        return result;
    }

    /**
     * Works like endOfDay, with 00:00:00 as the time.
     */
    public static String startOfDay(String fromDay) {
        String result = "";

        String[] dateTimeStrArray = fromDay.split(" ");
        if (dateTimeStrArray.length < 2) {
            return result;
        }

        dateTimeStrArray[1] = "00:00:00";
        result = dateTimeStrArray[0] + " " + dateTimeStrArray[1];

        return result;
    }

    /**
     * Builds a midnight value; the time fields are all zero.
     */
    public SearchDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = 0;
        this.minute = 0;
        this.second = 0;
    }

    /**
     * Pads every field except the year to two digits, so month 3 prints as 03; wider values print
     * in full.
     */
    public final String format() {
        return String.format("%d-%02d-%02d %02d:%02d:%02d", this.year, this.month, this.day, this.hour, this.minute, this.second);
    }
}
