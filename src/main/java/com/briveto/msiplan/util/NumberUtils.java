package com.briveto.msiplan.util;

import java.math.BigDecimal;

/**
 * Number text for points, prices and counts: rounded half up to at most the given number of
 * decimals, without trailing zeros, so a whole number reads "3" (and parses as an int), not "3.00".
 * The five names are the ones the screens call; they format alike.
 */
public class NumberUtils {

    public static String format(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String formatDecimal(double value, int scale) {
        return format(value, scale);
    }

    public static String formatNumber(double value, int scale) {
        return format(value, scale);
    }

    public static String keepPrecision(double value, int scale) {
        return format(value, scale);
    }

    public static String round(double value, int scale) {
        return format(value, scale);
    }
}
