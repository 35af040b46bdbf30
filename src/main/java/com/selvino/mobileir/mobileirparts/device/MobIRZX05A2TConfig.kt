/*
 * Configures the ZX05A_2T device on ZX05AConifg, with human-body measurement as the default range
 * and a calibration range whose upper limit depends on the app's current scene. The init block
 * runs after the base-class constructor, sets the device identity, ranges and lower calibration
 * limit, and then fills the inherited palette list. Palettes are added unnamed and then receive
 * their display names and colour data in a second pass. Construction needs MainApp.getContext() to
 * be non-null, and reading the upper limit calls MainApp.isHumanBodyScenes() each time.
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

class MobIRZX05A2TConfig : ZX05AConifg(){
    /**
     * Private field that this class declares for the upper calibration limit; it starts at 0 and
     * is only written by the setter and the init block.
     */
    private var calRangeMaxTemp = 0f
    /**
     * Stores the value in this class's private field instead of handing it to the base class.
     */
    override fun setCalRangeMaxTemp(calRangeMaxTemp: Float) {
        this.calRangeMaxTemp = calRangeMaxTemp
    }
    // The upper calibration limit depends on the current scene, not on the stored value
    override fun getCalRangeMaxTemp(): Float {
        // Worked case: in a human-body scene the limit is 60, so with the lower limit of -20 the
        // span is 80 degrees; in any other scene it is 120, giving a span of 140.
        return if (MainApp.isHumanBodyScenes()) {
            60f
        } else 120f
    }
    init {
        device = DeviceType.ZX05A_2T
        deviceName = DeviceType.ZX05A_2T.nameStr
        // The default is the first of the two supported ranges, which keeps it inside
        // supportMeasureRanges.
        defaultMeasureRange = EnumITARange.ITA_HUMAN_BODY
        supportMeasureRanges = arrayOf(
            EnumITARange.ITA_HUMAN_BODY,
            EnumITARange.ITA_INDUSTRY_LOW,
        )
        // The lower calibration limit is stored in the inherited property, unlike the upper limit,
        // which is computed by the override.
        calRangeMinTemp = -20f;

        // Blank ARGB_8888 template sized from the base class's normal infrared dimensions; each
        // palette below receives its own mutable copy, so their bitmaps stay separate.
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


        // Each model's standard_index is used to pick its name, so the array must hold an entry at
        // every index used by the Palette values above.
        var nameList = MainApp.getContext()!!.resources.getStringArray(R.array.palette_name_complete)

        // Covers every entry in palettelList, and the cast throws if any of them is not a
        // PaletteModel.
        for (i in 0 until palettelList.size){
            val model = palettelList.get(i) as PaletteModel
            model.name = nameList[model.standard_index]
            // Fills each model's colour data from its raw resource; the Custom entry uses
            // lib_common_empty.
            model.raw_intarray = IrUtils.palette2Array(MainApp.getContext()!!, model.rawid)
        }

        calRangeMaxTemp = 60f

    }
}
