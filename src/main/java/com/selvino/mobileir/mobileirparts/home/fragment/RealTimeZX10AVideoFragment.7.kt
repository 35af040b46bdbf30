package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.utils.DensityUtils
import com.selvino.mobileir.mobileirparts.utils.UserinfoSpUtil
import com.selvino.mobileir.mobileirparts.view.widget.ImageScrollPicker
import zhy.com.highlight.HighLight
import zhy.com.highlight.position.OnBottomPosCallback
import zhy.com.highlight.shape.CircleLightShape
import zhy.com.highlight.shape.RectLightShape

/**
 * Live video screen for the ZX10A, which runs the first-use guide overlays.
 */
class RealTimeZX10AVideoFragment : BaseFragment(), RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter> {


    companion object {
        // Bottom offset of the tips, in dp
        val LEN_48 = 48f

        fun newInstance(): RealTimeZX10AVideoFragment {
            return RealTimeZX10AVideoFragment()
        }
    }

    /**
     * Each of these holds the overlay it last showed, so a later call can remove it if it is still
     * on screen.
     */
    private var mHightLight: HighLight? = null
    private var mNightModeLightView: HighLight? = null
    private var mHumanModeLightView: HighLight? = null

    /**
     * Shows the new-user guide of the common mode
     */
    private fun newUserGuideCommonMode() {

        // requireContext() throws if the fragment is not attached, so this must only run while it
        // is.
        val context = requireContext()
        // 2dp in pixels, used as the gap between a tip and its view and as the inset of the more
        // button's highlight.
        val len_2 = DensityUtils.dp2pxFloat(context, 2f)

        //region guides shown after the first one
        // Step 3 of the guide panel
        val thirdGuide = {
            val highLight = HighLight(requireContext())
            highLight.autoRemove(false)
                .intercept(true)
                .addHighLight(
                    R.id.more_fl,
                    R.layout.layou_tip_more_new,
                    ThirdGuideMoreCallback(len_2),
                    RectLightShape()
                )
                .addHighLight(
                    2131297320,
                    R.layout.layou_tip_more_isotherm,
                    ThirdGuideIsothermCallback(len_2),
                    ThirdGuideIsothermShape(this)
                )
                .addHighLight(
                    R.id.next,
                    R.layout.layou_tip_next,
                    ThirdGuideNextCallback(len_2, this),
                    ThirdGuideNextShape()
                )
                .setOnLayoutCallback {
                    // With autoRemove(false) and intercept(true), the overlay takes the touches,
                    // and only this next button closes the step.
                    highLight.hightLightView.findViewById<View>(R.id.next).setOnClickListener {
                        highLight.remove()

                        // The flag and the guide state are stored before more_fl is clicked, so
                        // the click's handler already sees the guide as finished.
                        UserinfoSpUtil.setFirstUserUseCommon(requireContext(), false)
                        setNeedNewUserGuid(true)

                        mHightLight?.remove()
                        // view!! throws if the fragment's view is already gone when the button is
                        // tapped.
                        view!!.findViewById<FrameLayout>(R.id.more_fl).performClick()
                    }

                }
                .show()
            mHightLight = highLight
        }

        // This is declared after thirdGuide because its next button invokes it. The steps are
        // defined in reverse order of display.
        val secondGuide = {
            // Step 2 of the guide panel
            val highLight = HighLight(requireContext())
            highLight.autoRemove(false)
                .intercept(true)
                .addHighLight(
                    R.id.more_fl,
                    R.layout.layou_tip_more_new,
                    SecondGuideMoreCallback(len_2),
                    RectLightShape()
                )
                .addHighLight(
                    2131297320,
                    R.layout.layou_tip_more_analyser,
                    SecondGuideAnalyserCallback(len_2),
                    SecondGuideAnalyserShape(this)
                )
                .addHighLight(R.id.next, R.layout.layou_tip_next, SecondGuideNextCallback(len_2, this), SecondGuideNextShape())
                .setOnLayoutCallback {
                    highLight.hightLightView.findViewById<View>(R.id.next).setOnClickListener {
                        highLight.remove()
                        // switch to analyser mode
                        view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setSelectedPosition(1, true)
                        // The listener is called directly with position 1, so the mode change runs
                        // as if the user had picked it, before the third step needs that mode's
                        // views.
                        view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).listener.onSelected(
                            view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet),
                            1
                        )
                        thirdGuide.invoke()
                    }

                }
                .show()
            mHightLight = highLight
        }

        // Night mode guide
        val nightModeGuide = {
            val nightModeLightView = HighLight(requireContext())
            nightModeLightView.autoRemove(false)
                .intercept(true)
                .addHighLight(
                    2131297320,
                    R.layout.layou_tip_night_mode_new,
                    NightModePosCallback(len_2),
                    RectLightShape()
                )
                .addHighLight(
                    R.id.scene_mode_fl,
                    R.layout.layou_tip_scene_mode,
                    NightModeSceneCallback(len_2),
                    CircleLightShape()
                )
                .addHighLight(
                    2131297163,
                    R.layout.layou_tip_next,
                    NightModeNextCallback(len_2, this),
                    NightModeNextShape()
                )
                .setOnShowCallback {
                    val hightLightView = nightModeLightView.hightLightView
                    val next = hightLightView.findViewById<View>(R.id.next)
                    // These guides have a single step, so the next button shows the "know" label.
                    hightLightView.findViewById<TextView>(R.id.next_tv).text = getStr(R.string.know)
                    next.setOnClickListener {
                        UserinfoSpUtil.setFirstUserUseNight(requireContext(), false)
                        setNeedNewUserGuid(true)

                        nightModeLightView.remove()

                        view!!.findViewById<FrameLayout>(R.id.night_see_mode_fl).performClick()

                    }

                }
            mNightModeLightView = nightModeLightView.show()
        }

        // Human mode guide
        val humanModeGuide = {
            val humanModeLightView = HighLight(requireContext())
            humanModeLightView.autoRemove(false)
                .intercept(true)
                .addHighLight(
                    R.id.human_mode_fl,
                    R.layout.layou_tip_human_mode_2,
                    HumanModePosCallback(len_2, this),
                    HumanModeShape(this)
                )
                .addHighLight(
                    2131296752,
                    R.layout.layou_tip_next,
                    HumanModeNextCallback(len_2),
                    HumanModeNextShape()
                )
                .setOnShowCallback {
                    val hightLightView = humanModeLightView.hightLightView
                    val next = hightLightView.findViewById<View>(R.id.next)
                    hightLightView.findViewById<TextView>(R.id.next_tv).text = getStr(R.string.know)
                    next.setOnClickListener {
                        UserinfoSpUtil.setFirstUserUseHuman(requireContext(), false)
                        setNeedNewUserGuid(true)

                        humanModeLightView.remove()
                        view!!.findViewById<FrameLayout>(R.id.more_fl).performClick()
                    }

                }
            mHumanModeLightView = humanModeLightView.show()
        }
        //endregion

        val customShape = CustomShape(len_2, this)
        // Remove the previous guide if present
        mHightLight?.run {
            // Any overlay still on screen is removed first so a new guide never stacks on top of
            // an older one.
            if (this.isShowing) this.remove()
        }
        mHumanModeLightView?.run {
            if (this.isShowing) this.remove()
        }
        mNightModeLightView?.run {
            if (this.isShowing) this.remove()
        }

        // This is negative 48dp in pixels, -144f at density 3, and is passed as the bottom offset
        // of the tips that use it. ConvertUtils works from the app's density, not the fragment's
        // context.
        val bottomOffset  = -ConvertUtils.dp2px(LEN_48).toFloat()
        // Step 1 of the guide panel
        val light = HighLight(requireContext())
            .autoRemove(false)
            .intercept(true)
            .addHighLight(
                R.id.more_fl,
                R.layout.layou_tip_more_new,
                NewUserGuideMoreCallback(len_2),
                customShape
            )
            .addHighLight(
                R.id.img_back_font_switch,
                R.layout.layou_tip_font_back_switch_new,
                OnBottomPosCallback(bottomOffset),
                RectLightShape()
            )

        // Add guide for area dimming func if module full edition
        if (MainApp.isCompleteModule() && view!!.findViewById<FrameLayout>(R.id.area_dimmen_switch_fl).visibility==View.VISIBLE) {
            // The area dimming tip is added only in the complete module and only when its switch
            // is visible, so a tip never points at a hidden view. It comes before the album tip in
            // the sequence.
            light.addHighLight(
                R.id.area_dimmen_switch_fl,
                R.layout.layou_tip_area_dimming,
                OnBottomPosCallback(bottomOffset),
                RectLightShape()
            )
        }

        light.addHighLight(
            R.id.album_fl,
            R.layout.layou_tip_album_new,
            NewUserGuideAlbumCallback(len_2),
            CircleLightShape()
        )
            .addHighLight(
                R.id.scene_mode_fl,
                R.layout.layou_tip_scene_mode,
                NewUserGuideSceneCallback(len_2),
                CircleLightShape()
            )
            .addHighLight(
                R.id.adjustment_fl,
                R.layout.layou_tip_adjust,
                NewUserGuideAdjustCallback(len_2),
                CircleLightShape()
            )
            .addHighLight(
                R.id.palette_fl,
                R.layout.layou_tip_palette_new,
                NewUserGuidePaletteCallback(len_2),
                CircleLightShape()
            )
            .addHighLight(
                R.id.next,
                R.layout.layou_tip_next,
                NewUserGuideNextCallback(len_2, this),
                NewUserGuideNextShape()
            )
            .setOnShowCallback {
                it.findViewById<View>(R.id.next).setOnClickListener {
                    light.remove()

                    // The first-use flag is cleared as soon as step 1 is dismissed, so leaving
                    // during step 2 or 3 does not bring step 1 back.
                    UserinfoSpUtil.setFirstUserUse(requireContext(), false)
                    setNeedNewUserGuid(true)

                    // Step 1 chains to step 2, and step 2 chains to step 3. Each step removes its
                    // own overlay before starting the next one.
                    secondGuide.invoke()

                }

            }
            .show()

        // The reference is kept so the next call can remove this overlay if it is still showing.
        mHightLight = light
    }

    /**
     * Places a tip above the highlighted view
     */
    private open class AboveTipCallback(private val len: Float) : HighLight.OnPosCallback {

        override fun getPos(rightMargin: Float, bottomMargin: Float, rectF: RectF, marginInfo: HighLight.MarginInfo) {
            marginInfo.leftMargin = rectF.left
            // The tip's bottom edge sits len above the view's top. With bottomMargin 300, a rect
            // 150 tall and len 6, the margin is 456.
            marginInfo.bottomMargin = bottomMargin + rectF.height() + len
        }

    }

    /**
     * Places a tip below the highlighted view
     */
    private open class BelowTipCallback(private val len: Float) : HighLight.OnPosCallback {

        override fun getPos(rightMargin: Float, bottomMargin: Float, rectF: RectF, marginInfo: HighLight.MarginInfo) {
            marginInfo.leftMargin = rectF.left
            // The tip's top edge sits len below the view's bottom, and its left edge lines up with
            // the view's.
            marginInfo.topMargin = rectF.bottom + len
        }

    }

    /**
     * Places a tip below the highlighted view, centred on it
     */
    private open class CenteredTipCallback(
        private val len: Float,
        private val fragment: RealTimeZX10AVideoFragment
    ) : HighLight.OnPosCallback {

        override fun getPos(rightMargin: Float, bottomMargin: Float, rectF: RectF, marginInfo: HighLight.MarginInfo) {
            // This resolves the fragment's context at layout time and throws if the fragment has
            // been detached by then.
            val halfWidth = DensityUtils.dp2pxFloat(fragment.requireContext(), 28f)
            // Subtracting 28dp centres a 56dp-wide tip on the view. At density 3, centerX 540
            // gives a leftMargin of 540 - 84 = 456.
            marginInfo.leftMargin = rectF.centerX() - halfWidth
            marginInfo.topMargin = rectF.bottom + len
        }

    }

    /**
     * Lights the view with rounded corners
     */
    private open class RoundLightShape(private val fragment: RealTimeZX10AVideoFragment) : HighLight.LightShape {

        override fun shape(bitmap: Bitmap, viewPosInfo: HighLight.ViewPosInfo) {
            // The 28dp corner radius matches the half-width used for the centred tips.
            val radius = DensityUtils.dp2pxFloat(fragment.requireContext(), 28f)
            Canvas(bitmap).drawRoundRect(viewPosInfo.rectF, radius, radius, Paint(Paint.ANTI_ALIAS_FLAG))
        }

    }

    /**
     * Leaves the view unlit
     */
    private open class NoLightShape : HighLight.LightShape {

        /**
         * Nothing is drawn, so no area is lit for this entry; it only anchors its tip.
         */
        override fun shape(bitmap: Bitmap, viewPosInfo: HighLight.ViewPosInfo) {
        }

    }

    /**
     * Rounded highlight of the more button, shrunk by [len] on each side
     */
    private class CustomShape(private val len: Float, private val fragment: RealTimeZX10AVideoFragment) : HighLight.LightShape {

        override fun shape(bitmap: Bitmap, viewPosInfo: HighLight.ViewPosInfo) {
            val radius = DensityUtils.dp2pxFloat(fragment.requireContext(), 28f)
            val rectF = viewPosInfo.rectF
            // inset() changes viewPosInfo.rectF itself rather than a copy, so each call shrinks
            // the stored rect by another len on every side. With len at 6px, a 120px-wide rect
            // becomes 108px.
            rectF.inset(len, len)
            Canvas(bitmap).drawRoundRect(rectF, radius, radius, Paint(Paint.ANTI_ALIAS_FLAG))
        }

    }

    /**
     * Each step entry only chooses one of the three placements below, so changing a base class
     * moves every tip built on it.
     */
    private class NewUserGuideMoreCallback(len: Float) : AboveTipCallback(len)
    private class NewUserGuideAlbumCallback(len: Float) : AboveTipCallback(len)
    private class NewUserGuideSceneCallback(len: Float) : BelowTipCallback(len)
    private class NewUserGuideAdjustCallback(len: Float) : BelowTipCallback(len)
    private class NewUserGuidePaletteCallback(len: Float) : AboveTipCallback(len)
    private class NewUserGuideNextCallback(len: Float, fragment: RealTimeZX10AVideoFragment) :
        CenteredTipCallback(len, fragment)
    private class NewUserGuideNextShape : NoLightShape()

    private class SecondGuideMoreCallback(len: Float) : AboveTipCallback(len)
    private class SecondGuideAnalyserCallback(len: Float) : AboveTipCallback(len)
    private class SecondGuideAnalyserShape(fragment: RealTimeZX10AVideoFragment) : RoundLightShape(fragment)
    private class SecondGuideNextCallback(len: Float, fragment: RealTimeZX10AVideoFragment) :
        CenteredTipCallback(len, fragment)
    private class SecondGuideNextShape : NoLightShape()

    private class ThirdGuideMoreCallback(len: Float) : AboveTipCallback(len)
    private class ThirdGuideIsothermCallback(len: Float) : AboveTipCallback(len)
    private class ThirdGuideIsothermShape(fragment: RealTimeZX10AVideoFragment) : RoundLightShape(fragment)
    private class ThirdGuideNextCallback(len: Float, fragment: RealTimeZX10AVideoFragment) :
        CenteredTipCallback(len, fragment)
    private class ThirdGuideNextShape : NoLightShape()

    private class NightModePosCallback(len: Float) : AboveTipCallback(len)
    private class NightModeSceneCallback(len: Float) : BelowTipCallback(len)
    private class NightModeNextCallback(len: Float, fragment: RealTimeZX10AVideoFragment) :
        CenteredTipCallback(len, fragment)
    private class NightModeNextShape : NoLightShape()

    private class HumanModePosCallback(len: Float, fragment: RealTimeZX10AVideoFragment) :
        CenteredTipCallback(len, fragment)
    private class HumanModeShape(fragment: RealTimeZX10AVideoFragment) : RoundLightShape(fragment)
    private class HumanModeNextCallback(len: Float) : BelowTipCallback(len)
    private class HumanModeNextShape : NoLightShape()

}
