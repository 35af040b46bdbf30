/*
 * Converts measurement-region data between the native Analyser struct, the analyser module's
 * AnalyserBean, the AnalysersInterface views, and the AnalyserParam read from T664 image
 * descriptions. The native-to-bean path indexes enum values() directly by the stored codes. The
 * T664 path instead maps codes through explicit switches and scales temperatures. The
 * view-to-native path goes the other way, writing enum codes back into native fields. Because of
 * this, enum declaration order must match the native numbering for the direct-index path to pick
 * the right constants.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.graphics.PointF;

import com.valvatec.infrared.temp.t664.T664IrDescriptionData;
import com.valvatec.modules.analyser.bean.AnalyserBean;
import com.valvatec.modules.analyser.bean.PointBean;
import com.valvatec.modules.analyser.enumeration.AnalyserAlarmType;
import com.valvatec.modules.analyser.enumeration.AnalyserMarkType;
import com.valvatec.modules.analyser.enumeration.AnalyserTempShowType;
import com.valvatec.modules.analyser.enumeration.AnalyserType;
import com.valvatec.modules.analyser.inter.AnalysersInterface;
import com.selvino.mobileir.mobileirparts.jni.Analyser;
import com.selvino.mobileir.mobileirparts.jni.Point;

import java.util.ArrayList;

public class ConvertAnalyserUtil {
    /**
     * Returns null for analyser_type below 1, meaning there is no region to draw or add.
     */
    public static AnalyserBean convertAnalyser2AnalyserBean(Analyser analyser) {
        //不画 也不添
        if(analyser.analyser_type<1) {
            return null;
        }
        AnalyserBean analyserBean = new AnalyserBean();
        analyserBean.setName(analyser.name);
        // Type codes start at 1, so code 1 selects values()[0]; a code past the end of the enum
        // throws ArrayIndexOutOfBoundsException.
        analyserBean.setAnalyserType(AnalyserType.values()[analyser.analyser_type - 1]);
        // Show, mark and alarm codes index values() with no offset, so 0 selects the first
        // constant.
        analyserBean.setShowType(AnalyserTempShowType.values()[analyser.show_type]);
        analyserBean.setEmiss(analyser.emiss);
        analyserBean.setEmissType(analyser.emiss_type);
        analyserBean.setDistance(analyser.distance);
        analyserBean.setHumidity(analyser.humidity);
        analyserBean.setReflectT(analyser.reflectT);
        analyserBean.setMarkType(AnalyserMarkType.values()[analyser.mark_type]);
        analyserBean.setTempMax(analyser.tmax);
        analyserBean.setTempAvg(analyser.tavg);
        analyserBean.setTempMin(analyser.tmin);
        analyserBean.setAlarmType(AnalyserAlarmType.values()[analyser.alarm_type]);
        analyserBean.setAlarmAvgTemp(analyser.alarm_avgt);
        analyserBean.setAlarmMaxTemp(analyser.alarm_maxt);
        analyserBean.setAlarmMinTemp(analyser.alarm_mint);
        analyserBean.setPointNumber(analyser.point_number);

        // The bean array is sized from points.length, which must be non-null; point_number is
        // copied separately and is not compared with it.
        int size = analyser.points.length;
        PointBean[] pointBeans = new PointBean[(int)size];
        for (int i = 0; i < size; i++) {
            PointBean pointBean = new PointBean();
            pointBean.setX(analyser.points[i].x);
            pointBean.setY(analyser.points[i].y);
            pointBeans[i] = pointBean;
        }
        analyserBean.setPointBeans(pointBeans);
        return analyserBean;
    }

    /**
     * Builds one native Analyser per view, taking its outline points from getPositionPoint and its
     * temperatures, emissivity and environment values from the view's AnalyserBean; point_number
     * always equals the number of outline points.
     */
    public static ArrayList<Analyser> convertAnalyserInterface2Analysers (ArrayList<AnalysersInterface> translateAnalysers) {
        ArrayList<Analyser> analysers = new ArrayList<>();
        for (AnalysersInterface analyserViewInterface : translateAnalysers) {
            Analyser analyser = new Analyser();
            PointF analyserMiniViewPoint[] = analyserViewInterface.getPositionPoint();
            int size = analyserMiniViewPoint.length;

            Point points[] = new Point[size];
            for (int j = 0; j < size; j++) {
                Point point = new Point();
                PointF point1 = analyserMiniViewPoint[j];
                // The int cast truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
                point.x = (int) point1.x;
                point.y = (int) point1.y;
                points[j] = point;
            }
            AnalyserBean bean = analyserViewInterface.getAnalyserEntity();
            analyser.points = points;
            analyser.point_number = size;
            analyser.analyser_type = analyserViewInterface.getType().getType();
            analyser.name = analyserViewInterface.getTitle();
            analyser.tmax = bean.getTempMax();
            analyser.tmin = bean.getTempMin();
            analyser.tavg = bean.getTempAvg();
            analyser.emiss = bean.getEmiss();
            analyser.emiss_type = bean.getEmissType();
            analyser.reflectT = bean.getReflectT();
            analyser.distance = bean.getDistance();
            analyser.humidity = bean.getHumidity();
            // With marking switched off, 0 is written whatever mark type the bean holds.
            if (!bean.isMarkStatus()) {
                analyser.mark_type = 0;
            } else {
                analyser.mark_type = bean.getMarkType().getType();
            }
            analysers.add(analyser);
        }
        return analysers;
    }

    /**
     * Unlike the native overload this never returns null, and emissivity, alarm and show settings
     * are left unset on the bean.
     */
    public static AnalyserBean convertAnalyser2AnalyserBean(T664IrDescriptionData.AnalyserParam analyser) {
        int type = analyser.getAnalyser_type();
        int markType = analyser.getMark_type();
        // Temperatures arrive in tenths of a degree: 253 becomes 25.3.
        float minTemp = analyser.getMin_temp()/10.0f;
        float maxTemp = analyser.getMax_temp()/10.0f;
        float avgTemp = analyser.getAvg_temp()/10.0f;
        AnalyserBean analyserBean = new AnalyserBean();
        analyserBean.setName(analyser.getName());
        analyserBean.setTempMax(maxTemp);
        analyserBean.setTempMin(minTemp);
        analyserBean.setTempAvg(avgTemp);
        setAnalyserMarkType(analyserBean, markType);
        android.graphics.Point[] points = analyser.getPoint();
        // When there are no points, neither the point count nor the point beans are set.
        if(points != null && points.length> 0) {
            int pointNum = points.length;
            analyserBean.setPointNumber(pointNum);
            PointBean[] pointBeans = new PointBean[pointNum];
            for( int i =0; i< pointNum; ++i) {
                android.graphics.Point pb = points[i];
                int x = pb.x;
                int y = pb.y;
                PointBean pointBean = new PointBean();
                pointBean.setX(x);
                pointBean.setY(y);
                pointBeans[i] = pointBean;
            }
            analyserBean.setPointBeans(pointBeans);
        }
        // Codes 1 to 4 and 7 map to shapes; any other code, such as 5 or 6, leaves the analyser
        // type unset. The default branch placed before case 7 does not change matching.
        switch (type) {
            case 1:
                analyserBean.setAnalyserType(AnalyserType.POINT);
                break;
            case 2:
                analyserBean.setAnalyserType(AnalyserType.RECT);
                break;
            case 3:
                analyserBean.setAnalyserType(AnalyserType.ELLIPSE);
                break;
            case 4:
                analyserBean.setAnalyserType(AnalyserType.LINE);
                break;
            default:
                break;
            case 7:
                analyserBean.setAnalyserType(AnalyserType.POLYGON);
                break;
        }

        return analyserBean;
    }

    /**
     * Codes 0 to 7 map to mark combinations; any other value leaves the mark type unset.
     */
    private static void setAnalyserMarkType(AnalyserBean analyserBean, int markType) {
        switch (markType) {
            case 0:
                analyserBean.setMarkType(AnalyserMarkType.NONE);
                break;
            case 1:
                analyserBean.setMarkType(AnalyserMarkType.HIGH);
                break;
            case 2:
                analyserBean.setMarkType(AnalyserMarkType.LOW);
                break;
            case 3:
                analyserBean.setMarkType(AnalyserMarkType.AVG);
                break;
            case 4:
                analyserBean.setMarkType(AnalyserMarkType.HIGH_LOW);
                break;
            case 5:
                analyserBean.setMarkType(AnalyserMarkType.HIGH_AVG);
                break;
            case 6:
                analyserBean.setMarkType(AnalyserMarkType.LOW_AVG);
                break;
            case 7:
                analyserBean.setMarkType(AnalyserMarkType.HIGH_AVG_LOW);
                break;
        }
    }
}
