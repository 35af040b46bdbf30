/*
 * Configures the ZX05A_2S device on top of ZX05AConifg by setting the device type and name, its
 * two supported measuring ranges and the inherited palette list. All of this runs in the init
 * block, which Kotlin executes after the base-class constructor, so the inherited fields and size
 * getters are already set up. Palettes are first added with empty names, then a second pass gives
 * each one its display name and the colour data loaded from its raw resource. Construction needs
 * MainApp.getContext() to be non-null, because every access to it goes through !!, which throws
 * otherwise.
 */
package com.selvino.mobileir.mobileirparts.device

import android.graphics.Bitmap
import com.valvatec.devices.DeviceType
import com.valvatec.devices.ZX05AConifg
import com.valvatec.ita.io.EnumITARange
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.model.PaletteModel
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette
import com.selvino.mobileir.mobileirparts.utils.IrUtils

class MobIRZX05A2SConfig : ZX05AConifg(){
    init {
        device = DeviceType.ZX05A_2S
        deviceName = DeviceType.ZX05A_2S.nameStr
        // The default must be one of supportMeasureRanges below; here it is the second of the two
        // entries.
        defaultMeasureRange = EnumITARange.ITA_CUSTOM_RANGE1

        supportMeasureRanges = arrayOf(
            EnumITARange.ITA_INDUSTRY_LOW,
            EnumITARange.ITA_CUSTOM_RANGE1,
        )

        // One blank ARGB_8888 template built from the base class's normal infrared size; every
        // palette gets its own mutable copy, so no two models share pixel memory.
        val tmp = Bitmap.createBitmap(getIfrNoramlHeight(), getIfrNormalWidth(), Bitmap.Config.ARGB_8888);

        //White_hot
        palettelList.add(PaletteModel(Palette.WHITE_HOT.index, R.raw.lib_common_whitehot,false,"", tmp.copy(Bitmap.Config.ARGB_8888, true),true))
        //Fulgurite
        palettelList.add(PaletteModel(Palette.FULGURITE.index, R.raw.lib_common_fulgurite,false,"", tmp.copy(Bitmap.Config.ARGB_8888, true),true))
        //Iron_red
        palettelList.add(PaletteModel(Palette.IRON_RED.index, R.raw.lib_common_iron_red,false,"", tmp.copy(Bitmap.Config.ARGB_8888, true),true))
        //Hot_Iron
        palettelList.add(PaletteModel(Palette.HOT_IRON.index, R.raw.lib_common_hotiron,false,"", tmp.copy(Bitmap.Config.ARGB_8888, true),true))
        //Medical
        palettelList.add(PaletteModel(Palette.MEDICAL.index, R.raw.lib_common_medical,false,"", tmp.copy(Bitmap.Config.ARGB_8888, true),true))
        //Arctic
        palettelList.add(PaletteModel(Palette.ARCTIC.index, R.raw.lib_common_arctic,false,"", tmp.copy(Bitmap.Config.ARGB_8888, true),true))
        //Rainbow1
        palettelList.add(PaletteModel(Palette.RAINBOW1.index, R.raw.lib_common_rainbow1,false,"", tmp.copy(Bitmap.Config.ARGB_8888, true),true))
        //Rainbow2
        palettelList.add(PaletteModel(Palette.RAINBOW2.index, R.raw.lib_common_rainbow2,false,"", tmp.copy(Bitmap.Config.ARGB_8888, true),true))
        //Black_hot
        palettelList.add(PaletteModel(Palette.BLACK_HOT.index, R.raw.lib_common_blackhot,false,"", tmp!!.copy(Bitmap.Config.ARGB_8888, true),true))
        //Human
        palettelList.add(PaletteModel(Palette.HUMAN.index, R.raw.lib_common_bodydrt,false,"", tmp!!.copy(Bitmap.Config.ARGB_8888, true),true))
        //Write_red
        palettelList.add(PaletteModel(Palette.WIRTE_RED.index, R.raw.lib_common_writered,false,"", tmp.copy(Bitmap.Config.ARGB_8888, true),true))
        //Blue_hot
        palettelList.add(PaletteModel(Palette.BLUE_HOT.index, R.raw.lib_common_bluehot,false,"", tmp.copy(Bitmap.Config.ARGB_8888, true),true))
        //GREEN
        palettelList.add(PaletteModel(Palette.GREEN_HOT.index, R.raw.lib_common_greenhot,false,"", tmp.copy(Bitmap.Config.ARGB_8888, true),true))
        //Custom
        palettelList.add(PaletteModel(Palette.CUSTOM.index, R.raw.lib_common_empty,false,"", tmp.copy(Bitmap.Config.ARGB_8888, true),true))


        // Names are looked up by each model's standard_index, so this array must have an entry at
        // every index used by the Palette values added above, or indexing throws.
        var nameList = MainApp.getContext()!!.resources.getStringArray(R.array.palette_name_complete)

        // Runs over every entry in palettelList, including any the base class may have added, and
        // the cast throws if an entry is not a PaletteModel.
        for (i in 0 until palettelList.size){
            val model = palettelList.get(i) as PaletteModel
            model.name = nameList[model.standard_index]
            // Loads each palette's colour table from its raw resource id; the Custom entry reads
            // lib_common_empty.
            model.raw_intarray = IrUtils.palette2Array(MainApp.getContext()!!, model.rawid)
        }
    }
}
