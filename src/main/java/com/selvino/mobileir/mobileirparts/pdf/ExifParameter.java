/*
 * Plain holder for image metadata values in the style of EXIF tags, with public fields and no
 * checks. Latitude and longitude are each split into whole degrees, whole minutes and fractional
 * seconds, with a separate reference value. toString prints every field in declaration order.
 */
package com.selvino.mobileir.mobileirparts.pdf;

public class ExifParameter{
    
    public String ImageDescription;// 描述
    public String Make;// 制造商
    public String Model;// 型号
    public int Orientation;// 方向
    public int XResolution;// 水平分辨率
    public int YResolution;// 垂直分辨率
    public int ResolutionUnit;// 分辨率单位
    public String Software;// 软件
    public String DateTime;// 日期和时间
    public String Copyright;// 版权
    public String DocumentName;// 文档标题
    public int GPSInfo;// Exif IFD
    public String GPSVersion;// GPS标记版本
    public String GPSLatitudeRef;// 纬度参考值
    /**
     * Degrees and minutes are ints, while seconds (GPSLatitudeS, GPSLongitudeS) are doubles so
     * fractions are kept.
     */
    public int GPSLatitudeD;// 纬度
    public int GPSLatitudeM;
    public double GPSLatitudeS;
    public String GPSLongitudeRef;// 经度参考值
    public int GPSLongitudeD;// 经度
    public int GPSLongitudeM;
    public double GPSLongitudeS;
    public int GPSAltitudeRef;// 海拔参考值
    public double GPSAltitude;// 海拔
    
    /**
     * Strings are printed inside single quotes and numbers bare, so an unset string shows as
     * 'null' and an unset number as 0.
     */
    @Override
    public String toString(){
        return "ExifParameter{"+
            "ImageDescription='"+ImageDescription+'\''+
            ", Make='"+Make+'\''+
            ", Model='"+Model+'\''+
            ", Orientation="+Orientation+
            ", XResolution="+XResolution+
            ", YResolution="+YResolution+
            ", ResolutionUnit="+ResolutionUnit+
            ", Software='"+Software+'\''+
            ", DateTime='"+DateTime+'\''+
            ", Copyright='"+Copyright+'\''+
            ", DocumentName='"+DocumentName+'\''+
            ", GPSInfo="+GPSInfo+
            ", GPSVersion='"+GPSVersion+'\''+
            ", GPSLatitudeRef='"+GPSLatitudeRef+'\''+
            ", GPSLatitudeD="+GPSLatitudeD+
            ", GPSLatitudeM="+GPSLatitudeM+
            ", GPSLatitudeS="+GPSLatitudeS+
            ", GPSLongitudeRef='"+GPSLongitudeRef+'\''+
            ", GPSLongitudeD="+GPSLongitudeD+
            ", GPSLongitudeM="+GPSLongitudeM+
            ", GPSLongitudeS="+GPSLongitudeS+
            ", GPSAltitudeRef="+GPSAltitudeRef+
            ", GPSAltitude="+GPSAltitude+
            '}';
    }
}
