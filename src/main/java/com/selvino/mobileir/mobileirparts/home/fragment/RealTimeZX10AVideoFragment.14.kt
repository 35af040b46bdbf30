package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.Bitmap
import android.graphics.PointF
import android.media.ThumbnailUtils
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.valvatec.modules.analyser.AnalyserRect
import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.Isotherm
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.album.activity.AlbumActivity
import com.selvino.mobileir.mobileirparts.album.activity.ImageActivity
import com.selvino.mobileir.mobileirparts.base.BaseActivity
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.jni.EqualLine
import com.selvino.mobileir.mobileirparts.model.ImageScrollModel
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette
import com.selvino.mobileir.mobileirparts.utils.BitmapUtils
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.selvino.mobileir.mobileirparts.utils.checkPermissionsNoRequest
import com.selvino.mobileir.mobileirparts.view.NoTouchLayout
import com.selvino.mobileir.mobileirparts.view.switchcolorview.MainRightLayout
import com.selvino.mobileir.mobileirparts.view.switchcolorview.ModeSwitchView
import com.selvino.mobileir.mobileirparts.view.widget.ImageScrollPicker
import com.selvino.mobileir.mobileirparts.view.widget.StringScrollPicker
import kotlin.math.abs

/**
 * Fragment that drives the real-time infrared video screen.
 */
class RealTimeZX10AVideoFragment : BaseFragment(), RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter> {
    // 播放模式：仅红外
    var MODE_ONLY_IR = 1
    /**
     * Default temperature range from which isotherm thresholds are derived.
     */
    private var minTemp: Float = -20.0f
    private var maxTemp: Float = 550.0f

    private var minY16T: Short = 0
    private var maxY16T: Short = 0

    /**
     * Volatile so that writes from other threads are seen at once.
     */
    @Volatile
    internal var isIfrPipShowMode: Boolean = false

    //低色带等温线color
    private var lowIsothermColor = 0x0000ff
    //中等温线color
    private var middleIsothermColor = 0x00ffff
    //高等温线color
    private var hightIsothermColor = 0xff0000


    /**
     * True whenever an isotherm type other than None has been applied.
     */
    internal var isAddIsotherm = false

    private val mIsotherm: Isotherm = Isotherm()
    private val equalLine: EqualLine = EqualLine()


    /**
     * The handler is bound to the main looper and handles no messages; it is used only to post
     * work.
     */
    internal val mHandler = object : Handler(Looper.getMainLooper()) {}


    private var mModeSwitchView: ModeSwitchView? = null



    internal var isVisOpen: Boolean = false
    /**
     * Volatile so that writes from other threads are seen at once; closeHomePip checks it before
     * changing modes.
     */
    @Volatile
    internal var isIfrSurfaceViewLoadSucc: Boolean = false


    private val imageModeScrollPickerDatas: List<ImageScrollModel> = ArrayList()

    internal lateinit var mManagerAnalyser: ManagerAnalyser

    private enum class GuideAlbumJumpStrategy { Album, Image }

    internal fun changeDimmingState(analysersInterface: AnalysersInterface?) {
        // Dimming is only sent when the selected analyser is a rectangle with area dimming on.
        // Anything else, including null, switches it off.
        if (analysersInterface is AnalyserRect && analysersInterface.isAreaDimmingOpen) {
            requireView().findViewById<ImageView>(R.id.area_dimmen_switch_iv).isSelected = true
            val point1: PointF = analysersInterface.point1
            val point2: PointF = analysersInterface.point2
            val startX: Int = point1.x.toInt()
            val startY: Int = point1.y.toInt()
            val endX: Int = point2.x.toInt()
            val endY: Int = point2.y.toInt()
            // The corners may arrive in any order, so width and height come from abs. For example,
            // (200,150) and (50,30) give w = 150 and h = 120, while the start and end points are
            // passed unsorted.
            val width: Int = abs(startX - endX)
            val height: Int = abs(startY - endY)
            presenter.setAreaDimming(opType = 0x01,
                    startX = startX,
                    startY = startY,
                    endX = endX,
                    endY = endY,
                    w = width,
                    h = height
            )
        } else {
            requireView().findViewById<ImageView>(R.id.area_dimmen_switch_iv).isSelected = false
            // Called with no arguments, setAreaDimming falls back to its defaults.
            presenter.setAreaDimming()
        }
    }

    /**
     * Colors are refreshed first so the branch taken below reads the current values. The type
     * re-applied is the one already stored in mIsotherm.
     */
    override fun operateIsothermState() {
        setIsothermColor()
        operateIsotherm(mIsotherm.isothermType)
    }

    /**
     * Each branch updates the tape view with temperatures and equalLine with Y16 values, then
     * hands both to the presenter. The type codes used are None 0, High 1, Low 2, HighLow 3,
     * Middle 4, so they do not follow the enum's order.
     */
    private fun operateIsotherm(it: Isotherm.IsothermType) {
        when (it) {
            Isotherm.IsothermType.None //无等温线模式-关闭等温线
            -> {
                isAddIsotherm = false
                mIsotherm.isothermType = Isotherm.IsothermType.None
                requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColoredTapeIsotherm(mIsotherm, false)
                equalLine.setType(0)
                presenter.setEqualLine(equalLine, mIsotherm)
            }
            Isotherm.IsothermType.High //高等温线模式-开启高等温线
            -> {
                // While the colored tape is locked, no isotherm can be turned on and only a toast
                // is shown. The None branch skips this check, so turning isotherms off always
                // works.
                if (!requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock) {
                    isAddIsotherm = true
                    mIsotherm.isothermType = Isotherm.IsothermType.High
                    // A single threshold defaults to the middle of the range. With the default -20
                    // to 550 that is (550 + -20) / 2 = 265.
                    val differenceTemp: Float = (maxTemp + minTemp) / 2 ////默认高等温线开一半
                    mIsotherm.highTemperature = differenceTemp
                    mIsotherm.color = hightIsothermColor
                    requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColoredTapeIsotherm(mIsotherm, false)
                    equalLine.setType(1)
                    // Short operands are widened to Int before the sum, so maxY16T + minY16T
                    // cannot wrap before halving. The result is then narrowed back with toShort.
                    val highY16t: Short = ((maxY16T + minY16T) / 2).toShort()
                    equalLine.setHighY16(highY16t)
                    equalLine.setColor(hightIsothermColor)
                    presenter.setEqualLine(equalLine, mIsotherm)
                } else {
                    Toast.makeText(requireActivity(), getStr(R.string.lock_tip), Toast.LENGTH_SHORT).show()
                }
            }
            Isotherm.IsothermType.Low //低等温线模式-开启低等温线
            -> {
                if (!requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock) {
                    isAddIsotherm = true
                    mIsotherm.isothermType = Isotherm.IsothermType.Low
                    val differenceTemp: Float = (maxTemp + minTemp) / 2 ////默认低等温线开一半
                    mIsotherm.lowTemperature = differenceTemp
                    mIsotherm.color = lowIsothermColor
                    requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColoredTapeIsotherm(mIsotherm, false)
                    equalLine.setType(2)
                    val lowY16t: Short = ((maxY16T + minY16T) / 2).toShort()
                    equalLine.setLowY16(lowY16t)
                    equalLine.setColor(lowIsothermColor)
                    presenter.setEqualLine(equalLine, mIsotherm)
                } else {
                    Toast.makeText(requireActivity(), getStr(R.string.lock_tip), Toast.LENGTH_SHORT).show()
                }
            }
            Isotherm.IsothermType.Middle //中等温线模式-开启中等温线
            -> {
                if (!requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock) {
                    isAddIsotherm = true
                    mIsotherm.isothermType = Isotherm.IsothermType.Middle
                    // Thirds of the range. With -20 to 550 the span is 570, giving high = 380 - 20
                    // = 360 and low = 190 - 20 = 170.
                    val differenceHighTemp: Float = (maxTemp - minTemp) * 2 / 3 + minTemp
                    val differenceLowTemp: Float = (maxTemp - minTemp) / 3 + minTemp
                    mIsotherm.highTemperature = differenceHighTemp
                    mIsotherm.lowTemperature = differenceLowTemp
                    mIsotherm.color = middleIsothermColor
                    requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColoredTapeIsotherm(mIsotherm, false)
                    equalLine.setType(4)
                    // Multiplying before the integer division keeps precision. With min 100 and
                    // max 400 the high value is 300 * 2 / 3 + 100 = 300, and the low value below
                    // is 300 / 3 + 100 = 200.
                    val highY16t: Short = (((maxY16T - minY16T) * 2 / 3) + minY16T).toShort()
                    equalLine.setHighY16(highY16t)
                    val lowY16t: Short = (((maxY16T - minY16T) / 3) + minY16T).toShort()
                    equalLine.setLowY16(lowY16t)
                    equalLine.setColor(middleIsothermColor)
                    presenter.setEqualLine(equalLine, mIsotherm)
                } else {
                    Toast.makeText(requireActivity(), getStr(R.string.lock_tip), Toast.LENGTH_SHORT).show()
                }
            }
            Isotherm.IsothermType.HighLow //高低等温线模式-开高低等温线
            -> {
                if (!requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock) {
                    isAddIsotherm = true
                    mIsotherm.isothermType = Isotherm.IsothermType.HighLow
                    val differenceHighTemp: Float = (maxTemp - minTemp) * 2 / 3 + minTemp
                    val differenceLowTemp: Float = (maxTemp - minTemp) / 3 + minTemp
                    mIsotherm.highTemperature = differenceHighTemp
                    mIsotherm.lowTemperature = differenceLowTemp
                    // HighLow uses the high color for the upper line and the low color as the
                    // second color, on both the tape and equalLine.
                    mIsotherm.color = hightIsothermColor
                    mIsotherm.otherColor = lowIsothermColor
                    requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColoredTapeIsotherm(mIsotherm, false)
                    equalLine.setType(3)
                    val highY16t: Short = (((maxY16T - minY16T) * 2 / 3) + minY16T).toShort()
                    equalLine.setHighY16(highY16t)
                    val lowY16t: Short = (((maxY16T - minY16T) / 3) + minY16T).toShort()
                    equalLine.setLowY16(lowY16t)
                    equalLine.setColor(hightIsothermColor)
                    equalLine.setOtherColor(lowIsothermColor)
                    presenter.setEqualLine(equalLine, mIsotherm)
                } else {
                    Toast.makeText(requireActivity(), getStr(R.string.lock_tip), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
            }
        }
    }

    companion object {
        // 区域调光开启时不允许切换等温线
        private fun onIsothermTypeSelected(
          fragment: RealTimeZX10AVideoFragment,
          it: Isotherm.IsothermType,
        ) = if (fragment.mManagerAnalyser.analyserDimmingState) Toast.makeText(fragment.requireActivity(),
                fragment.getStr(R.string.close_area_dimmen_tip),
                Toast.LENGTH_SHORT).run {
            // When area dimming is on, the isotherm type is left unchanged and only a toast is
            // shown. Both branches of the expression yield Unit.
            show()
        } else {
          fragment.operateIsotherm(it)
        }
    }

    internal fun closeHomePip() {
        checkPermissionsNoRequest(requireActivity()) {
            // This only acts when the IR surface is loaded and visible-light video is open.
            // Clearing isVisOpen first makes further calls do nothing until it is set again.
            if (isIfrSurfaceViewLoadSucc && isVisOpen) {
                isVisOpen = false
                // Records that the home screen went from picture-in-picture to full screen IR.
                isIfrPipShowMode = true//表示首页从画中画切换到了全屏
                changeVideoMode(MODE_ONLY_IR)
                requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).setSelectedPosition(1, true)
            }
        }
    }

    private fun showNightSeeMode() {
        when (MainApp.scenesType) {
            MainApp.ScenesType.SightingType //红外枪
            -> {
                //图片工具
                if (requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected) {
                    requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected = false
                    requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.VISIBLE
                    requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_tool_cabinet).visibility = View.GONE
                } else {
                    // Any open popup is closed before the tool picker takes the media-type
                    // picker's place.
                    closePopup()
                    requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected = true
                    requireView().findViewById<StringScrollPicker>(R.id.ssp_media_type).visibility = View.GONE
                    requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).visibility = View.VISIBLE
                    requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setData(imageModeScrollPickerDatas)
                    val imageModel: Int = (presenter.getImageModel())
                    refreshIspView(imageModel)
                    // The position comes from the presenter's image model and is set after
                    // setData, so it indexes the list just loaded.
                    requireView().findViewById<ImageScrollPicker>(R.id.isp_tool_cabinet).setSelectedPosition(imageModel, false)
                    requireView().findViewById<TextView>(R.id.tv_tool_cabinet).visibility = View.VISIBLE
                }
            }
            else -> {
                //夜视模式
                if (requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected) {
                    requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected = false
                    setMode(0x01)
                    mModeSwitchView?.updateLayout(mPhotoVideoType)
                } else {
                    requireView().findViewById<ImageView>(R.id.night_see_mode).isSelected = true
                    setMode(0x02)
                    mModeSwitchView?.updateLayout(mPhotoVideoType)
                }
            }
        }
    }

    override fun getBottomBarView(): View = requireView().findViewById<MainRightLayout>(R.id.realtime_bottom_bar)
    override fun setColoredTapeViewIndex(index: Int) {
        // Adjustment is disabled only for the HUMAN palette in ZX05A human scan mode. The
        // container is dimmed and intercepts touches there, and every other index restores it.
        if (MainApp.isZX05AHumanScanMode() && index == Palette.HUMAN.index) {
            //人体调整不可用，
            requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container).alpha = 0.5f
            requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container).setCanIntercepTouch(true)
        } else {
            requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container).alpha = 1f
            requireView().findViewById<NoTouchLayout>(R.id.btn_adjust_container).setCanIntercepTouch(false)
        }
    }

    override fun getColoredTapeView() = requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view)

    internal fun getStr(strId: Int) = requireActivity().getString(strId)
    override fun showLastPic(path: String?) {
        if (path == null) {
            guideAlbumJumpStrategy(GuideAlbumJumpStrategy.Album, AlbumActivity::class.java)
            return
        }
        // A missing path or an undecodable file both fall back to the album screen.
        val bitmapFromPath: Bitmap? = FileUtils.getBitmapFromPath(path, 100, 100)
        if (bitmapFromPath == null) {
            guideAlbumJumpStrategy(GuideAlbumJumpStrategy.Album, AlbumActivity::class.java)
            return
        }
        val bitmapRoundCorner: Bitmap = BitmapUtils.makeRoundCorner(bitmapFromPath)
        guideAlbumJumpStrategy(GuideAlbumJumpStrategy.Image, ImageActivity::class.java, path, bitmapRoundCorner)
        bitmapFromPath.recycle()
    }

    override fun showLastVideo(path: String?) {
        if (path == null) {
            guideAlbumJumpStrategy(GuideAlbumJumpStrategy.Album, AlbumActivity::class.java)
            return
        }
        val bitmap:Bitmap? = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND)
        // The 100 x 100 size matches the decode size used for pictures.
        val bitmap2:Bitmap? = ThumbnailUtils.extractThumbnail(bitmap, 100, 100, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
        if (bitmap2 == null) {
            guideAlbumJumpStrategy(GuideAlbumJumpStrategy.Album, AlbumActivity::class.java)
            return
        }
        val bitmapRoundCorner: Bitmap = BitmapUtils.makeRoundCorner(bitmap2)
        guideAlbumJumpStrategy(GuideAlbumJumpStrategy.Image, ImageActivity::class.java, path, bitmapRoundCorner)
        bitmap?.recycle()
        bitmap2.recycle()
    }

    private fun guideAlbumJumpStrategy(
      guideAlbumJumpStrategy: GuideAlbumJumpStrategy,
      clazz: Class<out BaseActivity>,
      path: String = "",
      bitmapRoundCorner: Bitmap? = null
    ) {
        // Posting to the main-looper handler runs the jump on the main thread after the current
        // call returns. The album case uses the empty path and null bitmap defaults.
        mHandler.post { jumpToAlbum(this, guideAlbumJumpStrategy, bitmapRoundCorner, clazz, path) }
    }
}
