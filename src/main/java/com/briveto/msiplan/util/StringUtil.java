package com.briveto.msiplan.util;

public class StringUtil {

    /**
     * null and "" count as empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
