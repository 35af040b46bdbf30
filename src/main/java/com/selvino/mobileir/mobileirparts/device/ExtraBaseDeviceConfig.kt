/*
 * Base configuration that adds the localized palette name list, read from app resources when the
 * object is built. MainApp.context must be set before any config is constructed, or the !! throws.
 */
package com.selvino.mobileir.mobileirparts.device

import com.valvatec.devices.BaseDeviceConfig
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R

open class ExtraBaseDeviceConfig : BaseDeviceConfig() {


    var mPaletteNameArr:Array<String> = MainApp.context!!.resources.getStringArray(R.array.palette_name_complete)

    override fun toString(): String =
        "ExtraBaseDeviceConfig(device=$device, deviceName=$deviceName, ifrNormalWidth=$ifrNormalWidth, ifrNoramlHeight=$ifrNoramlHeight)"


}
