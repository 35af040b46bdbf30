/*
 * Groups shared constants: one coefficient index, string identifiers for range and switching
 * settings, integer defaults for automatic and manual range switching, and string identifiers for
 * three calibration ranges.
 */
package com.valvatec.mcu;

/**
 * 一些常用的常量
 */

public class Constants {

    public static final int JwbNumber_3=3;  //低中高三段系数中高段的索引

    //测温范围
    public static final String AUTO_CHANGE_LOW_TEMP="auto_change_low_temp";
    public static final String AUTO_CHANGE_HIGH_TEMP="auto_change_high_temp";
    public static final String RANGE_PARAMS_KEY = "range_param_key";
    public static final String RANGE_PARAM_LOW_RATIO_KEY="range_param_low_ratio_key";
    public static final String RANGE_PARAM_HIGH_RATIO_KEY="range_param_high_ratio_key";
    public static final int CHANGE_HIGH_DEFAULT=130;//默认自动切换高档T1
    public static final int CHANGE_HIGH_RATIO_DEFAULT=5;//默认自动切换高档比例
    public static final int CHANGE_LOW_DEFAULT =110; //默认自动切换中档T2
    public static final int CHANGE_LOW_RATIO_DEFAULT=998;//默认自动切换低档比例
    public static final int MANUAL_CHANGE_HIGH_DEFAULT=30; //默认手动切换高档温度
    /**
     * Defaults are raw integers with no scaling here, and the manual low default of -1000 is the
     * only negative one.
     */
    public static final int MANUAL_CHANGE_LOW_DEFAULT=-1000;//默认手动切换低档温度

    //测温校准
    public static final String CAL_TEMPERATURE_20_150="CAL_TEMPERATURE_-20_150";
    /**
     * The stored text of these identifiers includes a minus sign that the constant names leave
     * out.
     */
    public static final String CAL_TEMPERATURE_20_400="CAL_TEMPERATURE_-20_400";
    public static final String CAL_TEMPERATURE_0_60="CAL_TEMPERATURE_0_60";

}
