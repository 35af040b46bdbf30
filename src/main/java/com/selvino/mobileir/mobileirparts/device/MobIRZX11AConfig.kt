/*
 * Configures the ZX11A camera during construction by setting inherited fields of
 * ExtraBaseDeviceConfig: RGB output, the Y16_YUV_ParamLine transform, two measure ranges with
 * CUSTOM_RANGE1 as the default, a 256x192 image, autofocus support and the byte sizes of packages
 * and frames. Each frame size is the sum of a header, a parameter line, a Y16 block and a YUV
 * block, all derived from the dimensions, so the dimensions must be assigned first. It then
 * appends fourteen PaletteModel entries and names each one, loading its colour table from a raw
 * resource through MainApp.context. Fields this file does not set, such as the calibration span
 * and shutter delay, keep the values of the base class.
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

class MobIRZX11AConfig : ExtraBaseDeviceConfig() {
    init {
        device = DeviceType.ZX11A
        deviceName = DeviceType.ZX11A.getNameStr()
        supportOutputTypes = arrayOf(OutputType.RGB)
        defaultTransformType = TransformType.Y16_YUV_ParamLine
        // supportSubAvgB is set here but not in the ZX10A configuration.
        supportSubAvgB = true
        // The default range is one of the two listed in supportMeasureRanges on the next line.
        defaultMeasureRange = EnumITARange.ITA_CUSTOM_RANGE1
        supportMeasureRanges = arrayOf(EnumITARange.ITA_INDUSTRY_LOW, EnumITARange.ITA_CUSTOM_RANGE1)

        ifrNormalWidth = 256
        ifrNoramlHeight = 192
        defaultBright = 33
        defaultContrast = 84

        // The shared term is 256 * 7 * 192 * 2 = 688128, so packageLowSize is 748558 and
        // packageSightSize is 688128 + 175230 = 863358.
        packageLowSize = ifrNormalWidth!!*7*ifrNoramlHeight!!*2+ 60430
        packageSightSize = ifrNormalWidth!!*7*ifrNoramlHeight!!*2 + 175230
        supportAF = true
        headSize = 64

        frameRate = 25
        mark = 0xBB66

        // Because tempMatrixSize is zero, it adds nothing to frameSize below.
        tempMatrixSize = 0
        // The Y16 and YUV blocks are each 256 * 192 * 2 = 98304 bytes, and the parameter line is
        // 256 * 2 = 512 bytes.
        y16Size = ifrNormalWidth!! * ifrNoramlHeight!! *2
        yuvSize = ifrNormalWidth!! * ifrNoramlHeight!!*2
        paramSize = ifrNormalWidth!!*2
        // The total is 64 + 512 + 98304 + 98304 + 0 = 197184. headSize must already be set, which
        // it is above at 64.
        frameSize = headSize+paramSize+y16Size+yuvSize+tempMatrixSize

        // The template bitmap is 192 wide and 256 tall because height is passed first, and each
        // entry receives its own mutable copy.
        val bm = Bitmap.createBitmap(ifrNoramlHeight!!, ifrNormalWidth!!, Bitmap.Config.ARGB_8888)
        palettelList.add(
            PaletteModel(
                Palette.WHITE_HOT.index,
                R.raw.lib_common_whitehot,
                false,
                String(),
                bm.copy(Bitmap.Config.ARGB_8888, true),
                true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.FULGURITE.index,
                R.raw.lib_common_fulgurite,
                false,
                String(),
                bm.copy(Bitmap.Config.ARGB_8888, true),
                true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.IRON_RED.index,
                R.raw.lib_common_iron_red,
                false,
                String(),
                bm.copy(Bitmap.Config.ARGB_8888, true),
                true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.HOT_IRON.index,
                R.raw.lib_common_hotiron,
                false,
                String(),
                bm.copy(Bitmap.Config.ARGB_8888, true),
                true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.MEDICAL.index,
                R.raw.lib_common_medical,
                false,
                String(),
                bm.copy(Bitmap.Config.ARGB_8888, true),
                true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.ARCTIC.index,
                R.raw.lib_common_arctic,
                false,
                String(),
                bm.copy(Bitmap.Config.ARGB_8888, true),
                true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.RAINBOW1.index,
                R.raw.lib_common_rainbow1,
                false,
                String(),
                bm.copy(Bitmap.Config.ARGB_8888, true),
                true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.RAINBOW2.index,
                R.raw.lib_common_rainbow2,
                false,
                String(),
                bm.copy(Bitmap.Config.ARGB_8888, true),
                true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.BLACK_HOT.index,
                R.raw.lib_common_blackhot,
                false,
                String(),
                bm.copy(Bitmap.Config.ARGB_8888, true),
                true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.HUMAN.index,
                R.raw.lib_common_bodydrt,
                false,
                String(),
                bm.copy(Bitmap.Config.ARGB_8888, true),
                true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.WIRTE_RED.index,
                R.raw.lib_common_writered,
                false,
                String(),
                bm.copy(Bitmap.Config.ARGB_8888, true),
                true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.BLUE_HOT.index,
                R.raw.lib_common_bluehot,
                false,
                String(),
                bm.copy(Bitmap.Config.ARGB_8888, true),
                true
            )
        )
        palettelList.add(
            PaletteModel(
                Palette.GREEN_HOT.index,
                R.raw.lib_common_greenhot,
                false,
                String(),
                bm.copy(Bitmap.Config.ARGB_8888, true),
                true
            )
        )
        // CUSTOM uses the empty raw resource, as it does in the ZX10A configuration.
        palettelList.add(
            PaletteModel(
                Palette.CUSTOM.index,
                R.raw.lib_common_empty,
                false,
                String(),
                bm.copy(Bitmap.Config.ARGB_8888, true),
                true
            )
        )

        // The loop gives each entry its name from mPaletteNameArr by standard_index, which must be
        // in bounds. It also loads the colour table from rawid, which throws if MainApp.context is
        // null.
        for (i in palettelList.indices) {
            val palette = palettelList[i] as PaletteModel
            palette.name = mPaletteNameArr[palette.standard_index]
            palette.raw_intarray = IrUtils.palette2Array(MainApp.context!!, palette.rawid)
        }
    }
}
