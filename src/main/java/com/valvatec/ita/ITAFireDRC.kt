package com.valvatec.ita

import com.valvatec.ita.io.DataITAFloatResult
import com.valvatec.ita.io.EnumITAPixelFormat
import com.valvatec.ita.io.fireDRC.DataITAFireDRCParam
import com.valvatec.ita.io.fireDRC.DataITAFireRingRecParam
import com.valvatec.ita.io.fireDRC.DataITAFireY16TempMap
import com.valvatec.ita.io.fireDRC.EnumITAFirePaletteType
import com.valvatec.ita.io.fireDRC.EnumITAFireWorkMode

/**
 * JNI binding for fire-point processing. All state lives behind the Long returned by init, and
 * every other call takes that handle first. Failures come back as error codes, not exceptions.
 */
class ITAFireDRC {

    companion object {
        init {
            // Same library as ITA and ITAFusion; loading it again in the same class loader does
            // nothing.
            System.loadLibrary("ita_android");
        }
    }

    /**
     * 功  能：火点寻找
     * @param instance      引擎句柄
     * @param srcY16        镜头产生的Y16
     * @param dst           目标数组，上层构建
     * @param width         源的宽
     * @param height        源的高
     * @param max           镜头输出的Y16中的最大值，该值作为自适应参数
     * @param cursor        光标位置的Y16值，该值作为自适应参数
     * @param workMode      工作模式
     * @param pesudo        伪彩类型
     * @param ringRecParams 环形框参数
     * @return  ita_error
     */
    external fun adaptive2DifferentMode(instance: Long,
                                             srcY16: ShortArray?,
                                             dst: ByteArray?,
                                             width: Int,
                                             height: Int,
                                             max: Int,
                                             cursor: Int,
                                             workMode: EnumITAFireWorkMode?,
                                             pesudo: EnumITAFirePaletteType?,
                                             ringRecParams: DataITAFireRingRecParam?): Int


    /**
     * 功  能：创建算法库实例
     * @param w             Y16图像的宽
     * @param h             Y16图像的高
     * @param imgFormat     图像格式
     * @return  算法库实例
     */
    external fun init(w: Int, h: Int, imgFormat: EnumITAPixelFormat?): Long

    /**
     * Fills the caller's DataITAFireDRCParam; the return value is only the error code.
     */
    external fun getParams(instance: Long, params: DataITAFireDRCParam?): Int

    /**
     * Applies the whole structure, so read it with getParams first and change only the needed
     * fields.
     */
    external fun setParams(instance: Long, params: DataITAFireDRCParam?): Int

    /**
     * Takes the handle by value, so the caller's Long keeps its old value and must be dropped
     * after this call.
     */
    external fun unInit(instance: Long)

    /**
     * @discussion   输入Y16图像返回Y8图
     * @param        instance         引擎实例
     * @param        srcData          输入y16图像
     * @param        dstData          输出y8图像
     * @param        width            图像的宽
     * @param        height           图像的高
     * @param        y16Up            Y16上限
     * @param        y16Down          Y16下限
     * @return       错误码
     */
    external fun section(instance: Long,
                              srcData: ShortArray?,
                              dstData: ByteArray?,
                              width: Int,
                              height: Int,
                              y16Up: Int,
                              y16Down: Int): Int

    /**
     * 功  能：简化版,适用于HOH/圆环等模式，非医疗
     * @param centerX           中心Y16值
     * @param info          火点数组信息
     * @param workMode      工作模式
     * @return    温度结果
     */
    external fun calcROITemperBarHeightSimplify(instance: Long,
                                                     centerX: Int,
                                                     info: DataITAFireY16TempMap?,
                                                     workMode: EnumITAFireWorkMode?): DataITAFloatResult?
}
