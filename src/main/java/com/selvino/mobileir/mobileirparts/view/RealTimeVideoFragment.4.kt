/*
 * Arranges the infrared and visible camera surface views inside one frame layout according to a
 * display mode, and shows or hides the watermark and analyser overlays to match. changgeVideoMode
 * relies on both surface views and both layout params being assigned before it runs, and it reads
 * the analyser manager only once that manager has been set. setTemperatureUnit reads the stored
 * unit index, converts the Celsius calibration range, and pushes the range and unit label to the
 * colored tape, the title and any open popup before notifying the presenter. setBackListen lets
 * the back key close the expanded "more" panel. setIsothermColor turns stored indices into
 * isotherm colors.
 */
package com.selvino.mobileir.mobileirparts.view

import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.camera.VisCameraSurfaceView
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.home.view.AnalyserIfrCameraShow
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils
import com.selvino.mobileir.mobileirparts.view.popup.AdjustPrecentPopup
import com.selvino.mobileir.mobileirparts.view.widget.IrSurfaceView

class RealTimeVideoFragment : Fragment(),
    RealTimeVideoContract.View, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Color resource IDs indexed directly by the stored isotherm indices in setIsothermColor, so
     * only indices 0 to 12 are valid for these 13 entries.
     */
    private val colorArrays = intArrayOf(
        R.color.best_quality_color_1,
        R.color.best_quality_color_2,
        R.color.best_quality_color_3,
        R.color.best_quality_color_4,
        R.color.best_quality_color_5,
        R.color.best_quality_color_6,
        R.color.best_quality_color_7,
        R.color.best_quality_color_8,
        R.color.best_quality_color_9,
        R.color.best_quality_color_10,
        R.color.best_quality_color_11,
        R.color.best_quality_color_12,
        R.color.best_quality_color_13
    )
    /**
     * Members here belong to the class rather than to an instance, so every fragment instance sees
     * the same mPhotoVideoType.
     */
    companion object {


        /**
         * 照片、视频类型
         */
        var mPhotoVideoType: Int = 0

        @JvmStatic
        fun newInstance(): RealTimeVideoFragment {
            return RealTimeVideoFragment()
        }
    }

    /**
     * 仅仅显示红外
     */
    private var MODE_ONLY_IR = 0

    /**
     * 红外在外 可见光在内
     */
    private val MODE_IR_OUT_VIS_IN = 1

    /**
     * 可见光在外，红外在内
     */
    private val MODE_VIS_OUT_IR_IN = 2

    /**
     * 温度单位
     */
    private var tempUnitIndex: Int = 0//默认摄氏度

    // 设定的最小温度和最大温度
    private var calRangeMinTemp = -20f
    /**
     * Both limits are in Celsius by default and are overwritten by setTemperatureUnit, which
     * resets them before converting.
     */
    private var calRangeMaxTemp = 120f

    /**
     * 显示红外或可见光SurfaceView
     */
    private lateinit var ifrSurfaceView: IrSurfaceView
    /**
     * lateinit with no assignment in this code, so it must be set before changgeVideoMode runs or
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var visSurfaceView: VisCameraSurfaceView

    /**
     * 内外画中画显示红外以及可见光的SurfaceView的大小，子布局的位置
     */
    private lateinit var outSurfaceLayoutParams: FrameLayout.LayoutParams
    /**
     * Layout params for the inner picture-in-picture surface; the outer params fill the frame, and
     * the two are swapped between the surfaces depending on the mode.
     */
    private lateinit var inSurfaceLayoutParams: FrameLayout.LayoutParams
    /**
     * May never be set; changgeVideoMode checks isInitialized before reading it.
     */
    lateinit var mManagerAnalyser: ManagerAnalyser//所有分析对象的管理类

    /**
     * Stays null until a popup is created, and setTemperatureUnit skips the label refresh in that
     * case.
     */
    var adjustPrecentPopup: AdjustPrecentPopup? = null

    // 更多菜单是否展开
    var isOpenMore = false

    // 高、中、低等温线颜色
    private var hightIsothermColor = 0
    private var middleIsothermColor = 0
    private var lowIsothermColor = 0

    /**
     * Both surfaces are removed first so that addView never receives a child that already has a
     * parent, which Android rejects with an exception; removing a view that is not a child does
     * nothing. Mode 0 shows only IR, 1 puts IR outside, and 2 puts visible light outside; any
     * other value leaves the frame empty.
     */
    fun changgeVideoMode(currentMode: Int) {
        //先移除下所有子view
        view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).removeView(ifrSurfaceView)
        view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).removeView(visSurfaceView)
        // The visible surface is not added back in this mode. The analyser overlays are only made
        // visible here and are never hidden.
        if (currentMode == MODE_ONLY_IR) {
            view!!.findViewById<ImageView>(R.id.home_pip).visibility = View.VISIBLE
            //显示水印图片
            if (AppSettingsManager.getWatermarkSwitch(requireActivity())) {
                view!!.findViewById<ImageView>(R.id.logo_imageview).visibility = View.VISIBLE
            } else {
                view!!.findViewById<ImageView>(R.id.logo_imageview).visibility = View.GONE
            }
            ifrSurfaceView.layoutParams = outSurfaceLayoutParams
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(ifrSurfaceView)
            //已经添加过分析对象才显示，否则默认不显示，懒加载
            if (::mManagerAnalyser.isInitialized) {
                // The analyser overlay and list appear only when at least one analyser object
                // exists.
                if (mManagerAnalyser.getAllAnalyserNums() > 0) {
                    view!!.findViewById<AnalyserIfrCameraShow>(R.id.analyser_ifr_camera_show).visibility = View.VISIBLE
                    //显示分析对象列表
                    view!!.findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout).visibility = View.VISIBLE
                }
            }

        } else if (currentMode == MODE_IR_OUT_VIS_IN) {
            view!!.findViewById<ImageView>(R.id.home_pip).visibility = View.VISIBLE
            //显示水印图片
            if (AppSettingsManager.getWatermarkSwitch(requireActivity())) {
                view!!.findViewById<ImageView>(R.id.logo_imageview).visibility = View.VISIBLE
            } else {
                view!!.findViewById<ImageView>(R.id.logo_imageview).visibility = View.GONE
            }
            // The inner visible surface is placed above the window and marked as a media overlay,
            // so it composites over the full-size IR surface.
            ifrSurfaceView.setZOrderOnTop(false)//（解释请看：MODE_VIS_OUT_IR_IN）
            visSurfaceView.setZOrderOnTop(true)
            ifrSurfaceView.setZOrderMediaOverlay(false)
            visSurfaceView.setZOrderMediaOverlay(true)
            visSurfaceView.layoutParams = inSurfaceLayoutParams
            ifrSurfaceView.layoutParams = outSurfaceLayoutParams
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(ifrSurfaceView)
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(visSurfaceView)
        } else if (currentMode == MODE_VIS_OUT_IR_IN) {
            // The watermark is hidden in this mode whatever the stored switch says.
            view!!.findViewById<ImageView>(R.id.logo_imageview).visibility = View.GONE//默认不显示水印图片
            ifrSurfaceView.setZOrderOnTop(true)//setZOrderOnTop(boolean)，是用来设置Surface是否置于窗口之上，
            // true代表Surface会位于窗口之上，但是会位于真正的Surface之下。
            // （这其实就解释了使用AR应用会在Camera界面上加一个绘图时，会有down的问题）
            visSurfaceView.setZOrderOnTop(false)
            ifrSurfaceView.setZOrderMediaOverlay(true)
            //setZOrderMediaOverlay:控制SurfaceView是否是双缓冲器，如果true,SurfaceView就会在它的Window上攮一个孔，
            // 来显示它下面的那个Surface，否者SurfaceView会显示在其他兄弟View的下方
            visSurfaceView.setZOrderMediaOverlay(false)
            // This mirrors mode 1: visible light fills the frame and IR is inset, and the inset
            // surface is added last.
            visSurfaceView.layoutParams = outSurfaceLayoutParams
            ifrSurfaceView.layoutParams = inSurfaceLayoutParams
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(visSurfaceView)
            view!!.findViewById<FrameLayout>(R.id.ifr_vis_framelayout).addView(ifrSurfaceView)
        }
    }

    /**
     * The root view must be focusable in touch mode and hold focus, or it receives no key events.
     */
    private fun setBackListen() {
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP && isOpenMore) {
                view!!.findViewById<FrameLayout>(R.id.viewpager_layout).visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.more).setImageResource(R.drawable.more_normal)
                isOpenMore = false
                true
            } else {
                false
            }
        }
    }

    /**
     * 切换温度单位
     */
    private fun setTemperatureUnit() {
        // The limits are reset to Celsius on each call, so a second call in Fahrenheit converts
        // the original values again rather than already converted ones.
        calRangeMinTemp = -20f
        calRangeMaxTemp = 120f
        // apply stores the index in tempUnitIndex while the when statement branches on that same
        // value. An index outside 0 to 2 gives an empty unit, a Celsius range and the label "()".
        val unitStr1 = when (AppSettingsManager.getTempUnitIndex(requireActivity()).apply {
            tempUnitIndex = this
        }) {
            0 -> resources.getString(R.string.temperature_unit_centigrade)
            1 -> {
                calRangeMinTemp = ConvertUnitUtils.c2k(calRangeMinTemp)
                calRangeMaxTemp = ConvertUnitUtils.c2k(calRangeMaxTemp)
                resources.getString(R.string.temperature_unit_kelvin)
            }
            2 -> {
                calRangeMinTemp = ConvertUnitUtils.c2f(calRangeMinTemp)
                calRangeMaxTemp = ConvertUnitUtils.c2f(calRangeMaxTemp)
                resources.getString(R.string.temperature_unit_fahrenheit)
            }
            else -> ""
        }
        // The range limit is pushed before the unit string, so the tape receives the converted
        // limits.
        view!!.findViewById<ColoredTapeView>(R.id.colored_tape_view).setTemperatureRangeLimit(calRangeMinTemp, calRangeMaxTemp)
        view!!.findViewById<TextView>(R.id.temperatureunit).text = "(" + unitStr1 + ")"
        view!!.findViewById<ColoredTapeView>(R.id.colored_tape_view).setUnit(unitStr1)

        view!!.findViewById<TextView>(R.id.temp_title).setText(R.string.object_temp)//切换单位后，顶部温度标题
        // 重置亮度有温度，所以要刷新下，而重置对比度的话，是可以不刷新的(显然弹框如果没经实例化的话，就没有必要调用所有弹框的刷新方法)
        adjustPrecentPopup?.apply { setBrightnessText() }
        // Brightness text includes a temperature and must follow the new unit; both popup
        // refreshes are skipped while the popup is null.
        adjustPrecentPopup?.apply { setContrastText() }
        //通知查帧器切换温度单位
        presenter.notifyPalette()
    }

    /**
     * Each stored index selects one entry of colorArrays, and an index above 12 throws
     * ArrayIndexOutOfBoundsException.
     */
    private fun setIsothermColor() {
        val high = AppSettingsManager.getHighEqualLineIndex(requireActivity())
        val mid = AppSettingsManager.getMiddleEqualLineIndex(requireActivity())
        val low = AppSettingsManager.getLowEqualLineIndex(requireActivity())
        hightIsothermColor = resources.getColor(colorArrays[high])
        middleIsothermColor = resources.getColor(colorArrays[mid])
        lowIsothermColor = resources.getColor(colorArrays[low])
    }
}
