/*
 * Carries out the analyser popup's actions for one analysis tool on the real-time video fragment:
 * deleting the tool and turning on area dimming for it. Every action reads or changes state held
 * by the fragment, such as the analyser manager, the analyser lists, the isotherm flag and the
 * colour tape lock. The class keeps only the tool and the fragment it was built with.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.widget.Toast

import com.valvatec.modules.analyser.AnalyserRect
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.utils.BaseImageTimeCalcTempUtils
import com.selvino.mobileir.mobileirparts.view.popup.AnalyserPopup

class AnalyserPopupActions(
    private val analysersInterface: AnalysersInterface,
    private val fragment: RealTimeZX10AVideoFragment
) : AnalyserPopup.AnalyserPopupListerner {

    /**
     * The tool is removed from the manager and the list only when it is selected. The camera hide
     * and the temperature refresh below run in either case.
     */
    override fun delete() {
        // 删除分析工具
        if (analysersInterface.isSelect) {
            // 从分析工具管理器中删除
            fragment.mManagerAnalyser.removeAnalyser(analysersInterface)
            // 从分析工具列表中删除
            fragment.mAnalysersInterfaceList.remove(analysersInterface)
        }
        // 隐藏红外镜像
        fragment.hideAnalyserIfrCamera()
        // Temperatures of the analysers in the fragment's lists are recomputed against the
        // device's calibrated max and min range. If there is no device config, the refresh is
        // skipped.
        val deviceConfig = MainApp.deviceConfig;
        if (null != deviceConfig) {
            val rangemaxtemp: Float =
                deviceConfig.calRangeMaxTemp
            val rangemintemp: Float =
                deviceConfig.calRangeMinTemp
            BaseImageTimeCalcTempUtils.updateAnalyserTemperature(
                fragment.requireContext(), rangemaxtemp, rangemintemp,
                fragment.tempUnitIndex, fragment.mAnalyserList, fragment.mAnalysersInterfaceList
            );
        }
    }

    /**
     * 可以区域调光的前提
     * 1.整机模组
     * 2.工具图标为矩形框工具
     */
    override fun canDisplayAreaDimming(): Boolean {
        return MainApp.isCompleteModule() && analysersInterface is AnalyserRect
    }

    override fun areaDimming() {
        // Dimming is refused with a toast while an isotherm is added, and then refused again while
        // the colour tape is locked. It is switched on only when neither condition holds.
        if (fragment.isAddIsotherm) {
            Toast.makeText(
                fragment.requireActivity(), fragment.getStr(R.string.isotherm_tip),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            if (fragment.requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock) { //锁定伪彩不能单独区域调光
                Toast.makeText(
                    fragment.requireActivity(),
                    fragment.getStr(R.string.lock_tip),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // The tool's own dimming flag is set first, and then the fragment is handed the
                // same tool to change its dimming state.
                analysersInterface.setAreaDimmingOpen(true)
                fragment.changeDimmingState(analysersInterface)
            }
        }
    }
}
