package com.selvino.mobileir.mobileirparts.home.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import zhy.com.highlight.HighLight
import zhy.com.highlight.view.HightLightView

class RealTimeZX10AVideoFragment : BaseFragment(), RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter>{
    companion object {
        val LEN_48: Float = 48f

        fun newInstance()= RealTimeZX10AVideoFragment()

    }

    // Fills in the common mode guide overlay; "next" closes it and moves on to the guide of the current scene.
    private fun initCommonModeGuideView(
        highLight: HighLight,
        showNormalSecondGuide: () -> Unit,
        showNightMode: () -> Unit,
        showHumanMode: () -> Unit,
        view: HightLightView
    ) {
        val hightLightView = highLight.hightLightView
        hightLightView.findViewById<TextView>(R.id.layou_tip_more_title).text =
            if (MainApp.isSightingType()) getString(R.string.delay_photography) else getString(R.string.tool_cabinet)
        hightLightView.findViewById<View>(R.id.next).setOnClickListener {
            // The overlay is removed first, so the next guide is shown only after this one is gone
            // and two guides never stack.
            highLight.remove()
            // For any other scene type, including NOType, "next" only closes the overlay and no
            // further guide follows.
            when (MainApp.getScenesType()) {
                MainApp.ScenesType.SightingType -> {
                    // performClick runs the frame's own click listener, as a tap would;
                    // requireView throws if the fragment's view is already destroyed.
                    requireView().findViewById<FrameLayout>(R.id.night_see_mode_fl).performClick()
                    showNightMode()
                }
                MainApp.ScenesType.HumanBodyType -> {
                    requireView().findViewById<FrameLayout>(R.id.more_fl).performClick()
                    showHumanMode()
                }
                MainApp.ScenesType.CommonType -> {
                    requireView().findViewById<FrameLayout>(R.id.more_fl).performClick()
                    showNormalSecondGuide()
                }
                else -> {
                }
            }
        }
        // The ?. skips layouts without tv_preview2.
        hightLightView.findViewById<TextView>(R.id.tv_preview2)?.let {
            // Only the sighting scene shows the scene-mode tip; common, human-body and NOType show
            // the record-mode tip, and any other type keeps the layout's text.
            when (MainApp.getScenesType()) {
                MainApp.ScenesType.HumanBodyType -> {
                    it.text = resources.getString(R.string.tip_record_mode)
                }
                MainApp.ScenesType.CommonType -> {
                    it.text = resources.getString(R.string.tip_record_mode)
                }
                MainApp.ScenesType.SightingType -> {
                    it.text = resources.getString(R.string.tip_scene_mode)
                }
                MainApp.ScenesType.NOType -> {
                    it.text = resources.getString(R.string.tip_record_mode)
                }
                else -> {
                }
            }
        }
    }
}
