/*
 * Describes one temperature analysis shape: its name; integer type codes for analysis, display,
 * emissivity and marking; the measured max, average and min temperatures; an alarm type with three
 * thresholds; and the points that make up the shape, plus reflected temperature, humidity and
 * distance values. All fields are public, with no checks, so point_number and points are kept in
 * step only by whoever fills the object.
 */
package com.selvino.mobileir.mobileirparts.jni;

import java.util.Arrays;

public class Analyser {
    public String name;
    public int analyser_type;
    public int show_type;
    public int emiss;
    public int emiss_type;
    public int mark_type;
    public float tmax;
    public float tavg;
    public float tmin;
    public int alarm_type;
    public float alarm_maxt;
    public float alarm_avgt;
    public float alarm_mint;
    public int point_number;
    public Point[] points;
    public int reflectT;
    public int humidity;
    public int distance;

    @Override
    public String toString() {
        return "Analyser [" +
                "name=" + name +
                ", analyser_type=" + analyser_type +
                ", show_type=" + show_type +
                ", emiss=" + emiss +
                ", emiss_type=" + emiss_type +
                ", mark_type=" + mark_type +
                ", tmax=" + tmax +
                ", tavg=" + tavg +
                ", tmin=" + tmin +
                ", alarm_type=" + alarm_type +
                ", alarm_maxt=" + alarm_maxt +
                ", alarm_avgt=" + alarm_avgt +
                ", alarm_mint=" + alarm_mint +
                ", point_number=" + point_number +
                ", points=" + Arrays.toString(points) +
                "]";
    }
}
