/*
 * Holds the display and file parameters of a saved thermal image: camera, palette index, extreme
 * and average temperatures, positions for the extremes, save time, isotherm settings, a note,
 * mapping values and how the infrared and visible images are placed in a fusion view. Every field
 * is public and unchecked. ImageRetuenParam pairs it with ImageMeasure. Where the field comments
 * give a ×100 Celsius scale, the int holds hundredths of a degree, so 3650 means 36.50 °C.
 */
package com.selvino.mobileir.mobileirparts.jni;

public class ImageParam {
    public String camera;
    /**
     * 伪彩色板索引
     */
    public int palette_index;
    /**
     * tmax and tmin each have an x and y position pair, while tavg has none.
     */
    public int tmax;
    public int tmax_pos_x;
    public int tmax_pos_y;
    public int tmin;
    public int tmin_pos_x;
    public int tmin_pos_y;
    public int tavg;

    /**
     * temp_max and temp_min are separate from tmax and tmin, and toString prints both pairs.
     */
    public int temp_max;
    public int temp_min;
    /**
     * 图像保存时相机系统时间:年份<int>
     */
    public int year;
    /**
     * 图像保存时相机系统时间:月份<int>
     */
    public int month;
    /**
     * 图像保存时相机系统时间:日<int>
     */
    public int day;
    /**
     * 图像保存时相机系统时间:时<int>
     */
    public int hour;
    /**
     * 图像保存时相机系统时间:分<int>
     */
    public int minute;
    /**
     * 图像保存时相机系统时间:秒<int>
     */
    public int second;
    /**
     * 等温线模式<int>
     * 0—非等温   1—高于  2—低于  3—区间
     */
    public int iso_type;
    /**
     * 等温上限温度<摄氏度*100>
     */
    public int iso_hightemperature;
    /**
     * 等温下限温度<摄氏度*100>
     */
    public int iso_lowtemperature;
    /**
     * 等温伪彩色板索引<bool>
     * 0不是；1是
     */
    public int iso_color;
    /**
     * 等温伪彩色板索引<int>
     * 0—香港、1—流行、2—金属、3—液晶1、4—液晶2、5—液晶3、6—液晶4
     */
    public int iso_othercolor;
    /**
     *   图像保存重要级别<bool>
     *   0重要；1不重要
     */
    public int important_level;

    /**
     * 图像文件备注
     */
    public String file_note;

    /**
     *   FPA温度
     *   手动映射：最低点温度/手动最低温度
     */
    public int manual_mapping;
    /**
     * These sit beside manual_mapping as plain ints, with no scale stated in the code.
     */
    public int tmax_mapping;
    public int tmin_mapping;
    public int fusion_type; //融合格式
    public int fusion_width; //融合的图像宽度
    public int fusion_height; //融合的高度
    /**
     * Zoom values are stored ×100, so 150 means 1.5 times and 100 means unscaled. The
     * visible-image zoom fields below use the same scale.
     */
    public int fusion_ir_zoomX; // 红外热像图的横向放大倍数（红外×100）
    public int fusion_ir_zoomY; // 红外热像图的纵向放大倍数（红外×100）
    public int fusion_ir_offsetX; //红外热像图的横向偏移量
    public int fusion_ir_offsetY; //红外热像图的纵向偏移量
    /**
     * Opacity is also stored ×100, e.g. 75 for 0.75. The visible-image opacity further down is
     * documented as 0-100, the same range.
     */
    public int fusion_ir_opacity; // 红外热像图的透明度（来自红外控件对话框×100）
    public int fusion_vl_zoomX; // 可见光图像的横向放大倍数（可见×100）
    public int fusion_vl_zoomY; // 可见光图像的纵向放大倍数（可见×100）
    public int fusion_vl_offsetX; //可见光图像的横向偏移量
    public int fusion_vl_offsetY; //可见光图像的纵向偏移量
    /**
     *0-100
     */
    public int fusion_vl_opacity;

    /**
     * Lists every field in declaration order, so a newly added field only shows up in logs if it
     * is added here too.
     */
    @Override
    public String toString() {
        return "ImageParam [camera=" + camera + ", palette_index=" + palette_index
                + ", tmax=" + tmax + ", tmax_pos_x=" + tmax_pos_x + ", tmax_pos_y=" + tmax_pos_y + ", tmin=" + tmin
                + ", tmin_pos_x=" + tmin_pos_x + ", tmin_pos_y=" + tmin_pos_y + ", tavg=" + tavg
                + ", temp_max=" + temp_max + ", temp_min=" + temp_min + ", year=" + year + ", month=" + month
                + ", day=" + day + ", hour=" + hour + ", minute=" + minute + ", second=" + second
                + ", iso_type=" + iso_type + ", iso_hightemperature=" + iso_hightemperature + ", iso_lowtemperature="
                + iso_lowtemperature + ", iso_color=" + iso_color + ", iso_othercolor=" + iso_othercolor
                + ", important_level=" + important_level + ", file_note=" + file_note
                + ", manual_mapping=" + manual_mapping + ", tmax_mapping=" + tmax_mapping + ", tmin_mapping="
                + tmin_mapping + ", fusion_type=" + fusion_type + ", fusion_width=" + fusion_width
                + ", fusion_height=" + fusion_height + ", fusion_ir_zoomX=" + fusion_ir_zoomX
                + ", fusion_ir_zoomY=" + fusion_ir_zoomY + ", fusion_ir_offsetX=" + fusion_ir_offsetX
                + ", fusion_ir_offsetY=" + fusion_ir_offsetY + ", fusion_ir_opacity=" + fusion_ir_opacity
                + ", fusion_vl_zoomX=" + fusion_vl_zoomX + ", fusion_vl_zoomY=" + fusion_vl_zoomY
                + ", fusion_vl_offsetX=" + fusion_vl_offsetX + ", fusion_vl_offsetY=" + fusion_vl_offsetY
                + ", fusion_vl_opacity=" + fusion_vl_opacity + "]";
    }
}
