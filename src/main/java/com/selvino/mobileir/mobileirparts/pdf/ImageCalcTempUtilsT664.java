/*
 * Finds the hottest, coldest, centre and average temperatures of a thermal frame, both over the
 * whole frame and over the points of one analyser tool. The constructor takes either a per-pixel
 * temperature matrix or raw Y16 samples plus an ITAHelper. Each calculation reads the matrix
 * whenever it is non-null; otherwise it needs both Y16 data and the helper, converting Y16 values
 * to temperatures through the helper. Callers run calcOverallTemperatureAndPoint or
 * calcVideoAnalyserTemparature first, then read the results through the getters.
 */
package com.selvino.mobileir.mobileirparts.pdf;

import android.graphics.PointF;
import android.util.Log;

import com.valvatec.infrared.temp.helper.ITAHelper;
import com.valvatec.infrared.temp.parameter.model.FPGATransferParameter;
import com.valvatec.modules.analyser.enumeration.AnalyserType;
import com.valvatec.modules.analyser.inter.AnalysersInterface;

public class ImageCalcTempUtilsT664 {
    private String TAG = "ImageCalcTempUtilsT664" ;
    private FPGATransferParameter mFPGATransferParams;
    /**
     * Row-major positions of the coldest and hottest matrix cells, kept across calls like the two
     * scan extremes below.
     */
    private int minIndex = 0;
    private int maxIndex = 0;
    /**
     * Running extremes for the matrix scan, seeded so any real reading replaces them; they are not
     * reset, so a second call only moves them past values already seen.
     */
    private float overallMaxTemp = -32768,overallMinTemp = Float.MAX_VALUE;
    private PointF overallMaxTemparaturePoint = new PointF(0f, 0f);
    private PointF overallMinTemperaturePoint = new PointF(0f, 0f);
    private int mY16Width;         // 当前Y16数据 的width
    private int mY16Heigh;        // 当前Y16数据 的高度
    private final float[] tempmatrix; // 每个像素点对应的温度值
    private final short[] y16Shorts; // y16原始数据像素
    /**
     * Y16 coordinates are multiplied by this to give display positions, and display points are
     * divided by it to find their Y16 cell.
     */
    private final float scale; // 原始图像数据 与当前显示图像的比例

    private ITAHelper mITAHelper; // ita 参数
    public String productorType; // 产品型号
    private float analyserAvgTemp;
    private float analyserMaxTemp;
    private float analyserMinTemp;
    private float centerTemperature;
    private int centrePointTemperature;

    private float overallAvgTemperature;
    private float overallMaxTemperature;
    private float overallMinTemperature;
    private PointF analyserMaxPointF = new PointF(0f, 0f);//分析工具最高温度点
    private PointF analyserMinPointF = new PointF(0f, 0f);//分析工具最低温度点

    /**
     * Keeps the array references, so changes the caller makes to them show up in the next
     * calculation.
     */
    public ImageCalcTempUtilsT664(short[] y16Shorts, float[] tempmatrix, float scale,
                                  int mY16Width, int mY16Heigh, ITAHelper mITAHelper){
        this.mY16Width = mY16Width;
        this.mY16Heigh = mY16Heigh;
        this.tempmatrix = tempmatrix;
        this.y16Shorts = y16Shorts;
        this.scale = scale;
        this.mITAHelper = mITAHelper;
    }

    public void setFPGATransferParameter(FPGATransferParameter mFPGATransferParams){
        this.mFPGATransferParams = mFPGATransferParams;

    }

    public void setProductorType(String productorType){
        this.productorType = productorType;
    }

    //计算缩放图片上的整体最高温，最低温点温度
    public void calcOverallTemperatureAndPoint() {
        if (tempmatrix != null) {
            float tempCount = 0;
            // For a 256x192 frame, this gives 24576 + 128 = 24704, which is row 96, column 128.
            int centrePointIndex = mY16Width * mY16Heigh / 2 + mY16Width / 2; //中心点
            float tempValue = 0;
            for (int i = 0; i < mY16Heigh; i++) {
                for (int j = 0; j < mY16Width; j++) {
                    int currentPoint = i * mY16Width + j;
                    // If the matrix is shorter than width times height, the method returns here
                    // and none of the results below are set.
                    if (currentPoint >= tempmatrix.length) {
                        return;
                    } else {
                        tempValue = tempmatrix[currentPoint];
                    }
                    tempCount = tempCount + tempValue;
                    // Strict comparisons keep the first cell reached when several share the same
                    // extreme.
                    if (tempValue < overallMinTemp) {
                        overallMinTemp = tempValue;
                        minIndex = currentPoint;
                    }
                    if (tempValue > overallMaxTemp) {
                        overallMaxTemp = tempValue;
                        maxIndex = currentPoint;
                    }
                }
            }
            Log.d(TAG,"overallMaxTemp:"+overallMaxTemp);
            Log.d(TAG,"overallMinTemp:"+overallMinTemp);

            centerTemperature =  tempmatrix[centrePointIndex];
            overallMaxTemperature = tempmatrix[maxIndex];
            overallMinTemperature = tempmatrix[minIndex];
            float tempAvg = tempCount / (mY16Heigh * mY16Width);
            // The cast truncates toward zero to one decimal place, so 23.47 becomes 23.4 and -1.27
            // becomes -1.2.
            tempAvg = (int) (tempAvg * 10) / 10.0f;
            overallAvgTemperature = tempAvg;

            // The index is split into column (remainder) and row (quotient) before scaling; with
            // width 256 and scale 2, index 24704 maps to (256, 192).
            overallMaxTemparaturePoint.x = (maxIndex % mY16Width * scale);
            overallMaxTemparaturePoint.y = (maxIndex / mY16Width * scale);
            overallMinTemperaturePoint.x = (minIndex % mY16Width * scale);
            overallMinTemperaturePoint.y = (minIndex / mY16Width * scale);

            Log.d(TAG,"maxIndex:"+maxIndex+" " + " 最高温点：(" + overallMaxTemparaturePoint.x + "," + overallMaxTemparaturePoint.y + ")" + "    " + overallMaxTemperature);
            Log.d(TAG,"minIndex:"+minIndex+" " + " 最低温点：(" + overallMinTemperaturePoint.x + "," + overallMinTemperaturePoint.y + ")" + "    " + overallMinTemperature);
            Log.d(TAG,"centerIndex:"+centrePointIndex+" " + " 中心温点：" + centerTemperature);

        } else if (mITAHelper != null && y16Shorts != null) {
            // Y16 branch: extremes are compared as raw Y16 values and converted to temperatures
            // only once the scan is done.
            short tempMaxY16;
            short tempMinY16;

            float correctMaxTemp,correctMinTemp;
            int tempLength = 0;
            tempMaxY16 = -32768;
            tempMinY16 = 32767;
            //ITA 计算全幅图的最高，最低，中心，平均温度
            long tempYCount = 0;
            short tempY16 = 0;
            for (int i = 0; i < mY16Heigh; i++) {
                for (int j = 0; j < mY16Width; j++) {
                    int currentPoint = i * mY16Width + j;
                    // The correction step returns its input unchanged, so raw samples are compared
                    // as they are.
                    tempY16 = getTempByCorrectY16(y16Shorts[currentPoint]);
                    if (tempY16 < tempMinY16) {
                        tempMinY16 = tempY16;
                        // As in the matrix branch, these points are multiplied by scale to give
                        // display positions.
                        overallMinTemperaturePoint.x = j * scale;
                        overallMinTemperaturePoint.y = i * scale;
                    }
                    if (tempY16 > tempMaxY16) {
                        tempMaxY16 = tempY16;
                        overallMaxTemparaturePoint.x = j * scale;
                        overallMaxTemparaturePoint.y = i * scale;
                    }
                    tempLength++;
                    // The sum is a long so that adding many signed 16-bit samples does not
                    // overflow.
                    tempYCount = tempYCount + tempY16;
                }
            }

            correctMinTemp = mITAHelper.getTempByY16(getTempByCorrectY16(tempMinY16));
            correctMaxTemp = mITAHelper.getTempByY16(getTempByCorrectY16(tempMaxY16));
            overallMinTemp = correctMinTemp;
            overallMaxTemp = correctMaxTemp;
            int centrePointIndex = (mY16Heigh >> 1) * mY16Width + (mY16Width >> 1); //中心点
            centerTemperature = mITAHelper.getTempByY16(getTempByCorrectY16(y16Shorts[centrePointIndex]));
            overallMaxTemperature = mITAHelper.getTempByY16(getTempByCorrectY16(tempMaxY16));
            overallMinTemperature = mITAHelper.getTempByY16(getTempByCorrectY16(tempMinY16));
            // The mean Y16 uses integer division, truncated toward zero, before conversion; a
            // frame with zero pixels would throw here because tempLength is 0.
            overallAvgTemperature = mITAHelper.getTempByY16(getTempByCorrectY16((short) (tempYCount / tempLength)));
        }
    }


    //计算分析工具上的最高温，最低温点温度
    public void calcVideoAnalyserTemparature(AnalysersInterface analyser) {
        // Uses the same source choice as the overall calculation. POLYGON analysers get all three
        // results reset to 0 and are not scanned, and their points keep whatever values they last
        // had.
        float tempCount = 0.0f;
        int tempLength = 0;
        if (tempmatrix != null) {
            PointF[] points = analyser.getAllPoints(); // 分析工具上的所有像素点
            analyserMaxTemp = 0.0f;
            analyserMinTemp = 0.0f;
            analyserAvgTemp = 0.0f;
            tempLength = points.length;
            float tempValue = 32767;
            int tempMaxIndex = 0;
            int tempMinIndex = 0;
            float tempMinValue = (float) 32767;
            float tempMaxValue = (float) -32768;
            if (analyser.getType() != AnalyserType.POLYGON) {
                // An index past the end of the matrix is pulled back to the last cell.
                int arrayTempIndex = tempmatrix.length - 1;

                for (int i = 0; i < tempLength; ++i) {
                    PointF point = points[i];
                    // Display coordinates are truncated after dividing by scale; with scale 2 and
                    // width 256, the point (100.7, 51.3) reads cell 25*256 + 50 = 6450.
                    int index = ((int) (point.y / scale)) * mY16Width + (int) (point.x / scale);
                    if (index > arrayTempIndex) {
                        index = arrayTempIndex;
                    }
                    tempValue = tempmatrix[index];
                    tempCount = tempCount + tempValue;
                    // The >= means the last point with the maximum value wins, while the strict <
                    // keeps the first point with the minimum.
                    if (tempValue >= tempMaxValue) {
                        tempMaxIndex = index;
                        tempMaxValue = tempValue;
                        // The stored points are the elements of the analyser's own array, not
                        // copies.
                        analyserMaxPointF = point;
                    }
                    if (tempValue < tempMinValue) {
                        tempMinIndex = index;
                        tempMinValue = tempValue;
                        analyserMinPointF = point;
                    }
                }
                this.analyserMaxTemp = tempmatrix[tempMaxIndex];
                this.analyserMinTemp = tempmatrix[tempMinIndex];
                // The average rounds half up to one decimal, so 23.46 gives 23.5; with no points
                // it is NaN, which Math.round turns into 0.
                this.analyserAvgTemp = (float) (Math.round(tempCount / tempLength * 10)) / 10.0f;

            }
            Log.d(TAG,"analyserMaxIndex:"+tempMaxIndex+"   analyserMaxTemp:"+analyserMaxTemp+"  最高温点：(" + analyserMaxPointF.x + "," + analyserMaxPointF.y + ")");
            Log.d(TAG,"analyserMinIndex:"+tempMinIndex+"   analyserMaxTemp:"+analyserMinTemp+"  最低温点：(" + analyserMinPointF.x + "," + analyserMinPointF.y + ")");

        } else if (y16Shorts != null && mITAHelper != null) {
            PointF[] points = analyser.getAllPoints(); // 分析工具上的所有像素点
            analyserMaxTemp = 0.0f;
            analyserMinTemp = 0.0f;
            analyserAvgTemp = 0.0f;
            tempLength = points.length;
            short tempY16Max = -32768;
            short tempY16Min = 32767;
            if (analyser.getType() != AnalyserType.POLYGON) {
                //多边形暂不做最高温最低温
                int tempYCount = 0;
                for (PointF point : points) {
                    // The display points are divided by scale to reach Y16 coordinates. The index
                    // is clamped to the array.
                    int x = Math.round(point.x / scale);
                    int y = Math.round(point.y / scale);
                    // Here coordinates are rounded rather than truncated, so (100.7, 51.3) at
                    // scale 2 reads row 26, column 50, that is, index 6706.
                    int index = y * mY16Width + x;
                    if (index >= y16Shorts.length) {
                        index = y16Shorts.length - 1;
                    } else if (index < 0) {
                        index = 0;
                    }
                    short tempY16 = y16Shorts[index];
                    tempYCount = tempYCount + tempY16;
                    // Both comparisons are strict, so the first point reaching each extreme is
                    // kept.
                    if (tempY16 > tempY16Max) {
                        tempY16Max = tempY16;
                        analyserMaxPointF = point;
                    }
                    if (tempY16 < tempY16Min) {
                        tempY16Min = tempY16;
                        analyserMinPointF = point;
                    }
                }
                analyserMaxTemp = mITAHelper.getTempByY16(getTempByCorrectY16(tempY16Max));
                analyserMinTemp = mITAHelper.getTempByY16(getTempByCorrectY16(tempY16Min));
                // The float mean is cast back to short, truncating toward zero; with no points it
                // is NaN, which the cast turns into 0.
                short avgY16 = (short)(tempYCount * 1.0f / points.length);
                analyserAvgTemp = mITAHelper.getTempByY16(getTempByCorrectY16(avgY16));
            }
            Log.d(TAG,"analyserMaxIndex:0 " + "  analyserMaxTemp:" + analyserMaxTemp + "  最高温点：(" + analyserMaxPointF.x + "," + analyserMaxPointF.y + ")");
            Log.d(TAG,"analyserMinIndex:0 " + "  analyserMaxTemp:" + analyserMinTemp + "  最低温点：(" + analyserMinPointF.x + "," + analyserMinPointF.y + ")");
        }
    }

    public float getOverallMaxTemperature() {
        return overallMaxTemperature;
    }

    public float getOverallAvgTemperature() {
        return overallAvgTemperature;
    }

    public float getOverallMinTemperature() {
        return overallMinTemperature;
    }
    public float getCentrePointTemperature(){
        return centerTemperature;
    }

    /**
     * Returns the live object, which the next overall calculation overwrites in place.
     */
    public PointF getOverallMaxTemparaturePoint() {
        return overallMaxTemparaturePoint;
    }

    public PointF getOverallMinTemperaturePoint() {
        return overallMinTemperaturePoint;
    }

    public float getAnalyzeAvgTemperature(){
        return analyserAvgTemp;
    }
    public float getAnalyzeMaxTemperature(){
        return analyserMaxTemp;
    }
    public float getAnalyzeMinTemperature(){
        return analyserMinTemp;
    }

    /**
     * Returns one of the analyser's own points from the last calculation, or the initial (0, 0)
     * point if none has been picked yet.
     */
    public PointF getAnalyzeMaxPoint(){
        return analyserMaxPointF;
    }
    public PointF getAnalyzeMinPoint(){
        return analyserMinPointF;
    }


    /**
     * Passes the Y16 value through unchanged; every Y16 path calls it before conversion.
     */
    private short getTempByCorrectY16(short y16) {
        return y16;
    }

}
