/*
 * Handles the delete and area-dimming actions from an analyser's popup menu by changing one
 * analyser and the lists held by the activity. Deleting removes the analyser from both the manager
 * and the interface list, then recomputes analyser temperatures from the device calibration range.
 */
package com.selvino.mobileir.mobileirparts.analyser.activity

import android.widget.Toast
import com.valvatec.modules.analyser.AnalyserRect
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.utils.BaseImageTimeCalcTempUtils
import com.selvino.mobileir.mobileirparts.view.popup.AnalyserPopup

class AnalyserLongClickListener(
    private val analysersInterface: AnalysersInterface,
    private val activity: BaseAnalyzeActivity
) : AnalyserPopup.AnalyserPopupListerner {

    override fun delete() {
        // Removal happens only for a selected analyser, but the temperature refresh below still
        // runs.
        if (analysersInterface.isSelect) {
            activity.mManagerAnalyser.removeAnalyser(analysersInterface)
            activity.mAnalysersInterfaceList.remove(analysersInterface)
        }
        // The refresh is skipped when no device config is present.
        MainApp.deviceConfig?.run {
            BaseImageTimeCalcTempUtils.updateAnalyserTemperature(
                activity,
                calRangeMaxTemp,
                calRangeMinTemp,
                activity.tempUnitIndex,
                activity.mAnalyserList,
                activity.mAnalysersInterfaceList,
                false
            )
        }
    }

    //版本/类型判断
    override fun canDisplayAreaDimming(): Boolean {
        // A missing device name is passed as an empty string.
        return MainApp.isCompleteModuleByName(activity.versionConfig.device?.name ?: "")
                && analysersInterface is AnalyserRect
    }

    override fun areaDimming() {
        // The isotherm check comes before the lock check, and each returns early, leaving
        // isAreaDimmingOpen unchanged.
        if (activity.isAddIsotherm) {
            Toast.makeText(activity, activity.getString(R.string.isotherm_tip), Toast.LENGTH_SHORT).show()
            return
        }

        if (activity.isLock) {
            Toast.makeText(activity, activity.getString(R.string.lock_tip), Toast.LENGTH_SHORT).show()
            return
        }

        // The flag is set before changeDimmingState receives the analyser.
        analysersInterface.isAreaDimmingOpen = true
        activity.changeDimmingState(analysersInterface)
    }
}
