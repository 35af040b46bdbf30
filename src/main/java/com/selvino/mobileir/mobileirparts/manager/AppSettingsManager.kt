/*
 * Stores the app's user settings in one SettingsSpUtils store named "user_settings_sp_xml_name",
 * through put/get pairs that each use a fixed key and pass their own default to the read.
 * Everything sits in the companion object, so every caller shares one USER_SP instance and one
 * in-memory MEASURE_FLAG. Reflected and ambient temperatures are written in Celsius, Kelvin and
 * Fahrenheit at once, so a later read in any of these units finds a value stored under its own key
 * without converting on read. resetSharePrefrence empties the store, after which each getter falls
 * back to its default; MEASURE_FLAG is not in the store.
 */
package com.selvino.mobileir.mobileirparts.manager

import android.content.Context
import android.util.Log
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils
import com.selvino.mobileir.mobileirparts.utils.SettingsSpUtils
import com.selvino.mobileir.mobileirparts.utils.getApplicationMetaDataVal
import kotlin.math.roundToInt

class AppSettingsManager {
    companion object {
        /**
         * Single store behind every accessor below, including putTempParamValue, which can write
         * under any key, so a caller-chosen key can replace a value that another method owns.
         */
        private var USER_SP = SettingsSpUtils("user_settings_sp_xml_name")
        /**
         * Held only in this static field and never written to USER_SP, so clearing the store
         * leaves it as it is, and it starts as false again in each new process.
         */
        private var MEASURE_FLAG = false

        /**
         * Celsius default for the reflected and ambient temperature reads; their Fahrenheit and
         * Kelvin defaults are derived from it with ConvertUnitUtils and then cut with toInt, not
         * rounded, so a converted value such as 296.15 becomes 296.
         */
        private var LEN_23F = 23f
        private var LEN_95 = 95
        /**
         * LEN_70 and LEN_10 are the humidity and distance defaults read by getHumidityValue and
         * getDistanceValue.
         */
        private var LEN_70 = 70
        private var LEN_10 = 10
        private var LEN_1 = 1
        private var LEN_0 = 0

        fun putFontBackSwitch(ctx: Context, fontBack: Boolean) {
            USER_SP.putBooleanValue(ctx, "font_back", fontBack)
        }
        fun getFontBackSwitch(ctx: Context): Boolean {
            return USER_SP.getBooleanValue(ctx, "font_back", false)
        }
        /**
         * The colour type index and the low, middle and high indexes are four separate keys, each
         * with a default of 0; no method here checks them against one another.
         */
        fun putEqualLineColorTypeIndex(ctx: Context, index: Int) {
            USER_SP.putIntValue(ctx, "equal_line_color_type", index)
        }
        fun getEqualLineColorTypeIndex(ctx: Context): Int {
            return USER_SP.getIntValue(ctx, "equal_line_color_type", 0)
        }
        fun putLowEqualLineIndex(ctx: Context, index: Int) {
            USER_SP.putIntValue(ctx, "equal_line_low_color_index", index)
        }
        fun getLowEqualLineIndex(ctx: Context): Int {
            return USER_SP.getIntValue(ctx, "equal_line_low_color_index", 0)
        }
        fun putMiddleEqualLineIndex(ctx: Context, index: Int) {
            USER_SP.putIntValue(ctx, "equal_line_middle_color_index", index)
        }
        fun getMiddleEqualLineIndex(ctx: Context): Int {
            return USER_SP.getIntValue(ctx, "equal_line_middle_color_index", 0)
        }
        fun putHighEqualLineIndex(ctx: Context, index: Int) {
            USER_SP.putIntValue(ctx, "equal_line_high_color_index", index)
        }
        fun getHighEqualLineIndex(ctx: Context): Int {
            return USER_SP.getIntValue(ctx, "equal_line_high_color_index", 0)
        }
        fun putAlarmHumainOraginHighIndex(ctx: Context, value: Int) {
            USER_SP.putIntValue(ctx, "oragin_alarm_humain_high_index", value)
        }
        fun getAlarmHumainOraginHighIndex(ctx: Context) : Int {
            return USER_SP.getIntValue(ctx, "oragin_alarm_humain_high_index", 0)
        }
        /**
         * The high and low temperature thresholds are stored as whole numbers with defaults of 150
         * and -20; each setter writes its own key without looking at the other.
         */
        fun putTempAlarmHighValue(ctx: Context, value: Int) {
            USER_SP.putIntValue(ctx, "alarm_temp_high_value", value)
        }
        fun getTempAlarmHighValue(ctx: Context) : Int {
            return USER_SP.getIntValue(ctx, "alarm_temp_high_value", 150)
        }
        fun putTempAlarmLowValue(ctx: Context, value: Int) {
            USER_SP.putIntValue(ctx, "alarm_temp_low_value", value)
        }
        fun getTempAlarmLowValue(ctx: Context) : Int {
            return USER_SP.getIntValue(ctx, "alarm_temp_low_value", -20)
        }
        /**
         * Unlike the temperature thresholds, this threshold is a Float with a default of 37.2, so
         * fractional values are kept.
         */
        fun putAlarmHumainHighValue(ctx: Context, value: Float) {
            USER_SP.putFloatValue(ctx, "alarm_humain_high_value", value)
        }
        fun getAlarmHumainHighValue(ctx: Context) : Float {
            return USER_SP.getFloatValue(ctx, "alarm_humain_high_value", 37.2f)
        }
        fun putAlarmHighSwitch(ctx: Context, alarmHighSwitch: Boolean) {
            USER_SP.putBooleanValue(ctx, "alarm_high_switch", alarmHighSwitch)
        }
        fun getAlarmHighSwitch(ctx: Context): Boolean {
            return USER_SP.getBooleanValue(ctx, "alarm_high_switch", false)
        }
        fun putAlarmHumainHighSwitch(ctx: Context, alarmHumainHighWwicth: Boolean) {
            USER_SP.putBooleanValue(ctx, "alarm_humain_high_switch", alarmHumainHighWwicth)
        }
        fun getAlarmHumainHighSwitch(ctx: Context): Boolean {
            return USER_SP.getBooleanValue(ctx, "alarm_humain_high_switch", false)
        }
        fun putAlarmLowSwitch(ctx: Context, alarmLowSwitch: Boolean) {
            USER_SP.putBooleanValue(ctx, "alarm_low_switch", alarmLowSwitch)
        }
        fun getAlarmLowSwitch(ctx: Context): Boolean {
            return USER_SP.getBooleanValue(ctx, "alarm_low_switch", false)
        }
        fun putAlarmVoiceSwitch(ctx: Context, alarmVoiceSwitch: Boolean) {
            USER_SP.putBooleanValue(ctx, "alarm_voice_switch", alarmVoiceSwitch)
        }
        fun getAlarmVoiceSwitch(ctx: Context): Boolean {
            return USER_SP.getBooleanValue(ctx, "alarm_voice_switch", false)
        }
        /**
         * Stored under "sp_hot_spot_tracking_switch"; the getter's default is true, so the switch
         * counts as on until something is written.
         */
        fun putHotSpotTrackingSwitch(ctx: Context, watermarkSwitch: Boolean) {
            USER_SP.putBooleanValue(ctx, "sp_hot_spot_tracking_switch", watermarkSwitch)
        }
        fun getHotSpotTrackingSwitch(ctx: Context): Boolean {
            return USER_SP.getBooleanValue(ctx, "sp_hot_spot_tracking_switch", true)
        }
        fun putRestSwitch(ctx: Context, restSwitch: Boolean) {
            USER_SP.putBooleanValue(ctx, "sp_reset_switch", restSwitch)
        }
        fun getRestSwitch(ctx: Context): Boolean {
            return USER_SP.getBooleanValue(ctx, "sp_reset_switch", false)
        }
        fun putWatermarkSwitch(ctx: Context, watermarkSwitch: Boolean) {
            USER_SP.putBooleanValue(ctx, "water_mark_switch", watermarkSwitch)
        }
        /**
         * With no stored value, the default comes from the application meta-data entry "BOOT_ICON"
         * through getApplicationMetaDataVal, so builds with different manifests can start with
         * different defaults.
         */
        fun getWatermarkSwitch(ctx: Context): Boolean {
            return USER_SP.getBooleanValue(ctx, "water_mark_switch", ctx.getApplicationMetaDataVal("BOOT_ICON"))
        }
        fun putAlbumSyncSwitch(ctx: Context, albumSyncSwitch: Boolean) {
            USER_SP.putBooleanValue(ctx, "album_sync_switch", albumSyncSwitch)
        }
        fun getAlbumSyncSwitch(ctx: Context): Boolean {
            return USER_SP.getBooleanValue(ctx, "album_sync_switch", true)
        }
        fun putEmissValue(ctx: Context, emissValue: Int) {
            USER_SP.putIntValue(ctx, "emiss_value_index", emissValue)
        }
        /**
         * Defaults are 95 for the value and 1 for the type index.
         */
        fun getEmissValue(ctx: Context): Int {
            return USER_SP.getIntValue(ctx, "emiss_value_index", 95)
        }
        fun putEmissTypeIndex(ctx: Context, progress: Int) {
            USER_SP.putIntValue(ctx, "emiss_type_index", progress)
        }
        fun getEmissTypeIndex(ctx: Context): Int {
            return USER_SP.getIntValue(ctx, "emiss_type_index", 1)
        }
        /**
         * Before writing, the index is checked against the length of the language_names string
         * array: with 5 names, 5 or more throws IllegalArgumentException and nothing is stored.
         * Only this upper bound is checked.
         */
        fun putLanguageIndex(ctx: Context, progress: Int) {
            if (progress >= ctx.resources.getStringArray(R.array.language_names).size) {
                throw IllegalArgumentException("putLanguage index not in range")
            }
            USER_SP.putIntValue(ctx, "temp_language_index", progress)
        }
        /**
         * The default of -1 lies outside every array index, so a caller can tell "never chosen"
         * apart from index 0.
         */
        fun getLanguageIndex(ctx: Context): Int {
            return USER_SP.getIntValue(ctx, "temp_language_index", -1)
        }
        fun putTempUnitIndex(ctx: Context, progress: Int) {
            USER_SP.putIntValue(ctx, "temp_unit_index", progress)
        }
        fun getTempUnitIndex(ctx: Context): Int {
            return USER_SP.getIntValue(ctx, "temp_unit_index", 0)
        }
        @JvmStatic
        fun putTempParamValue(ctx: Context, key: String, value: Int) {
            USER_SP.putIntValue(ctx, key, value)
        }
        @JvmStatic
        fun putReflectTempValueCtx(ctx: Context, value: Int, type: Int = 0) {
            // Writes the incoming value and type to the debug log under the tag "qqq" on every
            // call.
            Log.d("qqq", "value " + value)
            Log.d("qqq", "type " + type)
            when (type) {
                2 -> {
                    USER_SP.putIntValue(ctx, "sp_key_reflecttemp_value_index_f", value)
                    USER_SP.putIntValue(ctx, "sp_key_reflecttemp_value_index_k", ConvertUnitUtils.f2k(value.toFloat()).roundToInt())
                    USER_SP.putIntValue(ctx, "sp_key_reflecttemp_value_index_c", ConvertUnitUtils.f2c(value.toFloat()).roundToInt())
                }
                1 -> {
                    USER_SP.putIntValue(ctx, "sp_key_reflecttemp_value_index_k", value)
                    USER_SP.putIntValue(ctx, "sp_key_reflecttemp_value_index_f", ConvertUnitUtils.k2f(value.toFloat()).roundToInt())
                    USER_SP.putIntValue(ctx, "sp_key_reflecttemp_value_index_c", ConvertUnitUtils.k2c(value.toFloat()).roundToInt())
                }
                else -> {
                    USER_SP.putIntValue(ctx, "sp_key_reflecttemp_value_index_c", value)
                    USER_SP.putIntValue(ctx, "sp_key_reflecttemp_value_index_k", ConvertUnitUtils.c2k(value.toFloat()).roundToInt())
                    USER_SP.putIntValue(ctx, "sp_key_reflecttemp_value_index_f", ConvertUnitUtils.c2f(value.toFloat()).roundToInt())
                }
            }

        }
        /**
         * type 为温度单位：1 开尔文，2 华氏度，其它值（默认 0）摄氏度
         **/
        @JvmStatic
        fun getReflectTempValue(ctx: Context, type: Int = 0): Int {
            // Reads the key for the requested unit; both the 0 branch and the else branch read the
            // Celsius key, so an unknown type gives Celsius, the same mapping
            // putReflectTempValueCtx uses. Each default is LEN_23F in that unit, cut to an Int.
            return when (type) {
                0 -> {
                    USER_SP.getIntValue(ctx, "sp_key_reflecttemp_value_index_c", LEN_23F.toInt())
                }
                2 -> {
                    USER_SP.getIntValue(ctx, "sp_key_reflecttemp_value_index_f", ConvertUnitUtils.c2f(LEN_23F).toInt())
                }
                1 -> {
                    USER_SP.getIntValue(ctx, "sp_key_reflecttemp_value_index_k", ConvertUnitUtils.c2k(LEN_23F).toInt())
                }
                else -> USER_SP.getIntValue(ctx, "sp_key_reflecttemp_value_index_c", LEN_23F.toInt())
            }
        }
        /**
         * The PDF template and logo selections are whole-number indexes with a default of 0.
         */
        @JvmStatic
        fun putPdfTemplateLogoSelectIndex(ctx: Context, pdfTemplateLogoSelectIndex: Int) {
            USER_SP.putIntValue(ctx, "PDF_TEMPLATE_LOGO_SELECT_INDEX", pdfTemplateLogoSelectIndex)
        }
        @JvmStatic
        fun putPdfTemplateSelectIndex(ctx: Context, pdfTemplateSelectIndex: Int) {
            USER_SP.putIntValue(ctx, "PDF_TEMPLATE_SELECT_INDEX", pdfTemplateSelectIndex)
        }
        /**
         * The header and footer texts are stored as strings under their own keys.
         */
        @JvmStatic
        fun putPdfFooterName(ctx: Context, pdfFooterName: String) {
            USER_SP.putStringValue(ctx, "PDF_FOOTER_NAME", pdfFooterName)
        }
        @JvmStatic
        fun putPdfHeaderName(ctx: Context, pdfHeaderName: String) {
            USER_SP.putStringValue(ctx, "PDF_HEADER_NAME", pdfHeaderName)
        }
        @JvmStatic
        fun getPdfTemplateLogoSelectIndex(ctx: Context): Int {
            return USER_SP.getIntValue(ctx, "PDF_TEMPLATE_LOGO_SELECT_INDEX", 0)
        }
        @JvmStatic
        fun getPdfTemplateSelectIndex(ctx: Context): Int {
            return USER_SP.getIntValue(ctx, "PDF_TEMPLATE_SELECT_INDEX", 0)
        }
        @JvmStatic
        fun getPdfFooterName(ctx: Context): String {
            // The read passes "" as its default, and the elvis operator also turns a null result
            // into "", so callers always get a non-null String.
            return USER_SP.getStringValue(ctx, "PDF_FOOTER_NAME", "") ?: ""
        }
        @JvmStatic
        fun getPdfHeaderName(ctx: Context): String {
            return USER_SP.getStringValue(ctx, "PDF_HEADER_NAME", "") ?: ""
        }
        /**
         * Read-only here: the default distance is 10 and the default humidity is 70 (LEN_10 and
         * LEN_70).
         */
        @JvmStatic
        fun getDistanceValue(ctx: Context) : Int = USER_SP.getIntValue(ctx, "sp_key_distance_value_index", LEN_10)
        @JvmStatic
        fun getHumidityValue(ctx: Context) : Int = USER_SP.getIntValue(ctx, "sp_key_humidity_value_index", LEN_70)
        @JvmStatic
        fun putAmbientValueCtx(ctx: Context, value: Int, type: Int = 0) {
            when (type) {
                2 -> {
                    USER_SP.putIntValue(ctx, "sp_key_ambient_value_index_f", value)
                    USER_SP.putIntValue(ctx, "sp_key_ambient_value_index_k", ConvertUnitUtils.f2k(value.toFloat()).roundToInt())
                    USER_SP.putIntValue(ctx, "sp_key_ambient_value_index_c", ConvertUnitUtils.f2c(value.toFloat()).roundToInt())
                }
                1 -> {
                    USER_SP.putIntValue(ctx, "sp_key_ambient_value_index_k", value)
                    USER_SP.putIntValue(ctx, "sp_key_ambient_value_index_f", ConvertUnitUtils.k2f(value.toFloat()).roundToInt())
                    USER_SP.putIntValue(ctx, "sp_key_ambient_value_index_c", ConvertUnitUtils.k2c(value.toFloat()).roundToInt())
                }
                else -> {
                    USER_SP.putIntValue(ctx, "sp_key_ambient_value_index_c", value)
                    USER_SP.putIntValue(ctx, "sp_key_ambient_value_index_k", ConvertUnitUtils.c2k(value.toFloat()).roundToInt())
                    USER_SP.putIntValue(ctx, "sp_key_ambient_value_index_f", ConvertUnitUtils.c2f(value.toFloat()).roundToInt())
                }
            }

        }
        @JvmStatic
        fun getAmbientValue(ctx: Context, type: Int = 0) : Int {
            // Reads the ambient key for the requested unit, with the same unit mapping and
            // LEN_23F-based defaults as getReflectTempValue.
            return when (type) {
                0 -> {
                    USER_SP.getIntValue(ctx, "sp_key_ambient_value_index_c", LEN_23F.toInt())
                }
                2 -> {
                    USER_SP.getIntValue(ctx, "sp_key_ambient_value_index_f", ConvertUnitUtils.c2f(LEN_23F).toInt())
                }
                1 -> {
                    USER_SP.getIntValue(ctx, "sp_key_ambient_value_index_k", ConvertUnitUtils.c2k(LEN_23F).toInt())
                }
                else -> USER_SP.getIntValue(ctx, "sp_key_ambient_value_index_c", LEN_23F.toInt())
            }

        }

        /**
         * ctx is not used; the value goes only into MEASURE_FLAG, not into USER_SP.
         */
        fun putMeasureSwitch(ctx: Context, measureSwitch: Boolean) {
            MEASURE_FLAG = measureSwitch
        }

        fun getMeasureSwitch(ctx: Context): Boolean {
            return MEASURE_FLAG
        }

        /**
         * Clears the whole USER_SP store, including keys written through putTempParamValue, so the
         * next reads return each getter's default; the language read, for example, returns -1
         * again.
         */
        fun resetSharePrefrence(ctx: Context) {
            USER_SP.clear(ctx)
        }

        /**
         * The camera sound switch defaults to true.
         */
        fun putCameraVoiceSwitch(ctx: Context, cameraVoiceSwitch: Boolean) {
            USER_SP.putBooleanValue(ctx, "camera_voice_switch", cameraVoiceSwitch)
        }

        fun getCameraVoiceSwitch(ctx: Context) : Boolean {
            return USER_SP.getBooleanValue(ctx, "camera_voice_switch", true)
        }

        /**
         * Brightness and contrast are whole-number percentages with defaults of 50 each.
         */
        fun putBrightnessPrecent(ctx: Context, value: Int) = USER_SP.putIntValue(ctx, "brightness_precent", value)
        fun getBrightnessPrecent(ctx: Context): Int = USER_SP.getIntValue(ctx, "brightness_precent", 50)
        fun putContrastPrecent(ctx: Context, value: Int) = USER_SP.putIntValue(ctx, "contrast_precent", value)
        fun getContrastPrecent(ctx: Context): Int = USER_SP.getIntValue(ctx, "contrast_precent", 50)
        /**
         * Display-frame-time is only read here, with a default of false; the night-see mode is
         * only written here.
         */
        fun getDisplayFrameTimeSwitch(ctx: Context): Boolean = USER_SP.getBooleanValue(ctx, "display_frame_time", false)
        fun putNightSeeMode(ctx: Context, nightSeeMode: Boolean) = USER_SP.putBooleanValue(ctx, "night_see_mode", nightSeeMode)

    }
}
