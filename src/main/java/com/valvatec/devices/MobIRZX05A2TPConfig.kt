/*
 * Configures the ZX05A_2SP device for RGB output, with human-body measurement as the default and a
 * -20 to 60 calibration range. The 256x192 sensor size is set first, because every package and
 * frame size after it is computed from those two values. The head, parameter, Y16, YUV and
 * temperature-matrix sizes must all be set before the frame size, which adds them up. It then adds
 * a list of palettes, each with its own blank bitmap, and fills in each entry's name and color
 * table.
 */
package com.valvatec.devices

import android.graphics.Bitmap

import com.valvatec.OutputType
import com.valvatec.TransformType
import com.valvatec.ita.io.EnumITARange
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.device.ExtraBaseDeviceConfig
import com.selvino.mobileir.mobileirparts.model.PaletteModel
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette
import com.selvino.mobileir.mobileirparts.utils.IrUtils

class MobIRZX05A2TPConfig : ExtraBaseDeviceConfig() {
    init {
        setDevice(DeviceType.ZX05A_2SP)
        setDeviceName(DeviceType.ZX05A_2SP.getNameStr())
        setSupportOutputTypes(arrayOf(OutputType.RGB))
        setDefaultTransformType(TransformType.Y16_YUV_ParamLine)
        setDefaultMeasureRange(EnumITARange.ITA_HUMAN_BODY)
        setSupportMeasureRanges(arrayOf(EnumITARange.ITA_INDUSTRY_LOW,EnumITARange.ITA_HUMAN_BODY))
        setCalRangeMinTemp(-20f)
        setCalRangeMaxTemp(60f)
        // Must come before the size setters below, which read ifrNormalWidth and ifrNoramlHeight
        // back.
        setIfrNormalWidth(256)
        setIfrNoramlHeight(192)
        // 256*7*192*2 = 688128, plus 60430 gives 748558 bytes.
        setPackageLowSize(ifrNormalWidth*7*ifrNoramlHeight*2 + 60430)
        // 688128 + 175230 = 863358 bytes; the high package size below gets the same value.
        setPackageSightSize(ifrNormalWidth*7*ifrNoramlHeight*2 + 175230)
        setPackageHighSize(ifrNormalWidth*7*ifrNoramlHeight*2 + 175230)
        setSupportAF(true)
        setHeadSize(64)
        setFrameRate(25)
        setMark(47974)
        setTempMatrixSize(0)
        // Two bytes per pixel: 256*192*2 = 98304 bytes; the YUV size below is the same.
        setY16Size(ifrNormalWidth*ifrNoramlHeight*2)
        setYuvSize(ifrNormalWidth*ifrNoramlHeight*2)
        // One line of 256 two-byte values, so 512 bytes.
        setParamSize(ifrNormalWidth*2)
        // 64 + 512 + 98304 + 98304 + 0 = 197184 bytes per frame.
        setFrameSize(headSize + paramSize + y16Size + yuvSize + tempMatrixSize)


        // createBitmap takes width then height, so this is 192 wide and 256 tall; it is only a
        // template and is never added itself.
        val bmp = Bitmap.createBitmap(ifrNoramlHeight, ifrNormalWidth, Bitmap.Config.ARGB_8888)

        // Each entry gets its own mutable copy, so drawing into one palette's bitmap leaves the
        // others untouched; the last flag is false only for MEDICAL, ARCTIC, RAINBOW1 and
        // RAINBOW2.
        getPalettelList().add(PaletteModel(Palette.WHITE_HOT.index, R.raw.lib_common_whitehot, false, "", bmp.copy(Bitmap.Config.ARGB_8888, true), true))
        getPalettelList().add(PaletteModel(Palette.FULGURITE.index, R.raw.lib_common_fulgurite, false, "", bmp.copy(Bitmap.Config.ARGB_8888,true), true))
        getPalettelList().add(PaletteModel(Palette.IRON_RED.index, R.raw.lib_common_iron_red, false, "", bmp.copy(Bitmap.Config.ARGB_8888,true), true))
        getPalettelList().add(PaletteModel(Palette.HOT_IRON.index, R.raw.lib_common_hotiron, false, "", bmp.copy(Bitmap.Config.ARGB_8888,true), true))
        getPalettelList().add(PaletteModel(Palette.MEDICAL.index, R.raw.lib_common_medical, false, "", bmp.copy(Bitmap.Config.ARGB_8888,true), false))
        getPalettelList().add(PaletteModel(Palette.ARCTIC.index, R.raw.lib_common_arctic, false, "", bmp.copy(Bitmap.Config.ARGB_8888,true), false))
        getPalettelList().add(PaletteModel(Palette.RAINBOW1.index, R.raw.lib_common_rainbow1, false, "", bmp.copy(Bitmap.Config.ARGB_8888,true), false))
        getPalettelList().add(PaletteModel(Palette.RAINBOW2.index, R.raw.lib_common_rainbow2, false, "", bmp.copy(Bitmap.Config.ARGB_8888,true), false))
        getPalettelList().add(PaletteModel(Palette.BLACK_HOT.index, R.raw.lib_common_blackhot, false, "", bmp.copy(Bitmap.Config.ARGB_8888,true), true))
        getPalettelList().add(PaletteModel(Palette.HUMAN.index, R.raw.lib_common_bodydrt, false, "", bmp.copy(Bitmap.Config.ARGB_8888,true), true))
        getPalettelList().add(PaletteModel(Palette.WIRTE_RED.index, R.raw.lib_common_writered, false, "", bmp.copy(Bitmap.Config.ARGB_8888,true), true))
        getPalettelList().add(PaletteModel(Palette.BLUE_HOT.index, R.raw.lib_common_bluehot, false, "", bmp.copy(Bitmap.Config.ARGB_8888,true), true))
        getPalettelList().add(PaletteModel(Palette.GREEN_HOT.index, R.raw.lib_common_greenhot, false, "", bmp.copy(Bitmap.Config.ARGB_8888,true), true))
        getPalettelList().add(PaletteModel(Palette.CUSTOM.index, R.raw.lib_common_empty, false, "", bmp.copy(Bitmap.Config.ARGB_8888,true), true))

        // Fill in each palette's display name and color table
        for(i in 0 until palettelList.size)
        {
            // The loop covers every entry in the list, not only those added above, and the cast
            // throws if any entry is not a PaletteModel.
            val model = palettelList.get(i) as PaletteModel
            // standard_index must be a valid index into the palette name array, or this
            // throws.
            model.name = mPaletteNameArr[model.standard_index]
            // The !! throws if MainApp.context is still null, so this config must be built after
            // the app context is set.
            model.raw_intarray = IrUtils.palette2Array(MainApp.context!!, model.rawid)
        }
    }
}
