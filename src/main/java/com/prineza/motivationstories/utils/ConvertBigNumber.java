/*
 * Formats a count as short text by finding the largest of three power-of-1000 units that the
 * number reaches.
 */
package com.prineza.motivationstories.utils;

public class ConvertBigNumber {

    private static final String[] UNITS = new String[]{"K", "M", "B"};

    // 999 -> "999", 1500 -> "1.5K", 2000000 -> "2M" (one decimal, cut, not rounded)
    public static String convert(long number) {
        if (number < 1000) {
            return "" + number;
        }
        int unit = -1;
        long scale = 1;
        // The unit stops at B: 5000000000000 gives scale 10^9, tenths 50000 and "5000B".
        while (unit < UNITS.length - 1 && number / scale >= 1000) {
            scale *= 1000;
            unit++;
        }
        long tenths = number * 10 / scale;
        String value = tenths % 10 == 0 ? "" + tenths / 10 : tenths / 10 + "." + tenths % 10;
        return value + UNITS[unit];
    }
}
