package com.selvino.mobileir.mobileirparts.home.fragment

import android.app.Dialog
import android.os.Handler
import android.view.View
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.model.ImageScrollModel
import com.selvino.mobileir.mobileirparts.view.dialog.DialogAutoFocus
import com.selvino.mobileir.mobileirparts.view.popup.NightModePopup

class RealTimeZX10AVideoFragment : BaseFragment(),
    RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter> {

    private val imageModeScrollPickerDatas = mutableListOf<ImageScrollModel>()
    private val toolCabinetScrollPickerDatas = mutableListOf<ImageScrollModel>()
    private val adjustScrollPickerDatas = mutableListOf<ImageScrollModel>()
    private var dialogGuideAutoFocus: Dialog? = null

   
    companion object {
        @JvmStatic
        fun newInstance() = RealTimeZX10AVideoFragment()

        val LEN_48 = 48f
    }

    private val mHandler = object : Handler() {}
    
   

    private fun refreshIspView(position: Int) {
        // Only refresh when the picker is currently showing the image mode data
        val isColorDataSource = isp_tool_cabinet.data == imageModeScrollPickerDatas
        if (MainApp.isSightingType() && isColorDataSource) {
            if (position == NightModePopup.NightMode.ENHANCE.value) {
                night_see_mode.setImageResource(R.drawable.home_scene_mode_enhance_selector)
            } else if (position == NightModePopup.NightMode.BRIGHTEN.value) {
                night_see_mode.setImageResource(R.drawable.home_scene_mode_highlight_selector)
            } else if (position == NightModePopup.NightMode.NATURE.value) {
                night_see_mode.setImageResource(R.drawable.home_scene_mode_nature_selector)
            }
            // Position must be a valid index into imageModeScrollPickerDatas. The label updates
            // even when no night mode matches.
            tv_tool_cabinet.text = imageModeScrollPickerDatas[position].name
        }
    }


    
    /***-------------------------- dialog 或 pop的一些显示状态---------------------------------**/

    private fun closeToolCabinet() = if (MainApp.isSightingType() && night_see_mode.isSelected) {
        night_see_mode.isSelected = false
        isp_tool_cabinet.visibility = View.GONE
        tv_tool_cabinet.visibility = View.GONE
        true
    } else if (more.isSelected) {
        more.isSelected = false
        cv_human_measure.visibility = View.GONE
        isp_tool_cabinet.visibility = View.GONE
        tv_tool_cabinet.visibility = View.GONE
        dv_delay.visibility = View.GONE
        cv_analyser.visibility = View.GONE
        cv_isotherm.visibility = View.GONE
        true
    } else if(btn_adjust.isSelected){
        btn_adjust.isSelected = false
        isp_tool_cabinet.visibility = View.GONE
        tv_tool_cabinet.visibility = View.GONE
        lv_light.visibility = View.GONE
        // Closing the adjust panel also persists the user parameters.
        presenter.saveUserParamAndClear()
        true
    }else {
        false
    }
    
    /****---------------------------------view 刷新回收的基本方法---------------------------- */

    private fun destroyedScrollPickerDatas() {
        // Items are released but left in the lists.
        toolCabinetScrollPickerDatas.forEach { it.release() }
        imageModeScrollPickerDatas.forEach { it.release() }
        adjustScrollPickerDatas.forEach { it.release() }
    }

    private fun newUserAutoFocusGuide() {
        mHandler.post {
            // The check runs when the posted block executes, since the fragment may have gone
            // inactive after posting.
            if (isActive) {
                if (MainApp.isSupportAF()) {
                    // Dismiss any dialog still showing before replacing the reference, so two
                    // guide dialogs never stack.
                    if (dialogGuideAutoFocus != null && dialogGuideAutoFocus!!.isShowing) {
                        dialogGuideAutoFocus?.dismiss()
                    }
                    dialogGuideAutoFocus = DialogAutoFocus(this.requireContext(), { newUserGuideCommonMode() })
                    dialogGuideAutoFocus?.show()
                } else {
                    newUserGuideCommonMode()
                }
            }
        }
    }
    
   
}
