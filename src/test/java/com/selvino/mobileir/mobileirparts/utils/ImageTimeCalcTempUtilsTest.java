/*
 * Feeds one synthetic 8 by 6 frame to two helpers and expects the same answers from both.
 * ImageTimeCalcTempUtils gets the raw 16-bit values with a default MeasureParam and a NativeCore,
 * while ImageTimeCalcTempUtilsMatrix gets temperatures already scaled by (raw - 2000) / 10. After
 * calcOverallTemperatureAndPoint, each must report the 60.5 C peak and the 10 C low, and the raw
 * helper must also give their pixel positions.
 */
package com.selvino.mobileir.mobileirparts.utils;

import static org.junit.Assert.assertEquals;

import com.selvino.mobileir.mobileirparts.jni.MeasureParam;
import com.selvino.mobileir.mobileirparts.jni.NativeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Max / min / centre of a known frame, as the analysis screens compute them. */
@RunWith(RobolectricTestRunner.class)
public class ImageTimeCalcTempUtilsTest {
    static final int W = 8, H = 6;

    @Test
    public void maxMinCentreOfKnownFrame() {
        short[] y16 = new short[W * H];
        java.util.Arrays.fill(y16, (short) 2250);      // 25 C with avgB 0
        y16[1 * W + 6] = 2605;                        // 60.5 C at (6, 1)
        y16[4 * W + 2] = 2100;                        // 10 C at (2, 4)
        // Index 3 * 8 + 4 = 28 is pixel (4, 3), away from both extremes, so each check points at
        // one cell only.
        y16[H / 2 * W + W / 2] = 2370;                // 37 C in the centre
        MeasureParam mp = new MeasureParam();
        short[] none = new short[0];
        ImageTimeCalcTempUtils u = new ImageTimeCalcTempUtils(y16, none, none, none, 0, mp, new NativeCore(), W, H);
        u.calcOverallTemperatureAndPoint();
        assertEquals(60.5f, u.getOverallMaxTemperature(), 0.01f);
        assertEquals(10f, u.getOverallMinTemperature(), 0.01f);
        // Points are column and row: index 14 = 1 * 8 + 6 gives (6, 1), and index 34 = 4 * 8 + 2
        // gives (2, 4).
        assertEquals(6f, u.getOverallMaxTemparaturePoint().x, 0f);
        assertEquals(1f, u.getOverallMaxTemparaturePoint().y, 0f);
        assertEquals(2f, u.getOverallMinTemperaturePoint().x, 0f);
        assertEquals(4f, u.getOverallMinTemperaturePoint().y, 0f);

        float[] t = new float[W * H];
        for (int i = 0; i < t.length; i++) t[i] = (y16[i] - 2000) / 10f;
        ImageTimeCalcTempUtilsMatrix m = new ImageTimeCalcTempUtilsMatrix(t, W, H);
        m.calcOverallTemperatureAndPoint();
        assertEquals(37f, m.getCenterTemperature(), 0.01f);
        assertEquals(60.5f, m.getOverallMaxTemperature(), 0.01f);
        assertEquals(10f, m.getOverallMinTemperature(), 0.01f);
    }
}
