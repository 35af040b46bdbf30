/*
 * Checks that ConvertUnitUtils converts between Celsius and the settings' unit index in both
 * directions, and that AppSettingsManager keeps a reflected temperature stored, rounded, in all
 * three units.
 */
package com.selvino.mobileir.mobileirparts.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// Unit index as the settings store it: 0 Celsius, 1 Kelvin, 2 Fahrenheit.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConvertUnitUtilsTest {
    /**
     * Absorbs float rounding in the round trips, for example 36.6 °C to 97.88 °F and back.
     */
    private static final float EPS = 0.01f;

    /** The live view shows convertC2Temp and writes convertTemp2C back: every unit returns the Celsius it started from. */
    @Test
    public void celsiusRoundTripsThroughEveryUnit() {
        float[] celsius = {-40f, 0f, 23f, 36.6f, 150f, 2000f};
        // Covers every unit index 0..2 with every sample, including -40, where Celsius and
        // Fahrenheit meet, and 2000 as a large value.
        for (int unit = 0; unit <= 2; unit++) {
            for (float c : celsius) {
                float shown = ConvertUnitUtils.convertC2Temp(unit, c);
                assertEquals("unit " + unit + " c " + c, c, ConvertUnitUtils.convertTemp2C(unit, shown), EPS);
            }
        }
        assertEquals(212f, ConvertUnitUtils.convertC2Temp(2, 100f), EPS);
        assertEquals(-40f, ConvertUnitUtils.convertC2Temp(2, -40f), EPS);
        assertEquals(273.15f, ConvertUnitUtils.convertC2Temp(1, 0f), EPS);
        // A delta of zero requires Celsius to Celsius to return the input exactly.
        assertEquals(25f, ConvertUnitUtils.convertC2Temp(0, 25f), 0f);
        // Fahrenheit and Kelvin convert into each other through Celsius.
        assertEquals(300f, ConvertUnitUtils.f2k(ConvertUnitUtils.k2f(300f)), EPS);
    }

    /** A reflected temperature saved in one unit is stored, rounded, in all three; the unit labels follow the index. */
    @Test
    public void settingsKeepTheThreeUnitsInStep() {
        Application app = RuntimeEnvironment.getApplication();
        // Saving 23 under unit 0 fills in the other two: 23 × 1.8 + 32 = 73.4 and 23 + 273.15 =
        // 296.15, each rounded.
        AppSettingsManager.putReflectTempValueCtx(app, 23, 0);
        assertEquals(73, AppSettingsManager.getReflectTempValue(app, 2));   // 73.4 F
        assertEquals(296, AppSettingsManager.getReflectTempValue(app, 1));  // 296.15 K
        // (80 - 32) / 1.8 = 26.67 rounds up to 27, and 26.67 + 273.15 = 299.82 rounds up to 300,
        // so values are rounded to nearest, not truncated.
        AppSettingsManager.putReflectTempValueCtx(app, 80, 2);
        assertEquals(27, AppSettingsManager.getReflectTempValue(app, 0));   // 26.7 C
        assertEquals(300, AppSettingsManager.getReflectTempValue(app, 1));  // 299.8 K
        assertEquals("°C", ConvertUnitUtils.convertTempUnit(0, app));
        assertEquals("K", ConvertUnitUtils.convertTempUnit(1, app));
        assertEquals("°F", ConvertUnitUtils.convertTempUnit(2, app));
    }
}
