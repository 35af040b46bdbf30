/*
 * An open base configuration for YUV devices, extending ExtraBaseDeviceConfig. It sets
 * YUV_ParamLine as the default transform and appends nine PaletteYuvModel entries, each pairing a
 * vertical and a horizontal static drawable. It then names every entry in palettelList from
 * mPaletteNameArr by cmdInt. A subclass's init runs after this one, so it can replace
 * defaultTransformType or add palettes, but entries it adds later are not named by this loop.
 */
package com.selvino.mobileir.mobileirparts.device

import com.valvatec.TransformType
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.model.PaletteYuvModel
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette

/**
 * Unlike the ZX10A and ZX11A configurations, no image size, frame sizes or colour tables are set
 * here; those are left to the base class or to subclasses.
 */
open class YuvBaseDeviceConfig : ExtraBaseDeviceConfig() {

    init {
        this.defaultTransformType = TransformType.YUV_ParamLine
        // Nine palettes are added. Medical, Arctic, both Rainbow palettes and Custom are absent,
        // while the two RGB configurations include them.
        palettelList.add(
            PaletteYuvModel(
                Palette.WHITE_HOT.index,
                R.drawable.palette_white_hot_vertical_static_image,
                R.drawable.palette_white_hot_horizontal_static_image
            )
        )

        palettelList.add(
            PaletteYuvModel(
                Palette.FULGURITE.index,
                R.drawable.palette_fulgurite_vertical_static_image,
                R.drawable.palette_fulgurite_horizontal_static_image
            )
        )

        palettelList.add(
            PaletteYuvModel(
                Palette.IRON_RED.index,
                R.drawable.palette_iron_red_vertical_static_image,
                R.drawable.palette_iron_red_horizontal_static_image
            )
        )

        palettelList.add(
            PaletteYuvModel(
                Palette.HOT_IRON.index,
                R.drawable.palette_hot_iron_vertical_static_image,
                R.drawable.palette_hot_iron_horizontal_static_image
            )
        )

        palettelList.add(
            PaletteYuvModel(
                Palette.BLACK_HOT.index,
                R.drawable.palette_black_hot_vertical_static_image,
                R.drawable.palette_black_hot_horizontal_static_image
            )
        )

        palettelList.add(
            PaletteYuvModel(
                Palette.HUMAN.index,
                R.drawable.palette_human_vertical_static_image,
                R.drawable.palette_human_horizontal_static_image
            )
        )

        palettelList.add(
            PaletteYuvModel(
                Palette.WIRTE_RED.index,
                R.drawable.palette_wirte_red_vertical_static_image,
                R.drawable.palette_wirte_red_horizontal_static_image
            )
        )

        palettelList.add(
            PaletteYuvModel(
                Palette.BLUE_HOT.index,
                R.drawable.palette_blue_hot_vertical_static_image,
                R.drawable.palette_blue_hot_horizontal_static_image
            )
        )

        palettelList.add(
            PaletteYuvModel(
                Palette.GREEN_HOT.index,
                R.drawable.palette_green_hot_vertical_static_image,
                R.drawable.palette_green_hot_horizontal_static_image
            )
        )

        // The cast throws if any entry in the list is not a PaletteYuvModel. Names are looked up
        // by cmdInt rather than standard_index, so cmdInt must be a valid index into
        // mPaletteNameArr.
        for (i in palettelList.indices) {
            val palette = palettelList[i] as PaletteYuvModel
            palette.name = mPaletteNameArr[palette.cmdInt]
        }
    }
}
