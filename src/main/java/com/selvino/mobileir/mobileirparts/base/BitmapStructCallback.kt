/*
 * Supplies the picture-taking helper with the isotherm and analyser data to embed in a saved
 * image, and reacts to the save result. Values are read from the shared BaseRealTimeImpl and
 * copied into the T664IrDescriptionData structs, with temperatures multiplied by ten and stored as
 * integers. Bitmap parsing and the database save are handed to the two lambdas given to the
 * constructor. A failed save deletes the file at mPicPath and clears isPicTaking.
 */
package com.selvino.mobileir.mobileirparts.base

import android.graphics.PointF
import android.util.Log
import com.valvatec.infrared.temp.t664.T664IrDescriptionData
import com.valvatec.modules.analyser.bean.AnalyserBean
import com.valvatec.modules.coloredtape.Isotherm
import com.selvino.mobileir.mobileirparts.analyser.activity.TakePicUtils
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.selvino.mobileir.mobileirparts.utils.OtherUtils

/**
 * 拍照保存时构造等温线与分析对象参数的回调
 */
internal class BitmapStructCallback(
        private val impl: BaseRealTimeImpl,
        private val saveParseBitmapFn: () -> Boolean,
        private val saveDatabaseFn: () -> Unit
) : TakePicUtils.StructInterface {

    /**
     * With no isotherm only iso_type is set, to None, and the other fields keep their values.
     * Otherwise a highTemperature of 36.57 is stored as 365, because toInt truncates toward zero.
     */
    override fun constructIsoParam(mIsoParam: T664IrDescriptionData.IsoParam) {
        if (null == impl.mIsotherm) {
            mIsoParam.iso_type = Isotherm.IsothermType.None.value
        } else {
            impl.mIsotherm!!.apply {
                mIsoParam.iso_color = color
                mIsoParam.iso_othercolor = otherColor
                mIsoParam.iso_type = isothermType.value
                mIsoParam.iso_hightemperature = (highTemperature * 10).toInt()
                mIsoParam.iso_lowtemperature = (lowTemperature * 10).toInt()
            }
        }
    }

    override fun updateAnalyserTempMatrix(tempFloatArr: FloatArray, width: Int, height: Int) {
        // The matrix update and refresh run later on the handler's thread, and post does not wait
        // for them. The caller then sleeps 50 ms on its own thread.
        impl.mHandler.post {
            impl.updateAnalyserTempMatrix(tempFloatArr, width, height)
            impl.baseRealTimeInterface.threadRefresh()
        }
        OtherUtils.sleep(50L)
    }

    override fun saveParseBitmap(): Boolean = saveParseBitmapFn()

    /**
     * Appends one AnalyserParam per analyser, in list order, and keeps whatever analyserParams
     * already holds. A null list adds nothing. Max, min and avg use the same times-ten integer
     * scaling as the isotherm.
     */
    override fun constructAnalysers(analyserParams: ArrayList<T664IrDescriptionData.AnalyserParam>) {
        impl.analysersInterfaceList?.forEach { analyserInterface ->
            T664IrDescriptionData.AnalyserParam().also { analyserParam ->
                val positionPoint: Array<PointF> = analyserInterface.positionPoint
                val analyserEntity: AnalyserBean = analyserInterface.analyserEntity
                analyserParam.point = TakePicUtils.structAnalyserPoint(positionPoint)
                analyserParam.analyser_type = analyserInterface.type.type
                analyserParam.name = analyserInterface.title
                analyserParam.max_temp = (analyserEntity.tempMax * 10).toInt()
                analyserParam.min_temp = (analyserEntity.tempMin * 10).toInt()
                analyserParam.avg_temp = (analyserEntity.tempAvg * 10).toInt()
                analyserParam.emiss = analyserEntity.emiss
                analyserParam.emiss_type = analyserEntity.emissType
                analyserParam.reflect_temp = analyserEntity.reflectT
                analyserParam.distance = analyserEntity.distance
                analyserParam.humidity = analyserEntity.humidity

                // mark_type is taken from the entity only while marking is on; otherwise 0 is
                // written.
                if (analyserEntity.isMarkStatus) {
                    analyserParam.mark_type = analyserEntity.markType.type
                } else {
                    analyserParam.mark_type = 0
                }
                analyserParams.add(analyserParam)
            }
        }
    }

    override fun onSaveSuccess() {
        Log.d(impl.TAG, "onSaveSuccess")
        saveDatabaseFn()
    }

    /**
     * Only the failure path resets isPicTaking here; onSaveSuccess leaves it to saveDatabaseFn.
     */
    override fun onSaveFail() {
        Log.d(impl.TAG, "onSaveFail")
        FileUtils.deleteFile(impl.mPicPath)
        impl.isPicTaking = false
    }
}
