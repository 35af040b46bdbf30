// Stand-in for the maker's SDK class com.valvatec.infrared.temp.t664.T664IrDescriptionData: the description block of an IR picture file (JSON through Gson): measuring, isotherm, dimming, palette, marks, analysers and the Base64 Y16 data. Temperatures are in tenths of a degree.
package com.valvatec.infrared.temp.t664;

import android.graphics.Point;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Base64;

public class T664IrDescriptionData {
    public PocketMedia guideMedia;
    public MeasureParam measure_param;
    public SecondaryMeasureParam secondary_measure_param;
    public IsoParam iso_param;
    public MappingParam mapping_param;
    public PaletteParam palette_param;
    public MarkParam mark_param;
    public ArrayList<AnalyserParam> analyser_param;
    /** Y16 frame, little-endian shorts in Base64 */
    public String y16Data;
    /** Y16 frame head, Base64 */
    public String y16HeadData;

    public byte[] getY16HeadData() { return y16HeadData == null ? null : Base64.getMimeDecoder().decode(y16HeadData); }

    public short[] getY16ShortData() {
        if (y16Data == null) return new short[0];
        ByteBuffer buf = ByteBuffer.wrap(Base64.getMimeDecoder().decode(y16Data)).order(ByteOrder.LITTLE_ENDIAN);
        short[] out = new short[buf.remaining() / 2];
        buf.asShortBuffer().get(out);
        return out;
    }

    public static class MeasureParam {
        public String curveBase64, itaMtParamBase64, reverseBase64;
        public int bright, contrast, emiss, emiss_type, distance, temp_max, temp_min, fusion_type;
        public int humidity, reflect_temp, atmosphericT, optical_transmittance, atmospheric_transmittance;
        public int maxT, minT, avgT, centerT;
        public Point maxPoint, minPoint;
    }

    public static class SecondaryMeasureParam {
        public int emiss, distance, humidity, reflect_temp, atmosphericT, optical_transmittance, atmospheric_transmittance;
    }

    public static class IsoParam {
        public int iso_type, iso_hightemperature, iso_lowtemperature, iso_color, iso_othercolor;
    }

    public static class MappingParam {
        /** 0 automatic, 1 manual */
        public int manual_mapping;
        public int tmax_mapping, tmin_mapping;
    }

    public static class PaletteParam {
        public int palette_index, palette_standar_index;
    }

    public static class VlMark {
        public String mark_data;
        public int mark_length;
    }

    public static class MarkParam {
        public int important_level;
        public String file_note;
        public ArrayList<VlMark> vl_mark;
    }

    public static class AnalyserParam {
        public String name;
        /** 1 point, 2 rectangle, 3 ellipse, 4 line, 7 polygon */
        public int analyser_type;
        public int mark_type;
        public int max_temp, min_temp, avg_temp;
        public int emiss, emiss_type, reflect_temp, distance, humidity;
        public Point[] point;

        public String getName() { return name; }
        public int getAnalyser_type() { return analyser_type; }
        public int getMark_type() { return mark_type; }
        public int getMax_temp() { return max_temp; }
        public int getMin_temp() { return min_temp; }
        public int getAvg_temp() { return avg_temp; }
        public Point[] getPoint() { return point; }
    }
}
