package com.briveto.msiplan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date checks on "yyyy-MM-dd" text.
 */
public class DateUtils {

    private static long parse(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
    }

    /**
     * Whether now lies within start and end, both days included; false for unreadable dates.
     */
    public static boolean isInDateRange(String now, String start, String end) {
        try {
            long day = parse(now);
            return day >= parse(start) && day <= parse(end);
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /**
     * Whether the end date falls before the start date; false for unreadable dates.
     */
    public static boolean isEndBeforeStart(String start, String end) {
        try {
            return parse(end) < parse(start);
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
