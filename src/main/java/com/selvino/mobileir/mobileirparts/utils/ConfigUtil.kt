/*
 * Reads the stored switch through AppSettingsManager on every call, with nothing cached.
 */
package com.selvino.mobileir.mobileirparts.utils

import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager

/**
 * Whether the live view shows the high / low temperature cursors: the hot-spot tracking setting.
 */
object ConfigUtil {
    /**
     * Throws when MainApp has no context yet.
     */
    @JvmStatic
    fun isShowHighLowTemp(): Boolean = AppSettingsManager.getHotSpotTrackingSwitch(MainApp.getContext()!!)
}
