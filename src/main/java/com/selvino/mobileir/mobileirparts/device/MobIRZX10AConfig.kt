/*
 * Configures the ZX10A camera by filling fields inherited from ExtraBaseDeviceConfig when the
 * object is constructed: supported output, transform and measure ranges, a -20 to 400 calibration
 * span, a 120x90 image and the frame byte sizes worked out from those dimensions. It then appends
 * fourteen PaletteModel entries to palettelList, each with its own mutable bitmap, and a final
 * loop gives every entry a display name and a colour table read from its raw resource. The sizes
 * must be computed after width, height and the extra row counts are set, and the loop must run
 * after all entries are added. Construction needs MainApp.context to be non-null.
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
 * Every setting is applied in init, so a new instance is complete once its constructor returns;
 * there are no methods to call afterwards.
 */
class MobIRZX10AConfig : ExtraBaseDeviceConfig() {
    init {
        device = DeviceType.ZX10A
        deviceName = DeviceType.ZX10A.getNameStr()
        supportOutputTypes = arrayOf(OutputType.RGB)
        defaultTransformType = TransformType.X16_ParamLine
        supportMeasureRanges = arrayOf(EnumITARange.ITA_INDUSTRY_LOW, EnumITARange.ITA_INDUSTRY_HIGH)

        // The calibration range is given in floats, from -20 up to 400.
        calRangeMinTemp = -20f
        calRangeMaxTemp = 400f
        ifrNormalWidth = 120
        ifrNoramlHeight = 90
        shutterDelay = 700
        supportAF = false
        // These two row counts are added to the image height when frameSize is computed below, so
        // changing either one changes the expected frame length.
        srcRefHight = 2
        srcParamHight = 1
        defaultBright = 28
        defaultContrast = 80
        headSize = 64
        frameRate = 25
        // The marker value differs from the 0xBB66 used by the ZX11A configuration.
        mark = 0xAA55
        //视频图像数据大小
        paramSize = ifrNormalWidth!! *2
        // Width times total rows times 2 gives 120 * (90 + 2 + 1) * 2 = 22320, and paramSize above
        // is 120 * 2 = 240. The !! operators throw if the dimensions were left null, which cannot
        // happen here because they are assigned just above.
        frameSize = ifrNormalWidth!!*(ifrNoramlHeight!!+srcRefHight!!+srcParamHight!!)*2

        // The template is 90 pixels wide and 120 tall, since height is passed as the width
        // argument. It is never stored; each palette gets its own mutable copy, so drawing into
        // one entry's bitmap does not affect any other.
        val bm = Bitmap.createBitmap(ifrNoramlHeight!!, ifrNormalWidth!!, Bitmap.Config.ARGB_8888)
        // Entries are appended in the order written here. The name is not given at this point and
        // is filled in by the loop at the end.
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
        // The CUSTOM entry points at the empty raw resource, so its colour table comes from that
        // resource as well.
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

        // The cast is needed because the list holds a broader element type, and it throws if an
        // entry is not a PaletteModel. The name lookup requires standard_index to lie within
        // mPaletteNameArr. palette2Array reads the resource given by rawid, and MainApp.context!!
        // throws if no context has been set yet.
        for (i in palettelList.indices) {
            val palette = palettelList[i] as PaletteModel
            palette.name = mPaletteNameArr[palette.standard_index]
            palette.raw_intarray = IrUtils.palette2Array(MainApp.context!!, palette.rawid)
        }
    }
}
