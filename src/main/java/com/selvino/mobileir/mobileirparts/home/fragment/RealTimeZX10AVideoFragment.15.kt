package com.selvino.mobileir.mobileirparts.home.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.home.view.AuFocusView
import com.selvino.mobileir.mobileirparts.home.view.ScanFaceView
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.utils.StringUtils
import com.selvino.mobileir.mobileirparts.utils.ThreadPool
import com.selvino.mobileir.mobileirparts.view.NoTouchLayout
import com.selvino.mobileir.mobileirparts.view.popup.NightModePopup
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView
import com.selvino.mobileir.mobileirparts.view.widget.RoundImageView
import com.selvino.mobileir.mobileirparts.view.widget.StringScrollPicker

// This file shows part of the RealTimeZX10AVideoFragment class: it handles scene-mode changes,
// scan-face bitmap updates, and the album button setup. Members used here that live elsewhere:
//   companion val LEN_48: Float
//   constructor RealTimeZX10AVideoFragment()
//   val presenter: RealTimeVideoContract.Presenter
//   private fun initAdjustPop()
//   private fun updateUIByMeasureMode(mode: MainApp.ScenesType, manual: Boolean)
//   private fun initMediaType()
//   private fun initImageScrollPicker()
//   private fun setTemperatureUnit()
//   private fun setNoneIsoTherm()
//   private fun clearAnalyser()
//   fun closeHomePip()
//   fun setColoredTapeViewIndex(index: Int)
//   val coloredTapeView: ColoredTapeView
//   private fun checkContainHighLowCursor(remove: Boolean)
//   fun isActive(): Boolean
class RealTimeZX10AVideoFragment :
    RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter>,
    BaseFragment() {

    private lateinit var auFocusShow: AuFocusView
    private lateinit var mScanFaceView: ScanFaceView

    private val TAG = this::class.java.simpleName

    private var nightModePopup: NightModePopup? = null

    /**
     * Written by capture callbacks that may run off the main thread, so volatile keeps each write
     * visible to readers on other threads.
     */
    @Volatile
    private var isTakeIfrSucc = false
    @Volatile
    private var isTakeVisSucc = false

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread the
     * caller is on.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {}

    companion object {
        fun newInstance(): RealTimeZX10AVideoFragment {
            return RealTimeZX10AVideoFragment()
        }
    }

	/**
	 * Album shows a fixed icon and opens the target screen plainly; Image shows the last capture
	 * and passes its file name along.
	 */
	private enum class GuideAlbumJumpStrategy {
		Album,
		Image
	}

	// Sets the album button's image and the activity it opens
	private fun applyGuideAlbumJumpStrategy(guideAlbumJumpStrategy: GuideAlbumJumpStrategy, bitmap: Bitmap?, clazz: Class<*>, path: String) {
		// Does nothing when the fragment is not active, so neither the icon nor the click target
		// changes.
		if (isActive()) {
			when (guideAlbumJumpStrategy) {
				GuideAlbumJumpStrategy.Album -> {
					requireView().findViewById<RoundImageView>(R.id.guide_album)?.setImageResource(R.drawable.label_pic_d)
					requireView().findViewById<RoundImageView>(R.id.guide_album)?.setOnClickListener {
						startActivity(Intent(activity, clazz))
					}
				}
				GuideAlbumJumpStrategy.Image -> {
					// A null bitmap keeps whatever image the button already shows, but the click
					// listener is still replaced below.
					if (bitmap != null) {
						requireView().findViewById<RoundImageView>(R.id.guide_album)?.setImageBitmap(bitmap)
					}
					requireView().findViewById<RoundImageView>(R.id.guide_album)?.setOnClickListener {
						val intent = Intent(activity, clazz)
						// Only the file name taken from the path is sent as "ifr_name", not the
						// full path.
						intent.putExtra("ifr_name", StringUtils.getFileNameByFilePath(path))
						startActivity(intent)
					}
				}
			}
		}
	}

	override fun takeIfrSucc(isTakeIfrSucc: Boolean) {
		this.isTakeIfrSucc = isTakeIfrSucc
	}

	override fun takeVisSucc(isTakeVisSucc: Boolean) {
		this.isTakeVisSucc = isTakeVisSucc
	}

	/**
	 * Only HumanScan and Measure/Scan use the frame; in any other mode it is ignored.
	 */
	override fun updateScanAndMeasure(y16: ShortArray) {
		if (ScanFaceView.Mode.HumanScan == mScanFaceView.curMode) {
			// Face detection runs on the pool thread, so the scan view is refreshed from that
			// thread and not from the caller's.
			ThreadPool.getInstance().executeRunnable {
				val result = presenter.detectFaceInfo()
				mScanFaceView.refreshBitmapForDector(y16, result.first, result.second)
			}
		} else if (ScanFaceView.Mode.Measure == mScanFaceView.curMode
			|| ScanFaceView.Mode.Scan == mScanFaceView.curMode) {
			// Measure and Scan only keep the latest frame; no detection is run for them.
			mScanFaceView.CalcMaxTemp = y16

		}
	}

	override fun changeSenceMode(mode: MainApp.ScenesType, lastScenesType: MainApp.ScenesType) {
		// A direct scene change is never an auto-apply, so the isotherm is always reset.
		changeSenceModeNative(mode, lastScenesType, false)
	}

	private fun changeSenceModeNative(nextScenesType: MainApp.ScenesType, lastScenesType: MainApp.ScenesType, isAutoApply: Boolean) {
		Log.i("${TAG}", "changeSenceModeNative = ${lastScenesType}")
		Log.i("${TAG}", "changeSenceModeNative = ${nextScenesType}")
		// All view changes run later on the main thread, after this method has returned.
		mHandler.post {
			when (nextScenesType) {
				MainApp.ScenesType.SightingType -> {
					nightModePopup?.setNightMode(NightModePopup.NightMode.NATURE)
					Log.d("changeSenceMode", "type  is is NightMode")
					requireView().findViewById<FrameLayout>(R.id.more_fl).visibility=View.GONE
					requireView().findViewById<FrameLayout>(R.id.night_see_mode_fl).visibility=View.VISIBLE
					requireView().findViewById<ImageView>(R.id.more).setImageResource(R.drawable.btn_home_nav_toolkit_sighting_selector)
					// Removing a view that is not a child does nothing, so this is harmless when
					// the scan view is already detached.
					requireView().findViewById<FrameLayout>(R.id.scanface_container).removeView(mScanFaceView)
					setColorTapVisble(false)
					var mPaletteIndex = presenter.initPalettePop(false)
					coloredTapeView.setCurrentIndex(mPaletteIndex)
					setColoredTapeViewIndex(mPaletteIndex)
					// An auto-applied change keeps the current isotherm; only a direct change
					// clears it.
					if (isAutoApply){
						Log.d("changeSenceMode", "native  $isAutoApply")
					}else{
						setNoneIsoTherm()
					}
					clearAnalyser()
					closeHomePip()
					checkContainHighLowCursor(false)
					requireView().findViewById<ImageView>(R.id.guide_photo_video).isClickable = true
					requireView().findViewById<ImageView>(R.id.btn_palette).setImageResource(R.drawable.label_color_normal)
					requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container).visibility = View.VISIBLE
					requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.VISIBLE
					// The photo/video switch is shown only when MainApp.isSightingType is set; the
					// common branch always hides it.
					if (MainApp.isSightingType) {
						requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).visibility = View.VISIBLE
					}
					// A value of 1 shows the picture icon; any other value shows the video icon.
					if (mPhotoVideoType == 1) {
						requireView().findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.picture)
					} else {
						requireView().findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.video_end)
					}
					requireView().findViewById<ImageView>(R.id.btn_palette).isClickable = true
					requireView().findViewById<ImageView>(R.id.btn_adjust).isClickable = true
					requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).isClickable = true
					updateUIByMeasureMode(MainApp.ScenesType.SightingType, isAutoApply)
					initMediaType()
					initImageScrollPicker()
				}
				MainApp.ScenesType.HumanBodyType -> {
					nightModePopup?.setNightMode(NightModePopup.NightMode.NATURE)
					Log.d("changeSenceMode", "type  is  HumanMode  native   $isAutoApply")
					requireView().findViewById<FrameLayout>(R.id.more_fl).visibility=View.GONE
					requireView().findViewById<FrameLayout>(R.id.night_see_mode_fl).visibility=View.VISIBLE
					requireView().findViewById<ImageView>(R.id.more).setImageResource(R.drawable.btn_home_nav_toolkit_selector)
					// Removing before adding makes sure the scan view is attached exactly once,
					// because addView throws if the child already has a parent.
					requireView().findViewById<FrameLayout>(R.id.scanface_container).removeView(mScanFaceView)
					requireView().findViewById<FrameLayout>(R.id.scanface_container).addView(mScanFaceView)
					if (isAutoApply){
						Log.d("changeSenceMode", "native  $isAutoApply")
					}else{
						setNoneIsoTherm()
					}
					setColorTapVisble(false)
					clearAnalyser()
					closeHomePip()

					var mPaletteIndex = presenter.initPalettePop(false)
					coloredTapeView.setCurrentIndex(mPaletteIndex)
					Log.d("changeSenceMode", "  setReStartAndLoopTime mPaletteIndex  is $mPaletteIndex")
					setColoredTapeViewIndex(mPaletteIndex)
					// Only the human-body scene passes true here; the other scenes pass false.
					checkContainHighLowCursor(true)
					requireView().findViewById<ImageView>(R.id.guide_photo_video).isClickable = true
					requireView().findViewById<ImageView>(R.id.btn_palette).setImageResource(R.drawable.label_color_normal)
					requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container).visibility = View.VISIBLE
					requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.VISIBLE

					if (mPhotoVideoType == 1) {
						requireView().findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.picture)
					} else {
						requireView().findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.video_end)
					}
					requireView().findViewById<ImageView>(R.id.btn_palette).isClickable = true
					requireView().findViewById<ImageView>(R.id.btn_adjust).isClickable = true
					requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).isClickable = true
					updateUIByMeasureMode(MainApp.ScenesType.HumanBodyType, isAutoApply)
					initMediaType()
					initImageScrollPicker()
				}
				else -> {
					nightModePopup?.setNightMode(NightModePopup.NightMode.NATURE)
					Log.d("changeSenceMode", "type  is  CommonMode")
					requireView().findViewById<FrameLayout>(R.id.more_fl).visibility=View.GONE
					requireView().findViewById<FrameLayout>(R.id.night_see_mode_fl).visibility=View.VISIBLE
					requireView().findViewById<ImageView>(R.id.more).setImageResource(R.drawable.btn_home_nav_toolkit_selector)
					requireView().findViewById<FrameLayout>(R.id.scanface_container).removeView(mScanFaceView)
					setColorTapVisble(true)
					var mPaletteIndex = presenter.initPalettePop(false)
					coloredTapeView.setCurrentIndex(mPaletteIndex)
					setColoredTapeViewIndex(mPaletteIndex)
					if (isAutoApply){
						Log.d("changeSenceMode", "native  $isAutoApply")
					}else{
						setNoneIsoTherm()
					}
					clearAnalyser()
					closeHomePip()
					checkContainHighLowCursor(false)
					requireView().findViewById<ImageView>(R.id.guide_photo_video).isClickable = true
					requireView().findViewById<ImageView>(R.id.btn_palette).setImageResource(R.drawable.label_color_normal)
					requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container).visibility = View.VISIBLE
					requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.VISIBLE
					requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).visibility = View.GONE

					if (mPhotoVideoType == 1) {
						requireView().findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.picture)
					} else {
						requireView().findViewById<ImageView>(R.id.guide_photo_video).setImageResource(R.drawable.video_end)
					}
					requireView().findViewById<ImageView>(R.id.btn_palette).isClickable = true
					requireView().findViewById<ImageView>(R.id.btn_adjust).isClickable = true
					requireView().findViewById<ModeSwitchView>(R.id.picture_video_swicth).isClickable = true
					updateUIByMeasureMode(MainApp.ScenesType.CommonType, isAutoApply)
					initMediaType()
					initImageScrollPicker()
				}
			}

			// These steps run for every scene, so the colored tape is always unlocked and the
			// dimming icon goes back to auto after a change.
			requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setLock(false)
			requireView().findViewById<ImageView>(R.id.manual_dimming).setImageResource(R.drawable.color_auto)

			initAdjustPop()
			//把人脸识别的线程、手动点击对焦的线程start一下
			auFocusShow.startRoughQueueFlagThread()
			auFocusShow.startCancleRunable()
			//设置温度单位
			setTemperatureUnit()

		}
	}

	/**
	 * Hides the tape by giving it a 0×0 size instead of changing its visibility; showing it
	 * restores wrap-content placement at the right edge, centered vertically.
	 */
	private fun setColorTapVisble(visible: Boolean)
	{
		if (visible){
			val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			lp.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
			requireView().findViewById<LinearLayout>(R.id.colortape_layout).layoutParams = lp
		} else {
			requireView().findViewById<LinearLayout>(R.id.colortape_layout).layoutParams = FrameLayout.LayoutParams(0, 0)
		}
	}

}
