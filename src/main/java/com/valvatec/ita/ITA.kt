package com.valvatec.ita

import com.valvatec.ita.io.DataITAAlgorCostTime
import com.valvatec.ita.io.DataITAAnalysisParam
import com.valvatec.ita.io.DataITAAnalysisTemp
import com.valvatec.ita.io.DataITAAnalysisY16Info
import com.valvatec.ita.io.DataITACalibrateResult
import com.valvatec.ita.io.DataITACollectParam
import com.valvatec.ita.io.DataITADRTParam
import com.valvatec.ita.io.DataITAEqualLineParam
import com.valvatec.ita.io.DataITAISPResult
import com.valvatec.ita.io.DataITAImgInfo
import com.valvatec.ita.io.DataITAIsChangeResult
import com.valvatec.ita.io.DataITAMeasureInfo
import com.valvatec.ita.io.DataITAPaletteInfo
import com.valvatec.ita.io.DataITAParamInfo
import com.valvatec.ita.io.DataITAPoint
import com.valvatec.ita.io.DataITAPointInPolygonResult
import com.valvatec.ita.io.DataITARefrigerMeasureParam
import com.valvatec.ita.io.DataITARegisterTable
import com.valvatec.ita.io.DataITASceneParam
import com.valvatec.ita.io.DataITAShape
import com.valvatec.ita.io.DataITATECInfo
import com.valvatec.ita.io.DataITATempResult
import com.valvatec.ita.io.DataITAVersionInfo
import com.valvatec.ita.io.DataITAY16Result
import com.valvatec.ita.io.EnumITAAccelerateType
import com.valvatec.ita.io.EnumITAAnalysiType
import com.valvatec.ita.io.EnumITABCType
import com.valvatec.ita.io.EnumITACalibrateType
import com.valvatec.ita.io.EnumITACorrectType
import com.valvatec.ita.io.EnumITADCType
import com.valvatec.ita.io.EnumITADRTType
import com.valvatec.ita.io.EnumITADataType
import com.valvatec.ita.io.EnumITADebugType
import com.valvatec.ita.io.EnumITAEqualLineType
import com.valvatec.ita.io.EnumITAICType
import com.valvatec.ita.io.EnumITAMCType
import com.valvatec.ita.io.EnumITAMatrixType
import com.valvatec.ita.io.EnumITAMode
import com.valvatec.ita.io.EnumITAPaletteOPType
import com.valvatec.ita.io.EnumITAPotCoverType
import com.valvatec.ita.io.EnumITARange
import com.valvatec.ita.io.EnumITAY8DataMode
import com.valvatec.ita.io.EnumITAlgorType
import com.valvatec.ita.io.IITACallback
import com.valvatec.ita.io.IITACollectFinishCallback
import com.valvatec.ita.io.IITAReviewFinishCallback

/**
 * Thin JNI binding with no fields. All engine state lives behind the Long handle returned by init,
 * so one ITA object can drive several handles. Every method except pointInPolygon takes that
 * handle first. Most calls report failure through the returned ita_error Int rather than by
 * throwing. The caller allocates the output structures and arrays, so check the code before
 * reading them. unInit takes the handle by value, so the caller's Long still holds the old value
 * afterwards and has to be discarded by the caller.
 */
class ITA{

    /**
     * The companion's init block runs during ITA's static initialization, before any instance
     * exists, so the native library is loaded before the first external call can be linked.
     */
    companion object {
        init {
            // If the library cannot be found, UnsatisfiedLinkError escapes from class
            // initialization, and later uses of ITA fail with NoClassDefFoundError. ITAFireDRC and
            // ITAFusion load the same library. A repeat load in the same class loader does
            // nothing, so the three classes can be initialized in any order.
            System.loadLibrary("ita_android");
        }
    }

    /**
     * 功  能：模块初始化
     * @param mode          模块工作模式
     * @param range         红外探测器初始测温范围
     * @param y16_w         Y16宽
     * @param y16_h         Y16高
     * @param camera_id     客户自定义参数，主要用于相机飞行状态下的多个实例区分,校准过程用
     * @return    ita对象实例
     */
    external fun init(mode:EnumITAMode,range:EnumITARange,y16_w:Int,y16_h:Int,camera_id:Int):Long

    /**
     * 功  能：准备输入图像和输出图像流
     * @param instance      ita对象实例
     * @param info          输入输出图像详细信息结构体
     * @return    ita_error
     */
    external fun prepare(instance: Long, info: DataITAImgInfo):Int

    /**
     * 功  能：注册回调
     * @param instance         ita对象实例
     * @param call_back        回调函数指针, 不需要可为NULL
     * @param registerTable    注册信息表, 不需要可为NULL, 不需要某项资源时, 对应索引置为NULL
     * @param ct               用户自定义参数
     * @return    ita_error
     */
    external fun register(instance: Long,call_back: IITACallback?,registerTable: DataITARegisterTable?,ct:Long):Int

    /**
     * 功  能：反初始化
     * @param instance         模块句柄
     * @return    void
     */
    external fun unInit(instance: Long)

    /**
     * 功  能：ISP
     * @param instance          模块句柄
     * @param src_data          图像数据可见光/Y8/Y16
     * @return    isp结果
     */
    external fun ISP(instance: Long, src_data:ByteArray?):DataITAISPResult

    /**
     * 功  能：ISP
     * @param instance          模块句柄
     * @param src_data          图像数据可见光
     * @param y8                Y8数据
     * @return    isp结果
     */
    external fun ISP(instance: Long, src_data:ByteArray?,y8:ByteArray?): DataITAISPResult?

    /**
     * 功  能：获取彩色图像
     * @param instance          模块句柄
     * @param y8                源图像Y8数据
     * @param y8_w              源图像Y8宽
     * @param y8_h              源图像Y8高
     * @param palette           调色板数据
     * @param color_image       彩色图像数据
     * @return    ita_error
     */
    external fun getColorImage(instance: Long, y8: ByteArray, y8_w: Int, y8_h: Int, palette: ByteArray, color_image: ByteArray): Int

    /**
     * 功  能：Y8图像转换
     * @param instance          模块句柄
     * @param src               源图像数据
     * @param src_w             源图像宽
     * @param src_h             源图像高
     * @param dst               目标图像数据
     * @param dst_w             目标图像宽
     * @param dst_h             目标图像高
     * @param dataMode          Y8数据模式
     * @return    ita_error
     */
    external fun convertY8(instance: Long, src: ByteArray, src_w: Int, src_h: Int, dst: ByteArray, dst_w: Int, dst_h: Int, dataMode: EnumITAY8DataMode): Int

    /**
     * 功  能：对ita加速
     * @param instance          模块句柄
     * @param accelerate_type   算法加速类型
     * @return    ita_error
     */
    external fun accelerate(instance: Long, accelerate_type:EnumITAAccelerateType): Int

    /**
     * 功  能：各个算法独立加速
     * @param instance          模块句柄
     * @param algor_type        算法类型
     * @param accelerate_type   算法加速类型
     * @return    ita_error
     */
    external fun setAlgorAccelerate(instance: Long, algor_type: EnumITAlgorType, accelerate_type: EnumITAAccelerateType): Int

    /**
     * 功  能：ita版本信息
     * @param instance          模块句柄
     * @param info              版本信息结构体指针
     * @return    ita_error
     */
    external fun version(instance: Long, info: DataITAVersionInfo): Int

    /**
     * 功  能：获取模块工作参数以及红外探测器参数
     * @param instance          模块句柄
     * @param info              工作参数以及红外探测器参数结构体
     * @return    ita_error
     */
    external fun getParamInfo(instance: Long, info: DataITAParamInfo):Int

    /**
     * 功  能：设置算法参数配置信息，需要在prepare分配内存后才可使用
     * @param instance          模块句柄
     * @param paramLine         参数配置信息
     * @return    ita_error
     */
    external fun updateParamLine(instance: Long, paramLine: ByteArray):Int

    /**
     * 功  能：绘制温度分析的图形
     * @param instance          模块句柄
     * @param y16_array         温度Y16信息数组
     * @param y16_w             源图像Y16宽度
     * @param y16_h             源图像Y16高度
     * @param temp_array        Y16温度输出数组
     * @return    ita_error
     */
    external fun analysisTemp(instance: Long, y16_array: ShortArray, y16_w: Int, y16_h: Int, temp_array: Array<DataITAAnalysisTemp>?): Int

    /**
     * 功  能：绘制图像分析的图形
     * @param instance          模块句柄
     * @param y16_array         温度Y16信息数组
     * @param y16_w             源图像Y16宽度
     * @param y16_h             源图像Y16高度
     * @param y16_info_array    Y16信息输出数组
     * @return    ita_error
     */
    external fun analysisY16Info(instance: Long, y16_array: ShortArray, y16_w: Int, y16_h: Int, y16_info_array: Array<DataITAAnalysisY16Info>?): Int

    /**
     * 功  能：增加分析形状
     * @param instance          模块句柄
     * @param shape             输入图形数组
     * @return    ita_error
     */
    external fun analysisAdd(instance: Long, shape: Array<DataITAShape>?):Int

    /**
     * 功  能：清除所有分析形状
     * @param instance          模块句柄
     * @return    ita_error
     */
    external fun analysisClear(instance: Long):Int

    /**
     * 功  能：点测温
     * @param instance          模块句柄
     * @param y16               镜头输出的温度Y16值,在工作参数Y16类型为ITA_Y16_TYPE_FLOAT，该参数不起作用
     * @return    温度结果
     */
    external fun measureTempPoint(instance: Long, y16: Short):DataITATempResult?

    /**
     * 功  能：点测温
     * @param instance          模块句柄
     * @param surface_temp      镜头输出的表面温度，单位：摄氏度
     * @param envir_temp        镜头输出的环境温度，单位：摄氏度，
     * @return    温度结果
     */
    external fun measureBody(instance: Long,surface_temp:Float,envir_temp:Float):DataITATempResult?

    /**
     * 功  能：点测温(根据分析点)
     * @param instance          模块句柄
     * @param y16               输入温度Y16值
     * @param param             测温参数，主要用于分析点门限合并与当前帧图像点门限合并
     * @return    温度结果
     */
    external fun measureAnalysisTempPoint(instance: Long,y16: Short,param: DataITAAnalysisParam?):DataITATempResult?

    /**
     * 功  能：判断点是否在多边形内
     * @param shape             多边形
     * @param point             待判断的点
     * @return    点与多边形的判断结果
     */
    external fun pointInPolygon(shape: DataITAShape,point: DataITAPoint): DataITAPointInPolygonResult

    /**
     * 功  能：计算点温度矩阵（扩展多点测温，一次调用获取多个目标点）
     * @param instance          模块句柄
     * @param y16_array         Y16图像数据，为widthy16*heightY16
     * @param y16_w             源图像Y16宽
     * @param y16_h             源图像Y16高
     * @param x                 目标点中心点x坐标
     * @param y                 目标点中心点y坐标
     * @param w                 目标区域宽
     * @param h                 目标区域高
     * @param dist              距离
     * @param temp_type         温度类型
     * @param temp_array        温度数组，返回温度结果
     * @return    ita_error
     */
    external fun measureTempMatrix(instance: Long,y16_array:ShortArray, y16_w:Int, y16_h:Int,x:Int, y:Int,w:Int, h:Int, dist:Float, temp_type: EnumITAMatrixType, temp_array:FloatArray?): Int

    /**
     * 功  能：计算点温度矩阵接口
     * @param instance      模块句柄
     * @param tempMatrix    点测温温度左上角坐标和每个点测温温度库
     * @param w             计算的点温度矩阵宽
     * @param h             计算的点温度矩阵高
     * @param y16Matrix     计算的点温度对应的y16数组， 大小需要为w*h
     * @param size          计算的点温度对应的y16数组大小
     * @return    ita_error
     */
     external fun calcY16MatrixByTemp(instance: Long, tempMatrix: FloatArray, w: Int, h: Int, y16Matrix: ShortArray, size: Int): Int
     /**
     * 功  能：计算该温度点对应的y16
     * @param instance          模块句柄
     * @param temp              需要计算y16的温度
     * @return    对应温度的y16
     */
     external fun calcY16ByTemp(instance: Long, temp: Float): DataITAY16Result?

    /**
     * 功  能：计算温度矩阵
     * @param instance          算法句柄
     * @param y16Array          Y16数据
     * @param params            分析参数
     * @param type              温度类型
     * @param tempMatrix        温度矩阵，返回温度结果
     * @return  ita_error
     */
    external fun refrigerCalcTempMatrix(instance: Long, y16Array: ShortArray, params: DataITAAnalysisParam?, type: EnumITAMatrixType, tempMatrix: FloatArray?): Int

    /**
     * 功  能：Y16矩阵转换
     * @param instance          算法句柄
     * @param srcY16            源Y16数据
     * @param dstY16            目标Y16数据
     * @param realB             实际 B，需要分配内存
     * @param averageB          平均 B
     * @param width             宽
     * @param height            高
     * @param x                 x坐标
     * @param y                 y坐标
     * @param enlarge           模式
     * @param maxIndex          分析类型
     * @return  ita_error
     */
    external fun refrigerY16MatrixConvert(instance:Long, srcY16: ShortArray, dstY16: ShortArray, realB: ShortArray?, averageB: Short,
                                width: Int, height: Int, x: Int, y: Int, enlarge: Boolean, maxIndex: EnumITAAnalysiType):Int

    /**
     * 功  能：更新测温参数
     * @param instance          算法句柄
     * @param params            参数数据
     * @return  ita_error
     */
    external fun refrigerUpdateParams(instance: Long, params: ByteArray?): Int

    /**
     * The return value is only the ita_error code, so the parameters come back solely through the
     * caller's DataITARefrigerMeasureParam object. It pairs with refrigerSetParams, which takes
     * the same structure, while refrigerUpdateParams takes raw bytes instead.
     */
    external fun refrigerGetParams(instance: Long, params: DataITARefrigerMeasureParam?): Int
    /**
     * Applies the whole structure at once. Read it with refrigerGetParams first and change only
     * the needed fields, otherwise every untouched field is sent with whatever the object
     * currently holds.
     */
    external fun refrigerSetParams(instance: Long, params: DataITARefrigerMeasureParam?): Int

    /**
     * 功  能：设置探测器时钟
     * @param instance          模块句柄
     * @param clock             探测器时钟频率
     * @return  ita_error
     */
    external fun configureDetector(instance: Long, clock : Int): Int

    /**
     * 功  能：缩放Y16图像
     * @param instance          模块句柄
     * @param srcY16            源图像数据
     * @param src_w             源图像宽
     * @param src_h             源图像高
     * @param dstY16            目标图像数据
     * @param dst_w             目标图像宽
     * @param dst_h             目标图像高
     * @return  ita_error
     */
    external fun zoomY16(instance: Long, srcY16: ShortArray, src_w: Int, src_h: Int, dstY16: ShortArray, dst_w: Int, dst_h: Int): Int

    /**
     * 功  能：超分算法-双三次插值法(可见光超分)
     * @param instance          模块句柄
     * @param dst               目标图像数据
     * @param src               源图像数据
     * @param src_w             源图像宽
     * @param src_h             源图像高
     * @param zoom              放大倍数
     * @param dataType          截取的小图的色彩空间
     * @return  ita_error
     */
    external fun srBicubic(instance: Long, dst: ByteArray?, src: ByteArray, src_w: Int, src_h: Int, zoom: Int, dataType:EnumITADataType): Int

    /**
     * 功  能：温度标定
     * @param           instance            模块句柄
     * @param           range               测温范围
     * @param           type                标定类型，挡片或面标
     * @param           p                   标定参数，挡片发生变化的温度值或面标黑体温度值
     * @return  ita_error
     */
    external fun calibrateByUser(instance:Long,range:EnumITARange,type:EnumITACalibrateType,p:Float):Int

    /**
     * 功  能：打开调色板
     * @param           instance            模块句柄
     * @param           type                调色板操作类型
     * @param           palette_info        调色板参数
     * @return  ita_error
     */
    external fun customPalette(instance:Long,type: EnumITAPaletteOPType,palette_info: DataITAPaletteInfo):Int

    /**
     * 功  能：图像控制
     * @param           instance            模块句柄
     * @param           type                图像控制类型
     * @param           param               类型对应参数
     * @return  ita_error
     */
    external fun imageControl(instance:Long,type: EnumITAICType,param: ByteArray):Int

    /**
     * 功  能：测温控制
     * @param           instance            模块句柄
     * @param           type                测温控制类型
     * @param           param               类型对应参数
     * @return  ita_error
     */
    external fun measureControl(instance:Long,type: EnumITAMCType,param: ByteArray):Int

    /**
     * 功  能：基础控制
     * @param           instance            模块句柄
     * @param           type                基础控制类型
     * @param           param               类型对应参数
     * @return  ita_error
     */
    external fun baseControl(instance:Long,type: EnumITABCType,param: ByteArray):Int

    /**
     * 功  能：探测器控制
     * @param           instance            模块句柄
     * @param           type                探测器控制类型
     * @param           param               类型对应参数
     * @return  ita_error
     */
    external fun detectorControl(instance:Long,type: EnumITADCType,param: ByteArray):Int

    /**
     * 功  能：debug调用，获取调试数据
     * @param           instance            模块句柄
     * @param           type                调试控制类型
     * @param           param               类型对应参数
     * @return  ita_error
     */
    external fun debugger(instance:Long,type: EnumITADebugType,param: ByteArray):Int

    /**
     * 功  能：获取测温信息
     * @param           instance            模块句柄
     * @param           info                测温信息
     * @return  ita_error
     */
    external fun getMeasureInfo(instance:Long, info: DataITAMeasureInfo):Int

    /**
     * 功  能：设置测温信息
     * @param           instance            模块句柄
     * @param           info                测温信息
     * @return  ita_error
     */
    external fun setMeasureInfo(instance: Long, info: DataITAMeasureInfo):Int

    /**
     * 功  能：开启校准
     * @param           instance            模块句柄
     * @param           result              校准结果
     * @return  ita_error
     */
    external fun startCalibrate(instance: Long,result: DataITACalibrateResult):Int

    /**
     * 功  能：设置测温范围
     * @param           instance            模块句柄
     * @param           range               高低温
     * @return  ita_error
     */
    external fun setMeasureRange(instance: Long, range: EnumITARange):Int

    /**
     * 功  能：获取TEC信息
     * @param           instance            模块句柄
     * @param           result              TEC信息
     * @return  ita_error
     */
    external fun getTECInfo(instance: Long, result: DataITATECInfo):Int

    /**
     * 功  能：设置TEC功能
     * @param           instance            模块句柄
     * @param           info                TEC信息
     * @return  ita_error
     */
    external fun setTECInfo(instance: Long, info: DataITATECInfo):Int

    /**
     * 功  能：设置动态开始采集
     * @param           instance            模块句柄
     * @param           info                开始采集参数
     * @param           callback            采集结果回调
     * @param           ct                  用户自定义参数
     * @return  ita_error
     */
    external fun startCollect(instance: Long,info: DataITACollectParam,callback:IITACollectFinishCallback?,ct:Long):Int

    /**
     * 功  能：坏点校正
     * @param           instance            模块句柄
     * @param           point               校正类型
     * @param           bad_pos             坏点位置
     * @param           range               测温范围
     * @return  ita_error
     */
    external fun correctBadPoints(instance: Long,point: EnumITACorrectType,bad_pos: DataITAPoint,range: EnumITARange):Int

    /**
     * 功  能：等温线设置，需要在调色板打开后才可用
     * @param           instance            模块句柄
     * @param           info                等温线操作类型
     * @param           param               等温线参数
     * @return  ita_error
     */
    external fun equalLine(instance: Long,info: EnumITAEqualLineType,param: DataITAEqualLineParam):Int

    /**
     * 功  能：调光设置
     * @param           instance            模块句柄
     * @param           type                调光类型
     * @param           param               调光参数
     * @return  ita_error
     */
    external fun dimmingType(instance: Long, type: EnumITADRTType, param: DataITADRTParam):Int

    /**
     * 功  能：窗口场景设置
     * @param           instance            模块句柄
     * @param           paramInfo            场景参数
     * @return  ita_error
     */
    external fun setScene(instance: Long,paramInfo: DataITASceneParam):Int

    /**
     * 功  能：获取场景参数
     * @param           instance            模块句柄
     * @param           pranarray           获取场景内影响分析的参数
     * @return  ita_error
     */
    external fun getScene(instance: Long,pranarray: DataITASceneParam):Int

    /**
     * 功  能：动态采集主动设置环温与窗口范围回调方式
     * @param           instance            模块句柄
     * @param           env_temp            设置主动环温
     * @param           callback            Y16数组结束后的回调函数
     * @param           ct                  用户自定义参数
     * @return  ita_error
     */
    external fun startReview(instance: Long,env_temp: Float,callback:IITAReviewFinishCallback?,ct:Long): Int

    /**
     * 功  能：开启自动学习去潜环
     * @param           instance            模块句柄
     * @param           type                操作类型
     * @param           pranarray           学习过程所需参数
     * @return  ita_error
     */
    external fun potCoverRestrain(instance: Long,type: EnumITAPotCoverType,pranarray: ByteArray):Int

    /**
     * 功  能：获取当前算法耗时
     * @param instance                      模块句柄
     * @param time                          算法耗时结果
     * @return  ita_error
     */
    external fun getCurrentAlgorCostTime(instance: Long, time: DataITAAlgorCostTime):Int

    /**
     * 功  能：判断是否需要切换测温范围
     */
    external fun isChangeRange(
        instance: Long,
        src: ShortArray?,
        width: Int,
        height: Int,
        curRange: EnumITARange?,
        thresh1: Float,
        thresh2: Float,
        ft: Int,
        mind: Int
    ): DataITAIsChangeResult?

    /**
     * 功  能：判断是否需要在多个测温范围之间切换
     */
    external fun isMultiChangeRange(
        instance: Long,
        src: ShortArray?,
        width: Int,
        height: Int,
        curRange: EnumITARange?,
        thresh1: Float,
        thresh2: Float,
        lowMidTh: Int,
        lowMidMin: Int,
        midHighTh: Int,
        midHighMin: Int
    ): DataITAIsChangeResult?

}
