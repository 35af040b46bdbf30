// Stand-in for the maker's SDK class com.valvatec.infrared.temp.helper.RealTimeCalcTempHelper: temperatures of live
// Y16 frames through the shared IrMapping, the measuring values, and body temperature from skin temperature.
package com.valvatec.infrared.temp.helper;

import com.valvatec.common.IrMapping;
import com.valvatec.infrared.temp.t664.T664IrDescriptionData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RealTimeCalcTempHelper {
    private final MeasureTempParam measure;

    public RealTimeCalcTempHelper() {
        this(new MeasureTempParam());
        measure.emiss = 98;
        measure.distance = 10;
        measure.rel_hum = 60;
        measure.reflectT = 250;
        measure.ambient = 250;
        measure.atmosphericT = 250;
    }

    public RealTimeCalcTempHelper(MeasureTempParam measure) {
        this.measure = measure;
    }

    public MeasureTempParam getMeasureObj() {
        return measure;
    }

    public float getTempByY16(short y16) {
        return IrMapping.y16ToTemp(y16);
    }

    /** temperatures of a width x height Y16 frame, as little-endian float32 bytes (4 a pixel) */
    public void getTempDataArray(short[] y16, byte[] out, int width, int height) {
        ByteBuffer b = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < width * height && i < y16.length && b.remaining() >= 4; i++) b.putFloat(IrMapping.y16ToTemp(y16[i]));
    }

    /** the measuring values into a picture's description; the curve is the mapping itself */
    public void constructCurvData(T664IrDescriptionData.MeasureParam p) {
        p.curveBase64 = IrMapping.Y16_OFFSET + "," + IrMapping.Y16_PER_DEGREE;
        p.emiss = measure.emiss;
        p.emiss_type = measure.emiss_type;
        p.distance = measure.distance;
        p.humidity = measure.rel_hum;
        p.reflect_temp = measure.reflectT;
        p.atmosphericT = measure.atmosphericT;
        p.atmospheric_transmittance = measure.atmosphericTransmittance;
        p.optical_transmittance = measure.opticalTransmittance;
    }

    /** skin temperature to body temperature: the cooler the skin against 36.5 C, the larger the lift (at most 3 C) */
    public float measureBody(float surfaceTemp, float environTemp) {
        float lift = (36.5f - surfaceTemp) * 0.6f + (25f - environTemp) * 0.02f;
        return surfaceTemp + Math.max(0f, Math.min(3f, lift));
    }
}
