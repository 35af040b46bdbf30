/*
 * Builds the fixed configuration for the ZX05A_2SP model: a 256×192 sensor with RGB output, two
 * selectable measure ranges, a switchable transform type and a palette list. Frame and package
 * sizes are derived from the resolution first. Then the palettes are added in a fixed order, and
 * each one gets its localized name and color table. The palette step relies on mPaletteNameArr,
 * which the parent fills before this init block runs because superclass initializers execute
 * first.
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

class MobIR2SPlusConfig : ExtraBaseDeviceConfig() {
    init {
        device = DeviceType.ZX05A_2SP
        deviceName = DeviceType.ZX05A_2SP.nameStr
        supportOutputTypes = arrayOf(
            OutputType.RGB
        )
        defaultTransformType = TransformType.Y16_YUV_ParamLine
        supportSubAvgB = true
        defaultMeasureRange = EnumITARange.ITA_CUSTOM_RANGE1
        displayImmediately = true
        supportMeasureRanges = arrayOf(EnumITARange.ITA_INDUSTRY_LOW, EnumITARange.ITA_CUSTOM_RANGE1)
        supportChangeTransformType = true
        ifrNormalWidth = 256
        ifrNoramlHeight = 192
        // 256 * 7 * 192 * 2 = 688128, so packageLowSize = 688128 + 58326 + 2104 = 748558 bytes.
        packageLowSize = ifrNormalWidth * 7 * ifrNoramlHeight * 2 + 58326 + 2104
        // Uses the same 688128 base, giving 688128 + 175230 = 863358.
        packageSightSize = ifrNormalWidth * 7 * ifrNoramlHeight * 2 + 175230
        supportAF = true
        headSize = 0x40
        frameRate = 25
        mark = 0xBB66
        tempMatrixSize = 0
        y16Size = ifrNormalWidth * ifrNoramlHeight * 2
        yuvSize = ifrNormalWidth * ifrNoramlHeight * 2
        paramSize = ifrNormalWidth * 2
        // There is no temperature matrix, so the frame is 64 header + 512 param + 98304 Y16 +
        // 98304 YUV = 197184 bytes.
        frameSize = headSize + paramSize + y16Size + yuvSize + tempMatrixSize
        //region 伪彩初始化
        val stubBitmap = Bitmap.createBitmap(ifrNoramlHeight, ifrNormalWidth, Bitmap.Config.ARGB_8888)
        // The stub is created with its dimensions swapped, 192 wide and 256 tall. Each palette
        // gets its own mutable copy, so no two models share one bitmap.
        palettelList.add(
            PaletteModel(
                Palette.WHITE_HOT.index,
                R.raw.lib_common_whitehot,
                false,
                "", stubBitmap.copy(Bitmap.Config.ARGB_8888, true),
                true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.FULGURITE.index, R.raw.lib_common_fulgurite, false,
                "", stubBitmap.copy(Bitmap.Config.ARGB_8888, true), true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.IRON_RED.index, R.raw.lib_common_iron_red, false,
                "", stubBitmap.copy(Bitmap.Config.ARGB_8888, true), true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.HOT_IRON.index, R.raw.lib_common_hotiron, false,
                "", stubBitmap.copy(Bitmap.Config.ARGB_8888, true), true
            )
        )
        // MEDICAL, ARCTIC, RAINBOW1 and RAINBOW2 pass false as the last argument, and every other
        // palette passes true.
        palettelList.add(
            PaletteModel(
                Palette.MEDICAL.index, R.raw.lib_common_medical, false,
                "", stubBitmap.copy(Bitmap.Config.ARGB_8888, true), false
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.ARCTIC.index, R.raw.lib_common_arctic, false,
                "", stubBitmap.copy(Bitmap.Config.ARGB_8888, true), false
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.RAINBOW1.index, R.raw.lib_common_rainbow1, false,
                "", stubBitmap.copy(Bitmap.Config.ARGB_8888, true), false
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.RAINBOW2.index, R.raw.lib_common_rainbow2, false,
                "", stubBitmap.copy(Bitmap.Config.ARGB_8888, true), false
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.BLACK_HOT.index, R.raw.lib_common_blackhot, false,
                "", stubBitmap.copy(Bitmap.Config.ARGB_8888, true), true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.HUMAN.index, R.raw.lib_common_bodydrt, false,
                "", stubBitmap.copy(Bitmap.Config.ARGB_8888, true), true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.WIRTE_RED.index, R.raw.lib_common_writered, false,
                "", stubBitmap.copy(Bitmap.Config.ARGB_8888, true), true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.BLUE_HOT.index, R.raw.lib_common_bluehot, false,
                "", stubBitmap.copy(Bitmap.Config.ARGB_8888, true), true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.GREEN_HOT.index, R.raw.lib_common_greenhot, false,
                "", stubBitmap.copy(Bitmap.Config.ARGB_8888, true), true
            )
        )
        // CUSTOM is added after the thirteen other palettes and loads lib_common_empty as its raw
        // table.
        palettelList.add(
            PaletteModel(
                Palette.CUSTOM.index, R.raw.lib_common_empty, false,
                "", stubBitmap.copy(Bitmap.Config.ARGB_8888, true), true
            )
        )
        // Walks every entry in palettelList and casts it to PaletteModel, so an element of any
        // other type throws ClassCastException.
        for (i in 0 until palettelList.size) {
            val model = palettelList[i] as PaletteModel
            // standard_index picks the name from the resource array. The array must have more
            // entries than the largest index used, or this throws ArrayIndexOutOfBoundsException.
            model.name = mPaletteNameArr[model.standard_index]
            // Fills raw_intarray with what IrUtils.palette2Array builds from rawid, which again
            // needs MainApp.context to be non-null.
            model.raw_intarray = IrUtils.palette2Array(MainApp.context!!, model.rawid)
        }
        //endregion
    }
}
