/*
 * Writes a captured picture's measurement data into the file at mPicPath. The native core first
 * stamps EXIF into the file, then reopens it to set the image parameters, analysers and Y16 data,
 * and closes it. The engine's temperature curve and parameters, together with the temperature
 * matrix, are then put into a TempParamSC. That object is turned into JSON, compressed, and
 * written with a length field and the FILE_END_TYPE trailer through FileUtils.saveFile.
 */
package com.selvino.mobileir.mobileirparts.base

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.valvatec.common.Constants
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.jni.ImageMeasure
import com.selvino.mobileir.mobileirparts.jni.NativeCore
import com.selvino.mobileir.mobileirparts.model.NativeFlag
import com.selvino.mobileir.mobileirparts.model.TempParamSC
import com.selvino.mobileir.mobileirparts.utils.ByteUtils
import com.selvino.mobileir.mobileirparts.utils.ConvertAnalyserUtil
import com.selvino.mobileir.mobileirparts.utils.DeflaterUtils
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.selvino.mobileir.mobileirparts.utils.structExif

internal class SaveMeasureParamAction(
        private val nativeCore: NativeCore,
        private val impl: BaseRealTimeImpl,
        private val tempMatrix: FloatArray
) : () -> Unit {
    override fun invoke() {
        // If saving EXIF fails, the whole native block, including closeFile, is skipped. If only
        // openFile fails, closeFile still runs.
        if (nativeCore.saveFileWithExifInfo(impl.mPicPath, structExif()) == NativeFlag.OperateSuccess.value) {
            if (nativeCore.openFile(impl.mPicPath) == NativeFlag.OperateSuccess.value) {
                nativeCore.createFileParamInfo(
                        impl.getImageParam(),
                        ImageMeasure().apply {
                            // Without a device config, both dimensions are 0.
                            image_width = MainApp.deviceConfig?.ifrNormalWidth ?: 0
                            image_height = MainApp.deviceConfig?.ifrNoramlHeight ?: 0
                        }
                )
                impl.analysersInterfaceList?.let { list ->
                    nativeCore.setFileAnalysersInfo(ConvertAnalyserUtil.convertAnalyserInterface2Analysers(list))
                }
                nativeCore.setFileY16Info(impl.mRealTimeY16Array)
            }

            nativeCore.closeFile()
        }

        // The engine fills these fixed-size buffers. Without an engine they stay all zero and avgB
        // is 0.
        val curve = ShortArray(8400)
        val tempParams = ByteArray(264)
        val avgB: Short = impl.mZX05AEngine?.getCurTempParamCurve(curve, tempParams) ?: 0
        val gson = Gson()
        val tempParamSC = TempParamSC().apply {
            this.curve = curve
            this.tempParams = tempParams
            this.avgB = avgB
            this.precision = 1000
            // Each temperature is scaled by precision and truncated, so 25.1234 becomes 25123. The
            // values are joined with commas and compressed before being stored in the JSON.
            this.tempMatrix = DeflaterUtils.zipString(TextUtils.join(",", this@SaveMeasureParamAction.tempMatrix.map { (it * this.precision).toInt() }))
        }
        val zipBytesNo64 = DeflaterUtils.zipBytesNo64(gson.toJson(tempParamSC))
        val len2 = ByteUtils.int2byteArray(zipBytesNo64.size)
        val len3 = Constants.FILE_END_TYPE
        // The byte layout is the compressed JSON, then the bytes of its length from int2byteArray,
        // then FILE_END_TYPE.
        val dataLen = zipBytesNo64.size + len2.size + len3.size
        val dataBytes = ByteArray(dataLen)
        zipBytesNo64.indices.forEach { dataBytes[it] = zipBytesNo64[it] }
        len2.indices.forEach { dataBytes[zipBytesNo64.size + it] = len2[it] }
        len3.indices.forEach { dataBytes[zipBytesNo64.size + len2.size + it] = len3[it] }
        // The write result is only logged and is not returned to the caller.
        val writeSuccess = FileUtils.saveFile(dataBytes, impl.mPicPath, true)

        Log.d("writeSuccess ", "     $writeSuccess dataBytes.size $dataLen")
    }
}
