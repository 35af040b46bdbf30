package com.selvino.mobileir.mobileirparts.jni;

public class ExifParameter {
    public String ImageDescription;
    public String Make;
    public String Model;
    public int Orientation;
    public int XResolution;
    public int YResolution;
    public int ResolutionUnit;
    public String Software;          //软件
    public String DateTime;   //时间和日期	YYYY:MM:DD HH:MM:SS
    public String Copyright;
    public String DocumentName;
    /**
     * GPSInfo is a plain int kept apart from the string and numeric GPS fields below.
     */
    public int GPSInfo;
    public String GPSVersion;
    public String GPSLatitudeRef;
    public int GPSLatitudeD;
    public int GPSLatitudeM;
    public double GPSLatitudeS;
    public String GPSLongitudeRef;
    public int GPSLongitudeD;
    public int GPSLongitudeM;
    public double GPSLongitudeS;
    public int GPSAltitudeRef;
    /**
     * Unlike the string references for latitude and longitude, the altitude reference is an int.
     */
    public double GPSAltitude;

    /**
     * Prints every field in declaration order and wraps the string fields in single quotes, so a
     * null one shows as 'null' while numbers appear unquoted.
     */
    @Override
    public String toString() {
        return "ExifParameter{" +
                "ImageDescription='" + ImageDescription + '\'' +
                ", Make='" + Make + '\'' +
                ", Model='" + Model + '\'' +
                ", Orientation=" + Orientation +
                ", XResolution=" + XResolution +
                ", YResolution=" + YResolution +
                ", ResolutionUnit=" + ResolutionUnit +
                ", Software='" + Software + '\'' +
                ", DateTime='" + DateTime + '\'' +
                ", Copyright='" + Copyright + '\'' +
                ", DocumentName='" + DocumentName + '\'' +
                ", GPSInfo=" + GPSInfo +
                ", GPSVersion='" + GPSVersion + '\'' +
                ", GPSLatitudeRef='" + GPSLatitudeRef + '\'' +
                ", GPSLatitudeD=" + GPSLatitudeD +
                ", GPSLatitudeM=" + GPSLatitudeM +
                ", GPSLatitudeS=" + GPSLatitudeS +
                ", GPSLongitudeRef='" + GPSLongitudeRef + '\'' +
                ", GPSLongitudeD=" + GPSLongitudeD +
                ", GPSLongitudeM=" + GPSLongitudeM +
                ", GPSLongitudeS=" + GPSLongitudeS +
                ", GPSAltitudeRef=" + GPSAltitudeRef +
                ", GPSAltitude=" + GPSAltitude +
                '}';
    }
}
