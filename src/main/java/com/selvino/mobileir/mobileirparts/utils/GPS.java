/*
 * Turns a latitude or longitude in decimal degrees into the rational text "d/1,m/1,s/1000" used
 * for EXIF GPS tags, dropping the sign. The two ref methods supply the hemisphere letter that the
 * sign would have carried.
 */
package com.selvino.mobileir.mobileirparts.utils;

public class GPS {
    /**
     * One shared builder is reused by every call, which is why convert is synchronized.
     */
    private static StringBuilder sb = new StringBuilder(20);

    //将经度或纬度坐标转换成具体的值
    public static final synchronized String convert(double coordinate) {
        // Example: 31.5125 gives 31 degrees, 0.5125*60=30.75 gives 30 minutes, and 0.75*60=45
        // gives 45000 thousandths, so the text is "31/1,30/1,45000/1000".
        coordinate = Math.abs(coordinate);
        int degrees = (int) coordinate;
        coordinate *= 60;
        coordinate -= (degrees * 60.0d);
        int minutes = (int) coordinate;
        coordinate *= 60;
        coordinate -= (minutes * 60.0d);
        int seconds = (int) (coordinate * 1000);

        sb.setLength(0);
        sb.append(degrees);
        sb.append("/1,");
        sb.append(minutes);
        sb.append("/1,");
        sb.append(seconds);
        sb.append("/1000");
        return sb.toString();
    }


    //判断主要位置(S N)
    public static String latitudeRef(double latitude) {
        // Zero counts as north, and longitudeRef likewise treats zero as east.
        return latitude < 0.0d ? "S" : "N";
    }

    //判断位置(E W)
    public static String longitudeRef(double coordinate) {
        return coordinate < 0.0d ? "W" : "E";
    }
}
