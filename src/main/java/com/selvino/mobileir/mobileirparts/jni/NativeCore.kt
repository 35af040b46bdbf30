/*
 * Binds Kotlin to the native NativeCore library through external functions. Companion functions
 * are stateless image helpers for palette coloring, YUV and Y8 conversion, scaling and bitmap
 * copies. Instance methods cover a native imaging session that is documented to begin with one
 * start call, which allocates shared memory and zeroes isotherm colors; frame, isotherm,
 * temperature, dimming, file and recording calls follow, and stop is the counterpart. Temperature
 * and Y16 conversions read a MeasureParam alongside calibration curves or tables. Most calls
 * return Unit and write into arrays or bitmaps the caller allocates, so those must match the sizes
 * given in the arguments.
 */
package com.selvino.mobileir.mobileirparts.jni

import android.graphics.Bitmap
import java.util.ArrayList

class NativeCore {

    /**
     * The companion's init runs when NativeCore is initialized, so the library is loaded before
     * any external call, static or instance; if the library is missing, an UnsatisfiedLinkError is
     * thrown at that point.
     */
    companion object {
        // 在 Java 使用 System.loadLibrary()来加载 so 文件
        init {
            //the so file name is libNativeCore.so,so here we just use NativeCore
            System.loadLibrary("NativeCore")
        }

        /**
         * @param nPaletteArr : 伪彩数组 Y8 to int array
         */
        @JvmStatic
        external fun pseudoIntColorForAndroid(nColorImg: ByteArray, nColorImgInt: IntArray,
                                              nSrc: ByteArray, height: Int, width: Int,
                                              nPaletteArr: IntArray)

        /**
         * Writes the I420 result into i420Yuv, which the caller sizes for srcW by srcH.
         */
        @JvmStatic
        external fun yuyv2I420(yuv: ByteArray, srcW: Int, srcH: Int, i420Yuv: ByteArray)
        /**
         * Source dimensions are given height before width, followed by the destination desH and
         * desW, and ScalY8 below uses the same order.
         */
        @JvmStatic
        external fun UYVY2Y8(nDst: ByteArray,
                             nSrc: ByteArray,
                             height: Int,
                             width: Int,
                             desH: Int,
                             desW: Int)
        @JvmStatic
        external fun ScalY8(nDst: ByteArray,
                            nSrc: ByteArray,
                            height: Int,
                            width: Int,
                            desH: Int,
                            desW: Int)
        @JvmStatic
        external fun convertByteArr2IntArr(srcArr: ByteArray, dstArr: IntArray)
        @JvmStatic
        external fun bitmap2Byte(bitmap: Bitmap, bytes: ByteArray)
        @JvmStatic
        external fun bitmapScale(src: Bitmap, srcW: Int, srcH: Int, dst: Bitmap, dstW: Int, dstH: Int)
        @JvmStatic
        external fun argbScale(srcData: IntArray, srcW: Int, srcH: Int, destData: IntArray, destW: Int, destH: Int): Int

        /**
         * Rotation arrives as EnumRotationMode here, whereas convertXToImage takes a plain Int
         * rotateType.
         */
        @JvmStatic
        external fun yuyv2Bitmap(yuv: ByteArray,
                                 srcW: Int,
                                 srcH: Int,
                                 bitmap: Bitmap,
                                 dstW: Int,
                                 dstH: Int,
                                 isMirror: Boolean,
                                 mode: EnumRotationMode)
    }

    /**
     * @param width
     * @param height
     * @param videoPath
     */
    external fun startRecording(width: Int, height: Int, videoPath: String)
    /**
     * @return 0 for success
     */
    external fun stopRecording(): Int

    /**
     * param srcWidth: 图像传入的宽度
     * param srcHeight: 图像传入的长度
     * param srcRefLineHeight: 图像传入的参考线高度
     * param scale: 图像的放大系数, 2, 3, 4,...
     * 初始化软件 dsp, 申请公用内存空间，初始化等温线 参数颜色值为0
     * 该函数只需要执行一次
     */
    external fun start(srcWidth: Int, srcHeight: Int, srcRefLineHeight: Int, scale: Float)

    external fun stop()

    /**
     * 检查 Jni 层的初始参数，以及测温等信息
     */
    external fun showMeasureInfo(tempParams: ByteArray): Long

    /*
    库文件的读
     */
    external fun getFileParamInfo(imageRetuenParam: ImageRetuenParam): Long
    /**
     * 传入实时图像， 返回前端 resize 的图像
     */
    external fun getCurrentY8(y8Arr: ByteArray)
    /**
     * Fills the caller's ShortArray with the current Y16 frame; it is the 16-bit counterpart of
     * getCurrentY8.
     */
    external fun getCurrentY16(y16Arr: ShortArray)

    // 使能\取消等温线功能,
    external fun setEqualLineMode(equalLine: EqualLine)

    external fun setCurrentK(kArr: ShortArray)

    /**
     * param currCurveArr:当前拟合的校正曲线
     * param nearCurveArr:二次拟合附近曲线结果
     * param curveLength:曲线长度
     * param y16:传入的y16 数值
     * param measureParam:测温所需要的k值 以及一些信息
     * return 输出mesaureTemp
     */
    external fun imageGetTemp(jwTabArray: ShortArray, jtTabLength: Int, currCurveArr: ShortArray,
                              nearCurveArr: ShortArray, curveLength: Int, y16: Short,
                              measureParam: MeasureParam): Float

    /**
     * return y16Value
     */
    external fun imageGetY16(currCurveArr: ShortArray, curveLength: Int,
                             temp: Float, measureParam: MeasureParam): Short

    // 库文件的操作
    external fun openFile(filePath: String): Long

    /**
     * Ends the file session opened by openFile, and the getFile*, setFile* and saveFile* calls
     * made in between each return a Long.
     */
    external fun closeFile(): Long

    external fun getFileAnalysersInfo(analyserArrayList: ArrayList<Analyser>): Long

    external fun setFileAnalysersInfo(analyserList: ArrayList<Analyser>): Long

    external fun getFileY16Info(y16ShortArray: ShortArray): Long

    external fun setFileY16Info(y16short: ShortArray): Long

    external fun setFileTwoCurveAndJwTabInfo(byteArray: ByteArray): Long

    external fun getFileTwoCurveAndJwTabInfo(curveByteArray: ByteArray): Long

    external fun getFileExifInfo(exifParameter: ExifParameter): Long

    external fun saveFileWithExifInfo(filePath: String, exifParameter: ExifParameter): Long

    external fun createFileParamInfo(imageParam: ImageParam, imageMeasure: ImageMeasure): Long

    external fun getY16ByShutterTemp(y16: Short): Short

    external fun getAvgB(): Short

    /**
     * Writes into the caller's bitmap using paletteArr, jIsFlipY and an Int rotateType, and
     * returns an Int.
     */
    external fun convertXToImage(xArr: ShortArray, bitmap: Bitmap, paletteArr: IntArray, jIsFlipY: Boolean, rotateType: Int): Int

    external fun updateB(xArr: ShortArray)

    /**
     * 前端收到返回之后，需要触发一次快门过程
     * 1. start record shutter
     * 0 start ok
     * 1 start fail
     */
    external fun setIsRecordingShutterBegin(): Int

    /**
     * 前端收到返回之后，需要触发一次快门过程
     * 1. end record shutter
     * 0 end ok
     * 1 end fail
     */
    external fun setIsRecordingShutterEnd(): Int

    /*
       拿相机直接下fpga中的y16
    */
    external fun getOnceFrame()

    /**
     * convertByteArr2ShortArr and convertShortArr2ByteArr move data between byte and Short arrays
     * supplied by the caller, so both arrays must be allocated before the call.
     */
    external fun convertByteArr2ShortArr(srcArr: ByteArray, dstArr: ShortArray)

    external fun convertShortArr2ByteArr(srcArr: ShortArray, dstArr: ByteArray)

    /**
     * scale is an Int here, unlike the Float scale accepted by start and imageY16ToBitmap.
     */
    external fun convertResize(srcArr: ShortArray, desArr: ShortArray, width: Int, height: Int, scale: Int)

    //for camera
    external fun imageY16ToBitmap(y16: ShortArray,
                                  imageScale: Float,
                                  bitmap: Bitmap,
                                  equalLineMode: EqualLine,
                                  dimmingMax: Short,
                                  dimmingMin: Short,
                                  isAutoMapping: Boolean,
                                  paletteArray: IntArray): Long

    /**
     * Takes every curve packed into one flat allCurveArry, with curveCount and singleCurveLength
     * giving its layout, plus the jw table and its length, and returns a Short.
     */
    external fun realTimeMeasureInit(jwTabArray: ShortArray,
                                     jtTabLength: Int,
                                     allCurveArry: ShortArray,
                                     curveCount: Int,
                                     singleCurveLength: Int): Short

    /*
    for yuv
     */
    external fun setBright(bright: Int)

    external fun setContrast(contrast: Int)

    /**
     * Takes both the Y8 and the Y16 frames together with the EqualLine, whose highY16 and lowY16
     * thresholds are Y16 values.
     */
    external fun convertY8ToImageWithoutResize(
            y8Arr: ByteArray, y16Arr: ShortArray,
            equalLine: EqualLine, bitmap: Bitmap, paletteArr: IntArray): Long

    // *****************************new 参数 变化***************************************

    // 相机实时输入赋值变量前调用
    external fun realTimeGetTemp(y16: Short, measureParam: MeasureParam): Float

    /**
     * Works in the opposite direction to realTimeGetTemp, converting a temperature to Y16 with the
     * same kind of MeasureParam.
     */
    external fun realTimeGetY16(temp: Float, measureParam: MeasureParam): Short

    // 支持自动映射功能 动态求取映射数组
    external fun dimming(maxmin: MaxMin, isAutoDimming: Boolean)

    // crc 算法
    external fun crc(data: ByteArray): Int

    /**
     * Writes into the target bitmap supplied by the caller, who is responsible for allocating it.
     */
    external fun convertRGBToGray(source: Bitmap, target: Bitmap)
}
