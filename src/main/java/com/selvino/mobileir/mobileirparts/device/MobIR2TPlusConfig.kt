/*
 * Sets up the ZX05A_2TP device by overwriting fields inherited from ExtraBaseDeviceConfig inside
 * one init block: capability flags, frame-layout sizes and a palette list. The sizes are assigned
 * first and then summed into frameSize, so each part must be set before that sum. Palette entries
 * are appended next, each with its own blank bitmap. A final pass gives every entry its display
 * name and colour table, which needs MainApp.context to be set already.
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

class MobIR2TPlusConfig :ExtraBaseDeviceConfig(){

    init {
        device = DeviceType.ZX05A_2TP
        deviceName = DeviceType.ZX05A_2TP.nameStr
        supportOutputTypes = arrayOf(OutputType.RGB)
        defaultTransformType = TransformType.Y16_YUV_ParamLine
        supportSubAvgB = true
        defaultMeasureRange = EnumITARange.ITA_HUMAN_BODY
        displayImmediately = true
        // Two ranges are offered, and the human-body range listed first matches
        // defaultMeasureRange.
        supportMeasureRanges = arrayOf(EnumITARange.ITA_HUMAN_BODY, EnumITARange.ITA_INDUSTRY_LOW)
        supportChangeTransformType = true


        ifrNormalWidth = 256
        ifrNoramlHeight = 192
        // Worked: 256 * 7 * 192 * 2 = 688128, plus 60430 gives 748558; packageHumanSize uses the
        // same formula, so both ranges expect packages of equal length.
        packageLowSize = ifrNormalWidth * 7 * ifrNoramlHeight * 2 + 60430
        packageHumanSize = ifrNormalWidth * 7 * ifrNoramlHeight * 2 + 60430
        supportAF = true
        headSize = 64
        frameRate = 25
        // 47974 is the same value as the 0xBB66 mark set in the UYVY configs.
        mark = 47974
        // Zero here drops the temperature-matrix term from frameSize.
        tempMatrixSize = 0
        y16Size = ifrNormalWidth * ifrNoramlHeight * 2
        yuvSize = ifrNormalWidth * ifrNoramlHeight*2
        paramSize = ifrNormalWidth * 2
        // Computed once from the values above, 64 + 512 + 98304 + 98304 + 0 = 197184 bytes; later
        // changes to the parts do not update it.
        frameSize = headSize + paramSize + y16Size + yuvSize + tempMatrixSize

        //添加一些调色板2t
        var bitmap: Bitmap = Bitmap.createBitmap(ifrNoramlHeight, ifrNormalWidth, Bitmap.Config.ARGB_8888)
        // createBitmap takes width first, so the template is 192 wide and 256 tall; each entry
        // gets a mutable copy, so no two models share pixels.
        palettelList.add(PaletteModel(Palette.WHITE_HOT.index, R.raw.lib_common_whitehot,false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                true))

        palettelList.add(PaletteModel(Palette.FULGURITE.index, R.raw.lib_common_fulgurite, false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                true))
        palettelList.add(PaletteModel(Palette.IRON_RED.index, R.raw.lib_common_iron_red,false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                true))
        palettelList.add(PaletteModel(Palette.HOT_IRON.index, R.raw.lib_common_hotiron, false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                true))
        // The last flag is false here and for the next three palettes, unlike the rest of this
        // list.
        palettelList.add(PaletteModel(Palette.MEDICAL.index, R.raw.lib_common_medical, false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                false))
        palettelList.add(PaletteModel(Palette.ARCTIC.index, R.raw.lib_common_arctic, false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                false))
        palettelList.add(PaletteModel(Palette.RAINBOW1.index, R.raw.lib_common_rainbow1, false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                false))
        palettelList.add(PaletteModel(Palette.RAINBOW2.index, R.raw.lib_common_rainbow2, false,
                "",
                bitmap.copy(Bitmap.Config.ARGB_8888, true),
                false))
        palettelList.add(PaletteModel(Palette.BLACK_HOT.index, R.raw.lib_common_blackhot, false,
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
                bitmap.copy(Bitmap.Config.ARGB_8888, true),true))
        // Runs after all additions, so every entry in the list is named from mPaletteNameArr by
        // its standard_index and gets its colour table from its raw resource; the cast throws if
        // an entry is not a PaletteModel.
        for (i in 0 until palettelList.size) {
            var paletteModel = palettelList[i] as PaletteModel
            paletteModel.name = mPaletteNameArr[paletteModel.standard_index]
            // The !! throws NullPointerException when MainApp.context is still null, so this
            // config must be built after the application context is stored.
            paletteModel.raw_intarray = IrUtils.palette2Array(MainApp.context!!, paletteModel.rawid)
        }
    }
}
