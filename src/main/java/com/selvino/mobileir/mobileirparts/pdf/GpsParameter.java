/*
 * Holds GPS settings as eleven int fields and packs them into a byte array. getGpsParameterData
 * writes the fields in a fixed order, four bytes each, so the result is 11 × 4 = 44 bytes. Unlike
 * ExifParameter, seconds here are whole ints.
 */
package com.selvino.mobileir.mobileirparts.pdf;

import android.util.Log;

import com.valvatec.infrared.temp.utils.ByteUtils;

public class GpsParameter {

    /**
     * First value in the packed layout, followed by latitude ref, D, M and S, then longitude ref,
     * D, M and S, then altitude ref and altitude.
     */
    private int gpsOn;
    private int gpsLatitudeRef;
    private int gpsLatitudeD;
    private int gpsLatitudeM;
    private int gpsLatitudeS;
    private int gpsLongitudeRef;
    private int gpsLongitudeD;
    private int gpsLongitudeM;
    private int gpsLongitudeS;
    private int gpsAltitudeRef;
    private int gpsAltitude;
    /**
     * Must equal the number of fields written in getGpsParameterData, because it sizes the output
     * array: 11 fields give 44 bytes.
     */
    private int mParameterCount = 11;


    public int getGpsOn() {
        return gpsOn;
    }

    public void setGpsOn(int gpsOn) {
        this.gpsOn = gpsOn;
    }

    public int getGpsLatitudeRef() {
        return gpsLatitudeRef;
    }

    public void setGpsLatitudeRef(int gpsLatitudeRef) {
        this.gpsLatitudeRef = gpsLatitudeRef;
    }

    public int getGpsLatitudeD() {
        return gpsLatitudeD;
    }

    public void setGpsLatitudeD(int gpsLatitudeD) {
        this.gpsLatitudeD = gpsLatitudeD;
    }

    public int getGpsLatitudeM() {
        return gpsLatitudeM;
    }

    public void setGpsLatitudeM(int gpsLatitudeM) {
        this.gpsLatitudeM = gpsLatitudeM;
    }

    public int getGpsLatitudeS() {
        return gpsLatitudeS;
    }

    public void setGpsLatitudeS(int gpsLatitudeS) {
        this.gpsLatitudeS = gpsLatitudeS;
    }

    public int getGpsLongitudeRef() {
        return gpsLongitudeRef;
    }

    public void setGpsLongitudeRef(int gpsLongitudeRef) {
        this.gpsLongitudeRef = gpsLongitudeRef;
    }

    public int getGpsLongitudeD() {
        return gpsLongitudeD;
    }

    public void setGpsLongitudeD(int gpsLongitudeD) {
        this.gpsLongitudeD = gpsLongitudeD;
    }

    public int getGpsLongitudeM() {
        return gpsLongitudeM;
    }

    public void setGpsLongitudeM(int gpsLongitudeM) {
        this.gpsLongitudeM = gpsLongitudeM;
    }

    public int getGpsLongitudeS() {
        return gpsLongitudeS;
    }

    public void setGpsLongitudeS(int gpsLongitudeS) {
        this.gpsLongitudeS = gpsLongitudeS;
    }

    public int getGpsAltitudeRef() {
        return gpsAltitudeRef;
    }

    public void setGpsAltitudeRef(int gpsAltitudeRef) {
        this.gpsAltitudeRef = gpsAltitudeRef;
    }

    public int getGpsAltitude() {
        return gpsAltitude;
    }

    public void setGpsAltitude(int gpsAltitude) {
        this.gpsAltitude = gpsAltitude;
    }

    public byte[] getGpsParameterData() {
        // Allocates 4 bytes per parameter, so the packed array is 44 bytes long.
        byte[] result = new byte[mParameterCount * 4];
        int index = 0;
        // Each call's return value becomes the next write offset. With four bytes per value the
        // offsets run 0, 4, 8 … 40 and end at 44.
        index = ByteUtils.add(ByteUtils.int2byteArray(gpsOn), index, result);
        index = ByteUtils.add(ByteUtils.int2byteArray(gpsLatitudeRef), index, result);
        index = ByteUtils.add(ByteUtils.int2byteArray(gpsLatitudeD), index, result);
        index = ByteUtils.add(ByteUtils.int2byteArray(gpsLatitudeM), index, result);
        index = ByteUtils.add(ByteUtils.int2byteArray(gpsLatitudeS), index, result);
        index = ByteUtils.add(ByteUtils.int2byteArray(gpsLongitudeRef), index, result);
        index = ByteUtils.add(ByteUtils.int2byteArray(gpsLongitudeD), index, result);
        index = ByteUtils.add(ByteUtils.int2byteArray(gpsLongitudeM), index, result);
        index = ByteUtils.add(ByteUtils.int2byteArray(gpsLongitudeS), index, result);
        index = ByteUtils.add(ByteUtils.int2byteArray(gpsAltitudeRef), index, result);
        index = ByteUtils.add(ByteUtils.int2byteArray(gpsAltitude), index, result);
        // Logs the final offset, which equals 44 when every field filled the array exactly.
        Log.v("YYF", "index=>" + index);
        return result;
    }
}
