// Stand-in for the maker's SDK class com.valvatec.infrared.pdf.utils.ConvertUtils: number formatting for report tables.
package com.valvatec.infrared.pdf.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ConvertUtils {
    /** Two decimals, rounded half up when round is true, else cut off. */
    public static String float2StrWithTwoDecimal(float value, boolean round) {
        return new BigDecimal(Float.toString(value)).setScale(2, round ? RoundingMode.HALF_UP : RoundingMode.DOWN).toPlainString();
    }
}
