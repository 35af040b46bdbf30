package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.home.view.ScanFaceView
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.model.ImageScrollModel
import com.selvino.mobileir.mobileirparts.view.popup.NightModePopup
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView
import com.selvino.mobileir.mobileirparts.view.widget.AnalyserView
import com.selvino.mobileir.mobileirparts.view.widget.DelayedView
import com.selvino.mobileir.mobileirparts.view.widget.ImageScrollPicker
import com.selvino.mobileir.mobileirparts.view.widget.IsothermView
import com.selvino.mobileir.mobileirparts.view.widget.LightView
import com.selvino.mobileir.mobileirparts.view.widget.OpenCloseView

/**
 * Live video screen where one bottom picker swaps between image modes, the tool cabinet and
 * brightness/contrast, depending on which top button is selected.
 */
class RealTimeZX10AVideoFragment : BaseFragment(), RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter> {

    private var humanMeasureOpen = false

    private var mModeSwitchView: ModeSwitchView? = null

    private lateinit var mScanFaceView: ScanFaceView

    /**
     * These hold per-item values so each one can be restored when its picker entry is selected
     * again.
     */
    private var photoDelayTime = 0
    private var videoDelayTime = 0
    private var mBrightnessProgress = 0
    private var mContrastProgress = 0


    private val imageModeScrollPickerDatas = ArrayList<ImageScrollModel>()
    private val toolCabinetScrollPickerDatas = ArrayList<ImageScrollModel>()

    private val adjustScrollPickerDatas = ArrayList<ImageScrollModel>()

    /**
     * 底部调整选择
     */
    private fun initImageScrollPicker() {
        // Everything is reset here so that calling this again rebuilds the lists without duplicate
        // entries and starts both delays at zero.
        photoDelayTime = 0
        videoDelayTime = 0
        imageModeScrollPickerDatas.clear()
        toolCabinetScrollPickerDatas.clear()
        adjustScrollPickerDatas.clear()

        // All tool panels start hidden until a tool is picked.
        view!!.findViewById<OpenCloseView>(R.id.cv_human_measure).visibility = View.GONE
        view!!.findViewById<AnalyserView>(R.id.cv_analyser).visibility = View.GONE
        view!!.findViewById<IsothermView>(R.id.cv_isotherm).visibility = View.GONE
        view!!.findViewById<DelayedView>(R.id.dv_delay).visibility = View.GONE

        //图像模式标准、增强、高亮
        imageModeScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.nature), false, BitmapFactory.decodeResource(resources, R.drawable.home_scene_mode_nature_n), BitmapFactory.decodeResource(resources, R.drawable.home_scene_mode_nature_s)))
        imageModeScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.enhance), false, BitmapFactory.decodeResource(resources, R.drawable.home_scene_mode_enhance_n), BitmapFactory.decodeResource(resources, R.drawable.home_scene_mode_enhance_s)))
        imageModeScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.highlight), false, BitmapFactory.decodeResource(resources, R.drawable.home_scene_mode_highlight_n), BitmapFactory.decodeResource(resources, R.drawable.home_scene_mode_highlight_s)))

        //分析、等温线、人体测温、延时拍、延时录像
        if (MainApp.scenesType == MainApp.ScenesType.CommonType) {
            toolCabinetScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.analysis_menu), false, BitmapFactory.decodeResource(resources, R.drawable.home_toolkit_analyser_off), BitmapFactory.decodeResource(resources, R.drawable.home_toolkit_analyser_on)))
        }
        if (MainApp.scenesType == MainApp.ScenesType.CommonType) {
            toolCabinetScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.isotherm), false, BitmapFactory.decodeResource(resources, R.drawable.album_image_tab_isotherm_n), BitmapFactory.decodeResource(resources, R.drawable.album_image_tab_isotherm_n)))
        }
        if (MainApp.scenesType == MainApp.ScenesType.HumanBodyType) {
            toolCabinetScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.human_measure), false, BitmapFactory.decodeResource(resources, R.drawable.home_nav_temp_n), BitmapFactory.decodeResource(resources, R.drawable.home_nav_temp_s)))
        }

        toolCabinetScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.delay_photo), false, BitmapFactory.decodeResource(resources, R.drawable.home_toolkit_delay_photo_off), BitmapFactory.decodeResource(resources, R.drawable.home_toolkit_delay_photo_on)))
        toolCabinetScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.delay_video), false, BitmapFactory.decodeResource(resources, R.drawable.home_toolkit_delay_video_off), BitmapFactory.decodeResource(resources, R.drawable.home_toolkit_delay_video_on)))
        // 亮度、对比度
        adjustScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.brightness), false, BitmapFactory.decodeResource(resources, R.drawable.home_tab_adjust_sub_brightness), null))
        adjustScrollPickerDatas.add(ImageScrollModel(resources.getString(R.string.contrast), false, BitmapFactory.decodeResource(resources, R.drawable.home_tab_adjust_sub_contrast), null))

        // The picker starts on the image mode list.
        view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).data = imageModeScrollPickerDatas
        refreshIspView(NightModePopup.NightMode.ENHANCE.value)
        // ENHANCE.value is used as a list position here and in refreshIspView, so the order of
        // imageModeScrollPickerDatas must follow the NightMode values.
        view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setSelectedPosition(NightModePopup.NightMode.ENHANCE.value, false)
        view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).isShowPonit(true)
        view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setItemSize(resources.getDimensionPixelSize(R.dimen.dimen_58dp), resources.getDimensionPixelSize(R.dimen.dimen_60dp))
        view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setImageSize(resources.getDimensionPixelSize(R.dimen.dimen_48dp), resources.getDimensionPixelSize(R.dimen.dimen_48dp))
        view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setOnSelectedListener { _, position ->
            val selectAdjust = view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).data == adjustScrollPickerDatas
            val selectImageScrollMode = view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).data == imageModeScrollPickerDatas
            val selectToolCabinet = view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).data == toolCabinetScrollPickerDatas
            if (selectImageScrollMode && view!!.findViewById<ImageView>(R.id.night_see_mode).isSelected) {
                // A picker position is turned back into a NightMode by its value; if no mode has
                // that value, the selection is ignored.
                val list = NightModePopup.NightMode.values().filter { it.value == position }
                if (list.isEmpty()) return@setOnSelectedListener
                presenter.setImageModel(list[0], true)
                refreshIspView(position)
            } else if (selectToolCabinet && view!!.findViewById<ImageView>(R.id.more).isSelected) { // 刷新模式
                val name = toolCabinetScrollPickerDatas[position].name
                view!!.findViewById<TextView>(R.id.tv_tool_cabinet).text = name
                // Every tool panel is hidden first so that at most one stays visible after the
                // switch.
                view!!.findViewById<OpenCloseView>(R.id.cv_human_measure).visibility = View.GONE
                view!!.findViewById<AnalyserView>(R.id.cv_analyser).visibility = View.GONE
                view!!.findViewById<IsothermView>(R.id.cv_isotherm).visibility = View.GONE
                view!!.findViewById<DelayedView>(R.id.dv_delay).visibility = View.GONE
                // Dispatch is by display name, not position, because the tool list changes with
                // the scene type. For example, in CommonType the delay photo entry is at position
                // 2, but in HumanBodyType it is at position 1.
                when (name) {
                    resources.getString(R.string.human_measure) -> {
                        view!!.findViewById<OpenCloseView>(R.id.cv_human_measure).visibility = View.VISIBLE
                    }
                    resources.getString(R.string.analysis_menu) -> {
                        view!!.findViewById<AnalyserView>(R.id.cv_analyser).visibility = View.VISIBLE
                    }
                    resources.getString(R.string.isotherm) -> {
                        view!!.findViewById<IsothermView>(R.id.cv_isotherm).visibility = View.VISIBLE
                    }
                    resources.getString(R.string.delay_photo) -> {
                        view!!.findViewById<ImageView>(R.id.night_see_mode).isSelected = false
                        setMode(1)
                        view!!.findViewById<DelayedView>(R.id.dv_delay).visibility = View.VISIBLE
                        // The last delay chosen for photos is restored, so switching between delay
                        // photo and delay video keeps each value.
                        view!!.findViewById<DelayedView>(R.id.dv_delay).setDelayedTime(photoDelayTime)
                        mModeSwitchView?.updateLayout(mPhotoVideoType)
                    }
                    resources.getString(R.string.delay_video) -> {
                        view!!.findViewById<ImageView>(R.id.night_see_mode).isSelected = MainApp.isCommonScenes() or MainApp.isHumanBodyScenes()
                        setMode(2)
                        view!!.findViewById<DelayedView>(R.id.dv_delay).visibility = View.VISIBLE
                        view!!.findViewById<DelayedView>(R.id.dv_delay).setDelayedTime(videoDelayTime)
                        mModeSwitchView?.updateLayout(mPhotoVideoType)
                    }
                }
            } else if (selectAdjust && view!!.findViewById<ImageView>(R.id.btn_adjust).isSelected) {// 刷新亮度、对比度选择
                view!!.findViewById<TextView>(R.id.tv_tool_cabinet).text = adjustScrollPickerDatas[position].name
                // Position 1 is contrast and every other position is brightness, which matches the
                // order of adjustScrollPickerDatas.
                if (position == 1) {
                    view!!.findViewById<LightView>(R.id.lv_light).setProgress(mContrastProgress)
                } else {
                    view!!.findViewById<LightView>(R.id.lv_light).setProgress(mBrightnessProgress)
                }
            }
        }
        view!!.findViewById<DelayedView>(R.id.dv_delay).setDelayedListener {
            // Delay changes are applied only while the tool list is shown and "more" is selected;
            // in any other state the value is dropped.
            if (view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).data == toolCabinetScrollPickerDatas && view!!.findViewById<ImageView>(R.id.more).isSelected
            ) {
                // The current picker position indexes the tool list, which the check above ensures
                // is the list on display.
                val name = toolCabinetScrollPickerDatas[view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).selectedPosition].name
                when (name) {
                    resources.getString(R.string.delay_photo) -> {
                        photoDelayTime = it
                        view!!.findViewById<ImageView>(R.id.night_see_mode).isSelected = false
                        setMode(1)
                        view!!.findViewById<DelayedView>(R.id.dv_delay).visibility = View.VISIBLE
                        view!!.findViewById<DelayedView>(R.id.dv_delay).setDelayedTime(photoDelayTime)
                    }
                    resources.getString(R.string.delay_video) -> {
                        videoDelayTime = it
                        view!!.findViewById<ImageView>(R.id.night_see_mode).isSelected = MainApp.isCommonScenes()
                        setMode(2)
                        view!!.findViewById<DelayedView>(R.id.dv_delay).visibility = View.VISIBLE
                        view!!.findViewById<DelayedView>(R.id.dv_delay).setDelayedTime(videoDelayTime)
                        mModeSwitchView?.updateLayout(mPhotoVideoType)
                    }
                }
                // The picker is refreshed after the delay and mode are updated.
                view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).refresh()

            }
        }
        view!!.findViewById<LightView>(R.id.lv_light).setLightListener {
            if (view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).data == adjustScrollPickerDatas && view!!.findViewById<ImageView>(R.id.btn_adjust).isSelected) {
                // This must use the same position rule as the selection listener, or a slider
                // change would be stored in the wrong field.
                if (view!!.findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).selectedPosition == 1) {
                    // The value is kept before it is sent to the presenter so that reselecting
                    // contrast puts the slider back where it was.
                    mContrastProgress = it
                    presenter.setContrastPercent(mContrastProgress)
                } else {
                    mBrightnessProgress = it
                    presenter.setBrightnessPercent(mBrightnessProgress)
                }
            }
        }
        view!!.findViewById<OpenCloseView>(R.id.cv_human_measure).setListener {
            // humanMeasureOpen follows the switch: on selects Measure, off goes back to HumanScan.
            humanMeasureOpen = it
            if (it) {
                mScanFaceView.changeMode(ScanFaceView.Mode.Measure)
            } else {
                mScanFaceView.changeMode(ScanFaceView.Mode.HumanScan)
            }
        }
    }

    companion object {
        /**
         * Returns a new fragment with no arguments.
         */
        fun newInstance(): RealTimeZX10AVideoFragment {
            return RealTimeZX10AVideoFragment()
        }
    }
}
