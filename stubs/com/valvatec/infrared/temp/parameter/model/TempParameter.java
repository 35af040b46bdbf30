// Stand-in for the maker's SDK class com.valvatec.infrared.temp.parameter.model.TempParameter: the calibration values a frame brings for temperature measuring.
package com.valvatec.infrared.temp.parameter.model;

public class TempParameter {
    public int tempRange;
    public int lensID;
    public int gears;
    public float distance;
    /** percent */
    public int atmosphericTransmittance;
    /** percent */
    public int opticalTransmittance;

    public TempParameter(int tempRange, int lensID, int gears, float distance, int atmosphericTransmittance, int opticalTransmittance) {
        this.tempRange = tempRange;
        this.lensID = lensID;
        this.gears = gears;
        this.distance = distance;
        this.atmosphericTransmittance = atmosphericTransmittance;
        this.opticalTransmittance = opticalTransmittance;
    }
}
