/*
 * Holds one set of integer parameters for a temperature measurement as public mutable fields.
 * Callers fill and read the fields directly, with no validation and no constructor, so every value
 * starts at zero. toString renders most of them on one line for logging.
 */
package com.valvatec.infrared.temp.helper;

import java.util.Arrays;

public class MeasureTempParam {

    /**
     * Every scalar field is a plain int. The shown code fixes no unit or scale for any of them, so
     * a value means whatever the code that fills the object puts there.
     */
    public int image_width;
    public int image_height;
    public int emiss;
    public int emiss_type;
    public int rel_hum;
    public int distance;
    public int adjust_tamb;
    public int switch_tamb;
    public int reflectT;
    public int ambient;
    public int Shutter_temp;

    public int Correction1;
    public int Correction2;
    public int  K_F;
    public int Distance_a0;
    public int Distance_a1;
    public int Distance_a2;
    public int Distance_a3;


    public int Distance_a4;
    public int Distance_a5;
    public int K1;
    public int K2;
    public int K3;
    public int K4;
    public int B2;
    public int  JpmTemp;
    public int  JpmTempShutter;
    public int  ChangedRtemp;
    public int  TempFilter;
    public int  DeltaY16;
    /**
     * This is the only non-int field. It stays null until a caller assigns an array, and toString
     * then prints "null" through Arrays.toString instead of throwing.
     */
    public int[]  reserve;

    public int Distance_a6;
    public int Distance_a7;
    public int Distance_a8;
    public int shutter_temp_init;
    public int K5;
    public int B1;
    public int DetectorFilter;
    public int Len;
    public int atmosphericTransmittance;
    public int opticalTransmittance;

    /**
     * Fields from fgid through atmosphericT are not part of toString's output, so a log line built
     * from it does not show their values.
     */
    public int fgid;
    public int gain;
    public int isDistanceCorrectOpen;
    public int isLensCorrectOpen;
    public int isShutterCorrectOpen;
    public int n45;
    public int vsk;
    public int atmosphericT;


    @Override
    public String toString() {
        // Builds the text by concatenation in declaration order, from image_width to
        // opticalTransmittance, so a new field appears in the output only if it is added here by
        // hand.
        return "MeasureTempParam{" +
                "image_width=" + image_width +
                ", image_height=" + image_height +
                ", emiss=" + emiss +
                ", emiss_type=" + emiss_type +
                ", rel_hum=" + rel_hum +
                ", distance=" + distance +
                ", adjust_tamb=" + adjust_tamb +
                ", switch_tamb=" + switch_tamb +
                ", reflectT=" + reflectT +
                ", ambient=" + ambient +
                ", Shutter_temp=" + Shutter_temp +
                ", Correction1=" + Correction1 +
                ", Correction2=" + Correction2 +
                ", K_F=" + K_F +
                ", Distance_a0=" + Distance_a0 +
                ", Distance_a1=" + Distance_a1 +
                ", Distance_a2=" + Distance_a2 +
                ", Distance_a3=" + Distance_a3 +
                ", Distance_a4=" + Distance_a4 +
                ", Distance_a5=" + Distance_a5 +
                ", K1=" + K1 +
                ", K2=" + K2 +
                ", K3=" + K3 +
                ", K4=" + K4 +
                ", B2=" + B2 +
                ", JpmTemp=" + JpmTemp +
                ", JpmTempShutter=" + JpmTempShutter +
                ", ChangedRtemp=" + ChangedRtemp +
                ", TempFilter=" + TempFilter +
                ", DeltaY16=" + DeltaY16 +
                ", reserve=" + Arrays.toString(reserve) +
                ", Distance_a6=" + Distance_a6 +
                ", Distance_a7=" + Distance_a7 +
                ", Distance_a8=" + Distance_a8 +
                ", shutter_temp_init=" + shutter_temp_init +
                ", K5=" + K5 +
                ", B1=" + B1 +
                ", DetectorFilter=" + DetectorFilter +
                ", Len=" + Len +
                ", atmosphericTransmittance=" + atmosphericTransmittance +
                ", opticalTransmittance=" + opticalTransmittance +
                '}';
    }
}
