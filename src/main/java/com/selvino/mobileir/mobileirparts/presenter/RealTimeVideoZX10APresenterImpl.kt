/*
 * Drives the live infrared screen of this device: it builds a palette strip popup, or a YUV strip
 * on YUV modules, and routes each tap into a camera command plus a local recolour. While the strip
 * is open, a background thread re-renders its thumbnails from the current Y16 frame every 40 ms. A
 * custom-palette popup is handed the presenter's Y16 buffer and EqualLine, and gets fresh mapping
 * data once after the custom entry is tapped, through the isUpdateY82CustomPalettePopupWindow
 * flag. The class also takes infrared and visible snapshots, where the visible JPEG is named from
 * the last infrared picture path. It also records screen video, which ends with a database entry.
 * initPalettePop must run before paletteAction or palettePopupShow so the popups and the vertical
 * offset exist.
 */
package com.selvino.mobileir.mobileirparts.presenter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.valvatec.devices.BaseDeviceConfig
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseRealTimeImpl
import com.selvino.mobileir.mobileirparts.db.GuideFile
import com.selvino.mobileir.mobileirparts.db.dbhelper.GuideFileHelper
import com.selvino.mobileir.mobileirparts.home.view.AnalyserIfrCameraShow
import com.selvino.mobileir.mobileirparts.inter.BaseRealTimeInterface
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.jni.EqualLine
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.model.PaletteModel
import com.selvino.mobileir.mobileirparts.model.PaletteYuvModel
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette
import com.selvino.mobileir.mobileirparts.utils.MediaUtils
import com.selvino.mobileir.mobileirparts.utils.OtherUtils
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import com.selvino.mobileir.mobileirparts.utils.StringUtils
import com.selvino.mobileir.mobileirparts.utils.ThreadPool
import com.selvino.mobileir.mobileirparts.view.popup.RealTimeVideoCustomPalettePopupWindowCommon
import com.selvino.mobileir.mobileirparts.view.popup.RealTimeVideoPalettePopup
import com.selvino.mobileir.mobileirparts.view.popup.RealTimeVideoPaletteYuvPopup

import java.io.BufferedOutputStream
import java.io.FileOutputStream
import kotlin.concurrent.thread

/**
 * The view is cast to BaseRealTimeInterface for the base class, so the object passed in must
 * implement that interface too, or construction throws ClassCastException.
 */
class RealTimeVideoZX10APresenterImpl(
    mDeviceConfig: BaseDeviceConfig,
    private val realTimeVideoView: RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter>,
    private val ctx: Context
) : BaseRealTimeImpl(realTimeVideoView as BaseRealTimeInterface, ctx), RealTimeVideoContract.Presenter {

    override val TAG = "ZX10APresenterImpl"
    /******************* 调色板 */
    /**色板弹窗显示成功*/
    @Volatile
    private var isPalettePopShow: Boolean = false
    /**当前色板*/
    @Volatile
    private var currentPaletteIndex: Int = 2
    /**最后一次色板，用于恢复*/
    private var lastPaletteIndex: Int = -1
    /**所有的色板*/
    private var mPaletteList: ArrayList<PaletteModel> = ArrayList()
    /**预览图显示和弹窗显示宽高都一样*/
    private var mIrWidth: Int = 0
    /**
     * mIrWidth and mIrHeight are filled swapped from the device's normal height and width, e.g. a
     * 256-wide, 192-tall sensor gives mIrWidth 192, mIrHeight 256 and a 49152-sample Y16 buffer.
     */
    private var mIrHeight: Int = 0
    /** 弹窗显示的Y16数组 */
    private var mY16Array: ShortArray? = null


    private var mPalettePopup: RealTimeVideoPalettePopup? = null
    /** A YUV camera's strip (its config lists PaletteYuvModel), shown in place of mPalettePopup */
    private var mPaletteYuvPopup: RealTimeVideoPaletteYuvPopup? = null
    /**
     * Filtered once at construction; for configs that list plain PaletteModel entries this list is
     * empty.
     */
    private val mPaletteYuvList = mDeviceConfig.getPalettelList().filterIsInstance<PaletteYuvModel>()
    /**
     * Computed in initPalettePop and used by palettePopupShow; stays 0 until initPalettePop runs.
     */
    private var mPalettePopupOffY: Int = 0
    /**
     * Each palettePopupShow starts a new thread and overwrites this reference, so canclePalettePop
     * can join only the latest one.
     */
    var palettePopupShowThread: Thread? = null
    private lateinit var mRealTimeVideoCustomPalettePopupWindowCommon: RealTimeVideoCustomPalettePopupWindowCommon
    /**自定义色板更新使用 用于切换伪彩和色板*/
    @Volatile
    private var isUpdateY82CustomPalettePopupWindow: Boolean = false
    /**
     * When true as palettePopupShow runs and the custom popup is not showing, that method reopens
     * it and clears the flag; nothing in this class sets it true.
     */
    @Volatile
    var mRealTimeVideoCustomPalettePopupWindowClosed: Boolean = false

    /******************* 图片拍照 */
    private var mLastPicPath: String? = null
    /** 红外快照是否成功 */
    private var isTakeIfrSucc: Boolean = false
    /** 可见光快照是否成功 */
    private var isTakeVisSucc: Boolean = false

    /**
     * mY16Array and mEqualLine must exist before the custom popup is built, because they are
     * passed to it with !! assertions.
     */
    init {
        realTimeVideoView.presenter = this
        // 弹窗的宽对应成像的高 弹窗的高对应成像的宽
        this.mIrWidth = mDeviceConfig.getIfrNoramlHeight()
        this.mIrHeight = mDeviceConfig.getIfrNormalWidth()
        mY16Array = ShortArray(mIrWidth * mIrHeight)
        mEqualLine = EqualLine()
        // The same EqualLine later feeds setMapping in the refresh loop.
        mEqualLine?.type = 0
        // The refresh loop copies frame data into mY16Array in place and never replaces the array
        // object handed over here.
        mRealTimeVideoCustomPalettePopupWindowCommon = RealTimeVideoCustomPalettePopupWindowCommon(
            ctx, mIrWidth, mIrHeight, mY16Array!!, mEqualLine!!)
        // List order matters: positions double as Palette ordinals and the last entry is treated
        // as the custom palette.
        mPaletteList = ArrayList(mDeviceConfig.getPalettelList().filterIsInstance<PaletteModel>()) // YUV cameras list PaletteYuvModel: none here
    }


    /*
     *###########################################################
     * Palette View Action 调色板
     *###########################################################
     */
    /**
     * 初始化色板弹窗 和 显示/隐藏
     * @return 当前的索引
     */
    override fun initPalettePop(palettePopShow: Boolean): Int {
        currentPaletteIndex = getCurrPaletteIndex()
        this.isPalettePopShow = palettePopShow
        // Only the current palette's entry ends up with select true.
        for (index in mPaletteList.indices) {
            mPaletteList[index].select = index == currentPaletteIndex
        }
        mPalettePopup = RealTimeVideoPalettePopup(ctx, mPaletteList)
        // Every later lookup uses mPaletteYuvPopup ?: mPalettePopup, so on YUV modules the YUV
        // strip is the one measured and shown.
        if (MainApp.isYuvModule()) mPaletteYuvPopup = initPaletteYuvPop()
        (mPaletteYuvPopup ?: mPalettePopup)?.contentView?.measure(0, 0)
        // 控制色板退出页面的位置
        val measuredHeight = (mPaletteYuvPopup ?: mPalettePopup)!!.contentView!!.measuredHeight
        // 按照高度算偏移 同时要考虑顶栏高度
        val topBarHeight: Int = ctx.resources.getDimensionPixelSize(R.dimen.top_bar_height)
        // Places the popup's bottom edge at the foot of a 4:3-tall area under the top bar, e.g.
        // top bar 48, screen width 1080 → 1080/3*4 = 1440, popup height 300 → offset 48 + 1440 −
        // 300 = 1188.
        mPalettePopupOffY = topBarHeight + ScreenUtils.getScreenWidth(ctx) / 3 * 4 - measuredHeight

        // Positions 0 to size−2 are regular palettes; the last position opens the custom palette
        // editor.
        mPalettePopup?.setListener(object : RealTimeVideoPalettePopup.ItemClickListener {

            override fun onItemClick(view: View, position: Int) {
                //实时图
                if (position in 0..(mPaletteList.size - 2)) {
                    realTimeVideoView.getColoredTapeView().setCurrentIndex(position)
                    // The previous palette is kept so the custom popup's cancel path has something
                    // to return to.
                    lastPaletteIndex = currentPaletteIndex
                    currentPaletteIndex = position
                    for (i in 0 until mPaletteList.size - 1) {
                        mPaletteList[i].select = i == currentPaletteIndex
                    }
                    // The loop above stops before the last entry, so the custom entry is cleared
                    // separately by its Palette.CUSTOM.index.
                    mPaletteList[Palette.CUSTOM.index].select = false
                    sendChangePaletteCmd(position)     // 先发送
                    // The list position is used directly as a Palette ordinal, so mPaletteList
                    // must follow Palette enum order.
                    changePalette(Palette.values()[position])
                } else if (position == (mPaletteList.size - 1)) {
                    lastPaletteIndex = currentPaletteIndex
                    currentPaletteIndex = position
                    for (i in 0 until mPaletteList.size - 1) {
                        mPaletteList[i].select = false
                    }
                    // The custom entry is marked selected even before the custom popup confirms a
                    // change.
                    mPaletteList[Palette.CUSTOM.index].select = true
                    // 显示自定义色板
                    isUpdateY82CustomPalettePopupWindow = true
                    mRealTimeVideoCustomPalettePopupWindowCommon.showAtLocation(realTimeVideoView.getColoredTapeView(), Gravity.CENTER, 0, 0)
                    mRealTimeVideoCustomPalettePopupWindowCommon.reset()
                }
            }

            override fun onFirstVisibleItemPosition(position: Int) {

            }

            override fun onLongItemClick(view: View?, position: Int) {

            }
        })
        mRealTimeVideoCustomPalettePopupWindowCommon.setListener(object :
            RealTimeVideoCustomPalettePopupWindowCommon.CustomPaletteChangedListener {
            // hasChanged true applies the custom palette and sends it to the camera; false
            // restores the palette saved in lastPaletteIndex when the custom entry was tapped.
            override fun onCustomPaletteChanged(hasChanged: Boolean) {
                if (hasChanged) {   // 更新
                    changePalette(Palette.CUSTOM)
                    realTimeVideoView.getColoredTapeView().setCurrentIndex(Palette.CUSTOM.index)
                    // 发送自定义色板
                    sendCustomChangePaletteCmd(getCurrPalette()!!)
                } else {            // 放弃 回到弹出框没开之前的色板
                    // lastPaletteIndex is the value the custom-entry tap stored before opening the
                    // popup.
                    currentPaletteIndex = lastPaletteIndex
                    realTimeVideoView.getColoredTapeView().setCurrentIndex(currentPaletteIndex)
                    for (i in 0 until mPaletteList.size - 1) {
                        mPaletteList[i].select = i == currentPaletteIndex
                    }
                    mPaletteList[Palette.CUSTOM.index].select = false
                    sendChangePaletteCmd(currentPaletteIndex)     // 先发送
                    changePalette(Palette.values()[currentPaletteIndex])
                }
            }
        })
        // Dismissing only logs; isPalettePopShow stays true, so the refresh thread keeps running
        // until dismissPalettePop or canclePalettePop clears it.
        mPalettePopup?.setOnDismissListener {
            Log.d(TAG, "Dismiss PalettePopup")
        }
        if (isPalettePopShow) {
            palettePopupShow()
        }
        // The index is returned so the caller can sync its own palette display.
        return currentPaletteIndex
    }

    /** The YUV strip, current palette marked; a tap sends the item's palette to the camera and recolours the picture */
    private fun initPaletteYuvPop() = RealTimeVideoPaletteYuvPopup(ctx, mPaletteYuvList).apply {
        // In the YUV strip, currentPaletteIndex holds an item's cmdInt rather than a list
        // position, and selection is found by matching cmdInt.
        mPaletteYuvList.forEach { it.isSelect = it.cmdInt == currentPaletteIndex }
        setListener(object : RealTimeVideoPaletteYuvPopup.ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                currentPaletteIndex = mPaletteYuvList[position].cmdInt
                mPaletteYuvList.forEach { it.isSelect = it.cmdInt == currentPaletteIndex }
                getAdapter().notifyDataSetChanged()
                sendChangePaletteCmd(currentPaletteIndex)
                // cmdInt is reused as a Palette ordinal here, so every YUV item's cmdInt must be a
                // valid Palette index.
                changePalette(Palette.values()[currentPaletteIndex])
            }

            override fun onFirstVisibleItemPosition(position: Int) {}

            override fun onLongItemClick(view: View?, position: Int) {}
        })
    }

    // 弹窗切换：色板单击弹框处理
    override fun paletteAction() {
        // The guard stops repeated taps from starting a second refresh thread while one is
        // running.
        if (!isPalettePopShow) {
            isPalettePopShow = true
            palettePopupShow()
        }
    }

    /**
     * 显示色板 同时开启一个线程查询色板更新
     */
    private fun palettePopupShow() {
        (mPaletteYuvPopup ?: mPalettePopup)?.showAtLocation(realTimeVideoView.getBottomBarView(), Gravity.START or Gravity.TOP, 0, mPalettePopupOffY)
        // 自定义色板之前被关闭时 重新显示
        if (mRealTimeVideoCustomPalettePopupWindowClosed &&
            !mRealTimeVideoCustomPalettePopupWindowCommon.isShowing) {
            mRealTimeVideoCustomPalettePopupWindowClosed = false
            mRealTimeVideoCustomPalettePopupWindowCommon.showAtLocation(realTimeVideoView.getColoredTapeView(),
                Gravity.CENTER, 0, 0)
        }
        // The loop checks the @Volatile isPalettePopShow each pass, so clearing it from the UI
        // thread ends the thread within about one pass.
        palettePopupShowThread = thread {
            while (isPalettePopShow) {
                // 快门的时候 不刷新
                if(!getShutting()) {
                    // Every regular entry whose show flag is set is re-rendered from the current
                    // frame into its display buffer; the last entry is skipped and drawn as the
                    // custom bitmap below.
                    for (i in 0 until mPaletteList.size - 1) {
                        if (mPaletteList[i].show)
                            imageY16ToBitmapCommon(
                                mPaletteList[i].display,
                                mPaletteList[i].raw_intarray
                            )
                    }
                    // The size guard keeps an empty or short list, as on YUV configs, from
                    // indexing past its end.
                    if (mPaletteList.size > Palette.CUSTOM.index) {
                        creatCustomBitmap(mPaletteList[Palette.CUSTOM.index].display, 1f / 3)
                    }
                    // Adapter and popup updates are posted to the handler instead of running on
                    // the worker thread.
                    handler.post {
                        mPalettePopup?.getAdapter()?.notifyDataSetChanged()
                        // The mapping is pushed once per custom-entry tap, because the flag is
                        // cleared right after.
                        if (isUpdateY82CustomPalettePopupWindow) {
                            // The frame is copied only when sizes match; otherwise the popup keeps
                            // its old samples but still receives the new mapping.
                            if (mRealTimeY16Array.size == mY16Array!!.size)
                                System.arraycopy(mRealTimeY16Array, 0, mY16Array!!, 0, mY16Array!!.size)
                            // With auto dimming the range comes from the frame's max and min
                            // temperatures, otherwise from the manual dimming limits; both are
                            // converted to Y16 values.
                            mRealTimeVideoCustomPalettePopupWindowCommon.setMapping(
                                mEqualLine!!,
                                getY16ByTemp(if (isAutoDimming) maxTemp else dimmingMaxT),
                                getY16ByTemp(if (isAutoDimming) minTemp else dimmingMinT),
                                isAutoDimming
                            )
                            isUpdateY82CustomPalettePopupWindow = false
                        }
                    }
                }
                // A 40 ms pause gives about 25 refreshes per second.
                OtherUtils.sleep(40)
            }
        }
    }


    /**
     * 返回 实时图显示的按钮时关闭
     */
    override fun dismissPalettePop() {
        // This only signals the refresh thread and does not wait for it to finish.
        isPalettePopShow = false
        mPalettePopup?.dismiss()
        mPaletteYuvPopup?.dismiss()
    }

    /**
     * 退出页面时结束线程、释放空间
     */
    override fun canclePalettePop() {
        isPalettePopShow = false
        // Blocks the caller until the loop exits, up to one render pass plus a 40 ms sleep; the
        // call is skipped if no thread was ever started.
        palettePopupShowThread?.join()
        mPalettePopup?.run {
            if (this.isShowing)
                this.dismiss()
            // Only the plain popup reference is cleared; the YUV popup is dismissed but kept.
            mPalettePopup = null
        }
        mPaletteYuvPopup?.dismiss()
    }

    /*
     *###########################################################
     * take view action 拍照/录像部分
     *###########################################################
     */

    override fun takeIfrPic(
        drawHideImageview: ImageView,
        analyserTempView: View,
        analyserManagerView: View,
        high_low_cursor_mark_show: ViewGroup,
        highLowType: Int
    ) {
        isTakeIfrSucc = false
        // The returned path is kept because takeVisPic derives its file name from it, so an
        // infrared shot must come first or the !! there throws.
        mLastPicPath = startTakePic(
            drawHideImageview,
            analyserTempView,
            analyserManagerView,
            high_low_cursor_mark_show,
            highLowType
        )
    }

    override fun takeVisPic(data: ByteArray) {
        isTakeVisSucc = false
        // Decoding, rotating and writing the JPEG run on the pool thread.
        ThreadPool.instance.executeRunnable {
            val fileNameByFilePath = StringUtils.getFileNameByFilePath(mLastPicPath!!)
            val visiblePic = SDCardUtils.createGuideFile(
                2, fileNameByFilePath, 1, ctx
            )
            var bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            val m = Matrix()
            m.reset()
            // Every shot is rotated 90°, and with camera id 1 it is also mirrored vertically.
            m.postRotate(90f)
            if (MainApp.getVisCameraId() == 1) { // 后置摄像头是(0),前置是(1)
                m.postScale(1f, -1f)
            }
            // For rotate degree 3 the bitmap is first transformed with the 90° matrix, then the
            // matrix is replaced by a plain 180° turn, so the second createBitmap adds 180°.
            // Otherwise only the first matrix is applied, once.
            if (MainApp.getRotateDegree() == 3) {
                bitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    m,
                    true
                )
                m.setRotate(180f)
            }
            val rotatedBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.width,
                bitmap.height, m, true
            )
            val bos = BufferedOutputStream(
                FileOutputStream(visiblePic)
            )
            // Saved as JPEG at quality 100 into the guide file created above.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
            bos.close()
            bitmap.recycle()
            // The media scanner call is posted to the handler; the success flags are set on the
            // pool thread.
            handler.post { MediaUtils.noticeMediaScanner(ctx, visiblePic.absolutePath) }
            isTakeVisSucc = true
            realTimeVideoView.takeVisSucc(true)
        }
    }

    override fun startVideoRecord(
        drawHideImageview: ImageView,
        analyserTempView: View,
        analyserManagerView: View,
        high_low_cursor_mark_show: ViewGroup,
        highLowType: Int
    ): Boolean {
        // The views and type are stored in base-class fields so later recording steps can reach
        // them.
        mDrawHideImageview = drawHideImageview
        mAnalyserTempView = analyserTempView
        mAnalyserManagerView = analyserManagerView
        mHighLowCursorMarkShow = high_low_cursor_mark_show
        mHighLowType = highLowType

        // 录像时 禁止触摸
        (mAnalyserManagerView as AnalyserIfrCameraShow).setDisallowTouch(true)

        // 开始录制屏幕 和保存目标路径
        startVideo()
        // The same expression is rebuilt in stopVideoRecord, so both name the same file as long as
        // videoPrefix is unchanged between the calls.
        val ifrPath = this.videoPrefix + ".mp4"
        return realTimeVideoView.startRecord(ifrPath)
    }

    override fun stopVideoRecord(): Boolean {
        // Inserts the database record first, then clears isRecording, notifies the media scanner,
        // shows a toast and reports the video path back to the view.
        fun insertVideoGuideFile() {
            val guideFile = GuideFile().apply {
                name = videoFileName
                shottime = this@RealTimeVideoZX10APresenterImpl.videoTimeMillis
                devices_type = MainApp.getDeviceType().ordinal
                measure_mode_type = MainApp.getScenesType().ordinal
                type = 1
                storage_type = 1
                highlowType = mHighLowType
                // The watermark switch is stored as 1 when on and 0 when off.
                logoType = if (AppSettingsManager.getWatermarkSwitch(ctx)) {
                    1
                } else {
                    0
                }
                emiss = AppSettingsManager.getEmissValue(ctx)
            }
            GuideFileHelper.getInstance().insertFile(guideFile)
            // A 50 ms pause runs after the insert and before isRecording is cleared.
            OtherUtils.sleep(50)
            isRecording = false
            val ifrPath = this@RealTimeVideoZX10APresenterImpl.videoPrefix + ".mp4"
            MediaUtils.noticeMediaScanner(ctx, ifrPath)
            OtherUtils.showToastShort(R.string.take_video_succ, ctx)
            takeIfrVideoSucc(ifrPath)
        }

        // 停止录制
        realTimeVideoView.stopRecord()
        (mAnalyserManagerView as AnalyserIfrCameraShow).setDisallowTouch(false)

        // 录制成功--插入数据库
        insertVideoGuideFile()

        // Read after insertVideoGuideFile has cleared isRecording.
        return this.getRecordState()
    }

    override fun takeIfrVideoSucc(mp4Path: String) {
        realTimeVideoView.showLastVideo(mp4Path)
    }

    override fun takeIfrPicSucc() {
        realTimeVideoView.showLastPic(mLastPicPath)
        // isTakeIfrSucc turns true only here, after the view has been given the last picture path.
        isTakeIfrSucc = true
        realTimeVideoView.takeIfrSucc(true)
    }

    /**
     * Relabels palettes from the string resource; that array needs at least as many entries as
     * mPaletteList, or the loop throws.
     */
    override fun notifyPalette() {
        val paletteArray = ctx.resources.getStringArray(R.array.palette_name_complete)
        for (i in 0 until mPaletteList.size) {
            mPaletteList[i].name = paletteArray[i]
        }
        // Only the plain popup's adapter is refreshed; the YUV strip is untouched.
        mPalettePopup?.getAdapter()?.notifyDataSetChanged()
    }
}
