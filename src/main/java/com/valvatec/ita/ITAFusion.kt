package com.valvatec.ita

import com.valvatec.ita.io.DataITAFloatResult
import com.valvatec.ita.io.EnumITAFieldAngle
import com.valvatec.ita.io.EnumITAPixelFormat
import com.valvatec.ita.io.fusion.DataITARectangle
import com.valvatec.ita.io.fusion.EnumITAImageType
import com.valvatec.ita.io.fusion.EnumITAOffsetDir

/**
 * JNI binding for infrared and visible-light image fusion. State lives behind the Long returned by
 * init, and every other call takes that handle.
 */
class ITAFusion {

    companion object {
        init {
            System.loadLibrary("ita_android");
        }
    }

    /**
     * Needs a handle, so the log path can only be set after init has returned one.
     */
    external fun setLoggerPath(instance:Long,path: String):Int

    /**
     * 功  能：创建算法库引擎句柄实例
     * @param imgPixelFormat    图片像素格式
     * @param lensAngle         镜头角度
     * @param irWidth           红外图宽度
     * @param irHeight          红外图高度
     * @param vlWidth           可见光图宽度
     * @param vlHeight          可见光图高度
     * @param detailLevel       融合程度
     * @param noCalibrationImg  无需校准(宽*0.75 == 高 ? 1：0)
     * @param jsonFileDir       参数和表格文件目录
     * @return融合句柄
     */
    external fun init(
        imgPixelFormat: EnumITAPixelFormat,
        lensAngle: EnumITAFieldAngle,
        irWidth: Int,
        irHeight: Int,
        vlWidth: Int,
        vlHeight: Int,
        detailLevel: Int,
        noCalibrationImg: Int,
        jsonFileDir: String
    ): Long

    /**
     * The handle is passed by value, so the caller must drop its Long after this call.
     */
    external fun unInit(instance: Long)

    /**
     * 功  能：只负责逆向查表，找出和校准分辨率一致的图的坐标点
     * @param instance          引擎句柄
     * @param newMUL            视差大小
     * @return    错误码
     */
    external fun reverseCalAffineTransTable(instance: Long, newMUL: Int): Int

    /**
     * 功  能：图像融合
     * @param instance          引擎句柄
     * @param converted         转换后的一帧0-255的灰度数据
     * @param rawRGB24          解码后的一帧RGB24数据
     * @param irWidth           红外图宽度
     * @param irHeight          红外图高度
     * @param vlWidth           可见光图宽度
     * @param vlHeight          可见光图高度
     * @param distance          距离
     * @param newRGB24          最终结果的RGB24数据
     * @param indexArr          坐标点数组
     * @return    错误码
     */
    external fun imageFusion(
        instance: Long,
        converted: ByteArray,
        rawRGB24: ByteArray,
        irWidth: Int,
        irHeight: Int,
        vlWidth: Int,
        vlHeight: Int,
        distance: Float,
        newRGB24: ByteArray,
        indexArr: IntArray
    ): Int

    /**
     * 功能： 设置配准图像/融合图像的偏移量
     * @param instance          引擎句柄
     * @param type              偏移类型
     * @param offset            偏移值
     * @return    错误码
     */
    external fun setFusionOffset(
        instance: Long, type: EnumITAOffsetDir,
        offset: Float
    ): Int

    /**
     * 功能： 获取配准图像/融合图像的偏移量
     * @param instance         引擎句柄
     * @param type             偏移类型
     * @return    偏移值
     */
    external fun getFusionOffset(
        instance: Long,
        type: EnumITAOffsetDir
    ): DataITAFloatResult

    /**
     * 功  能：计算远近焦配准所需的仿射变换表
     * @param instance         引擎句柄
     * @return    错误码
     */
    external fun affineTransTable(instance: Long): Int

    /**
     * 功  能：计算矩形区域
     * @param instance         引擎句柄
     * @param newMUL           距离
     * @param fr               矩形区域结果
     * @return    错误码
     */
    external fun calculateRect(
        instance: Long,
        newMUL: Float,
        fr: DataITARectangle
    ): Int

    /**
     * Returns only an error code, so whatever it produces can come back only through the objects
     * passed in.
     */
    external fun detectPoint(
        instance: Long,
        inputImg: ByteArray,
        inputImgfmt: EnumITAPixelFormat,
        infectivePt2D: DataITARectangle,
        resolutionState: Int,
        enFocusColorType: EnumITAImageType
    ): Int

    /**
     * Like averageAllMatrix, this takes only the handle, works on state held by the engine, and
     * returns just an error code.
     */
    external fun getinterp1HermitePchip(instance: Long): Int

    external fun averageAllMatrix(instance: Long): Int
}
