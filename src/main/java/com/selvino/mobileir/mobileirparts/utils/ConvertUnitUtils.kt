/*
 * Converts between Celsius, Kelvin and Fahrenheit, always going through Celsius between Fahrenheit
 * and Kelvin, and maps a stored unit index to a conversion or a symbol.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.content.Context
import com.selvino.mobileir.mobileirparts.R

/**
 * Temperature unit conversions. Unit index as stored by AppSettingsManager.getTempUnitIndex:
 * 0 Celsius, 1 Kelvin, 2 Fahrenheit; any other index leaves Celsius unchanged.
 */
class ConvertUnitUtils {
    companion object {
        private const val K0 = 273.15f

        /**
         * 100 C gives 212 F; 36.6 C gives about 97.9 F.
         */
        @JvmStatic fun c2f(c: Float): Float = c * 9f / 5f + 32f
        @JvmStatic fun c2k(c: Float): Float = c + K0
        @JvmStatic fun f2c(f: Float): Float = (f - 32f) * 5f / 9f
        /**
         * No direct formula: 32 F goes to 0 C, then to 273.15 K.
         */
        @JvmStatic fun f2k(f: Float): Float = c2k(f2c(f))
        @JvmStatic fun k2c(k: Float): Float = k - K0
        @JvmStatic fun k2f(k: Float): Float = c2f(k2c(k))

        /** Celsius to the unit of the given index. */
        @JvmStatic
        fun convertC2Temp(unitIndex: Int, c: Float): Float = when (unitIndex) {
            // Index 1 turns 20 C into 293.15 K and index 2 turns it into 68 F; convertTemp2C
            // undoes each.
            1 -> c2k(c)
            2 -> c2f(c)
            else -> c
        }

        @JvmStatic
        fun convertC2Temp(unitIndex: Int, c: Int): Float = convertC2Temp(unitIndex, c.toFloat())

        /** A temperature in the unit of the given index back to Celsius. */
        @JvmStatic
        fun convertTemp2C(unitIndex: Int, t: Float): Float = when (unitIndex) {
            1 -> k2c(t)
            2 -> f2c(t)
            else -> t
        }

        /** The unit's symbol; empty for an unknown index. */
        @JvmStatic
        fun convertTempUnit(unitIndex: Int, ctx: Context): String = when (unitIndex) {
            // An unknown index gets no symbol while the conversions leave its value in Celsius, so
            // the number shows bare.
            0 -> ctx.getString(R.string.temperature_unit_centigrade)
            1 -> ctx.getString(R.string.temperature_unit_kelvin)
            2 -> ctx.getString(R.string.temperature_unit_fahrenheit)
            else -> ""
        }
    }
}
