/*
 * Configures the ZX01A as an RGB-output X16 device at 120x90 that measures only in the low
 * industrial range, with a -20 to 120 calibration span and with parameter parsing, autofocus and
 * distance compensation turned off. Its frame size is derived from image rows plus reference and
 * parameter rows rather than from separate section sizes. The palette list is filled as in the 2T
 * Plus config, but here every entry has its last flag true. Each entry is then named and given its
 * colour table, which needs MainApp.context set.
 */
package com.selvino.mobileir.mobileirparts.device

import android.graphics.Bitmap
import com.valvatec.OutputType
import com.valvatec.TransformType
import com.valvatec.devices.DeviceType
import com.valvatec.ita.io.EnumITARange
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.model.PaletteModel
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette
import com.selvino.mobileir.mobileirparts.utils.IrUtils

/**
 * 标准X16
 */
class MobIRZX01AConfig :ExtraBaseDeviceConfig(){

    init {
        device = DeviceType.ZX01A
        deviceName = DeviceType.ZX01A.nameStr
        supportOutputTypes = arrayOf(OutputType.RGB)
        defaultTransformType = TransformType.X16_ParamLine
        supportParseMeasureParam = false
        supportMeasureRanges = arrayOf(EnumITARange.ITA_INDUSTRY_LOW)
        calRangeMinTemp = -20f
        calRangeMaxTemp = 120f
        ifrNormalWidth = 120
        ifrNoramlHeight = 90
        supportAF = false
        supportDistanceCompen = false
        supportAutoRpbdps = true

        // Two reference rows and one parameter row travel with each frame alongside the 90 image
        // rows, and both counts feed frameSize.
        srcRefHight = 2
        srcParamHight = 1
        headSize = 64
        frameRate = 25
        // 0xAA55 differs from the 0xBB66 mark of the YUV configs.
        mark = 0xAA55
        // One row of 120 two-byte pixels gives 240 param bytes.
        paramSize = ifrNormalWidth * 2
        // Worked: 120 * (90 + 2 + 1) * 2 = 22320 bytes; headSize is not part of this sum, unlike
        // the configs that add header, param and image sections.
        frameSize = ifrNormalWidth *(ifrNoramlHeight+srcRefHight+srcParamHight)*2

        //添加一些调色板
        var bitmap: Bitmap = Bitmap.createBitmap(ifrNoramlHeight, ifrNormalWidth, Bitmap.Config.ARGB_8888)
        // The template is 90 wide and 120 tall because width is passed first; each palette
        // receives its own mutable copy.
        palettelList.add(PaletteModel(Palette.WHITE_HOT.index,R.raw.lib_common_whitehot, false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                true))

        palettelList.add(PaletteModel(Palette.FULGURITE.index, R.raw.lib_common_fulgurite,false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                true))
        palettelList.add(PaletteModel(Palette.IRON_RED.index,R.raw.lib_common_iron_red, false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                true))
        palettelList.add(PaletteModel(Palette.HOT_IRON.index, R.raw.lib_common_hotiron,false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                true))
        palettelList.add(PaletteModel(Palette.MEDICAL.index, R.raw.lib_common_medical, false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                true))
        palettelList.add(PaletteModel(Palette.ARCTIC.index, R.raw.lib_common_arctic,  false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                true))
        palettelList.add(PaletteModel(Palette.RAINBOW1.index, R.raw.lib_common_rainbow1,  false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                true))
        palettelList.add(PaletteModel(Palette.RAINBOW2.index, R.raw.lib_common_rainbow2, false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                true))
        palettelList.add(PaletteModel(Palette.BLACK_HOT.index,R.raw.lib_common_blackhot,  false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),true))
        palettelList.add(PaletteModel(Palette.HUMAN.index, R.raw.lib_common_bodydrt,false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                true))

        palettelList.add(PaletteModel(Palette.WIRTE_RED.index, R.raw.lib_common_writered,false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                true))

        palettelList.add(PaletteModel(Palette.BLUE_HOT.index, R.raw.lib_common_bluehot, false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                true))

        palettelList.add(PaletteModel(Palette.GREEN_HOT.index, R.raw.lib_common_greenhot, false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),true))

        palettelList.add(PaletteModel(Palette.CUSTOM.index, R.raw.lib_common_empty, false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                true))

        // Same pass as in the 2T Plus config: names come from mPaletteNameArr by standard_index
        // and colour tables from each raw resource; the cast throws for any entry that is not a
        // PaletteModel.
        for (i in 0 until palettelList.size) {
            var paletteModel = palettelList[i] as PaletteModel
            paletteModel.name = mPaletteNameArr[paletteModel.standard_index]
            // The !! throws if MainApp.context is still null when this config is constructed.
            paletteModel.raw_intarray = IrUtils.palette2Array(MainApp.context!!, paletteModel.rawid)
        }
    }
}
