// Stand-in for the maker's SDK class com.valvatec.infrared.temp.t664.T664IrParams: the IR block of a saved picture file: camera, measuring values, image settings, the temperature matrix (float32 little-endian bytes) and the description.
package com.valvatec.infrared.temp.t664;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class T664IrParams {
    public String productorType;
    public String serialNum;
    public String dateTime;
    public short irWidth;
    public short irHeight;
    /** emissivity as a fraction */
    public float emiss;
    public int distance;
    public byte humidity;
    public float ambientTemperature;
    public float reflectTemp;
    public double latitude;
    public double longtitude;
    public int brightness;
    public int contrast;
    public int paletteIndex;
    public int standarPaletteIndex;
    /** ordinal of ManualDimmingStatus */
    public int dimmingMode;
    /** tenths of a degree */
    public int tempRangeMin;
    public int tempRangeMax;
    public byte[] temperatureDataByteArr;
    public int descriptionLength;
    public T664IrDescriptionData descriptionData;

    public String getProductorType() { return productorType; }
    public short getIrWidth() { return irWidth; }
    public short getIrHeight() { return irHeight; }
    public int getTempRangeMin() { return tempRangeMin; }
    public int getTempRangeMax() { return tempRangeMax; }
    public T664IrDescriptionData getDescriptionData() { return descriptionData; }

    public float[] getTemperatureDataByteArr() {
        if (temperatureDataByteArr == null) return new float[0];
        ByteBuffer buf = ByteBuffer.wrap(temperatureDataByteArr).order(ByteOrder.LITTLE_ENDIAN);
        float[] out = new float[buf.remaining() / 4];
        buf.asFloatBuffer().get(out);
        return out;
    }

    public void saveTemperatureDataByteArr(float[] temps) {
        ByteBuffer buf = ByteBuffer.allocate(temps.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        buf.asFloatBuffer().put(temps);
        temperatureDataByteArr = buf.array();
    }
}
