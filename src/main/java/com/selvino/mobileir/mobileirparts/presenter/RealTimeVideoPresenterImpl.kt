/*
 * Runs the real-time infrared video screen. It drives a palette picker whose entries are live
 * previews of the current frame, a custom palette window, infrared and visible-light photo
 * capture, and video recording, and passes analysis and dimming calls through to the base class.
 * While the picker is shown, a background thread copies the current Y8 and Y16 frame from
 * nativeCore into shared buffers about every 40 ms. It renders that frame through each built-in
 * palette into the preview bitmaps and posts an adapter refresh to the handler. Clearing
 * isPalettePopShow stops that loop, and canclePalettePop also waits for it. takeVisPic names its
 * file from the path saved by the most recent takeIfrPic, so the infrared capture must come first.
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
import android.widget.PopupWindow

import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.Isotherm
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseRealTimeImpl
import com.selvino.mobileir.mobileirparts.inter.BaseRealTimeInterface
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.jni.EqualLine
import com.selvino.mobileir.mobileirparts.model.Palette
import com.selvino.mobileir.mobileirparts.utils.ImageFileCache
import com.selvino.mobileir.mobileirparts.utils.IrUtils
import com.selvino.mobileir.mobileirparts.utils.OtherUtils
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import com.selvino.mobileir.mobileirparts.utils.StringUtils
import com.selvino.mobileir.mobileirparts.utils.ThreadPool
import com.selvino.mobileir.mobileirparts.view.popup.RealTimeVideoCustomPalettePopupWindow
import com.selvino.mobileir.mobileirparts.view.popup.RealTimeVideoPalettePopup

import java.io.BufferedOutputStream
import java.io.FileOutputStream

/**
 * 视频实时Presenter
 *
 */

class RealTimeVideoPresenterImpl(
        private val realTimeVideoView: RealTimeVideoContract.View,
        private val ctx: Context)
    : BaseRealTimeImpl(realTimeVideoView as BaseRealTimeInterface, ctx), RealTimeVideoContract.Presenter {

    /**
     * Log tag used by the picker's dismiss listener.
     */
    private val TAG = "RealTimeImpl"

    // 调色板索引 [0 - 9]
    // 初始化为铁红
    @Volatile
    private var currentPaletteIndex = 2

    /**
     * Ten entries are assumed by the hard-coded index 9. Entries 0 to 8 carry preview bitmaps that
     * the worker redraws each frame, and entry 9 is the custom palette.
     */
    private val mPaletteList = ArrayList<Palette>()
    private var mPalettePopup: RealTimeVideoPalettePopup? = null
    /**
     * Kept so canclePalettePop can join the preview loop before dropping the picker.
     */
    var palettePopupShowThread: Thread? = null

    /**
     * Loop condition of the preview thread, written from the UI side. Setting it false lets the
     * worker end after its current pass.
     */
    @Volatile
    private var isPalettePopShow = false

    //Palette Pop偏移量
    private var mPalettePopupOffY: Int = 0

    /** 00黑白 01熔岩 02铁红 03热铁 04医疗 05北极 06彩虹1 07彩虹2 08黑热 */
    private var mPaletteArrayList: ArrayList<IntArray> = ArrayList(
            listOf(
                    IrUtils.palette2Array(ctx, R.raw.palette0),
                    IrUtils.palette2Array(ctx, R.raw.palette1),
                    IrUtils.palette2Array(ctx, R.raw.palette2),
                    IrUtils.palette2Array(ctx, R.raw.palette3),
                    IrUtils.palette2Array(ctx, R.raw.palette4),
                    IrUtils.palette2Array(ctx, R.raw.palette5),
                    IrUtils.palette2Array(ctx, R.raw.palette6),
                    IrUtils.palette2Array(ctx, R.raw.palette7),
                    IrUtils.palette2Array(ctx, R.raw.palette8)))

    // 拍照成功标记
    private var isTakeIfrSucc: Boolean = false
    /**
     * Reset before a visible capture starts and set only after the JPEG is written.
     */
    private var isTakeVisSucc: Boolean = false

    /**
     * Filled by the worker thread each pass. The size srcWidth * (srcHeight - srcRefLineHeight)
     * covers only the video area above the reference line.
     */
    private var mY8Array: ByteArray? = null
    /**
     * Separate copy handed to the custom palette window, so the worker can keep overwriting
     * mY8Array.
     */
    private var y8Array: ByteArray? = null
    /**
     * Y16 counterpart of mY8Array, filled in the same pass.
     */
    private var mY16Array: ShortArray? = null
    /**
     * Y16 copy for the custom palette window, refreshed only when
     * isUpdateY82CustomPalettePopupWindow asks for it.
     */
    private var y16Array: ShortArray? = null

    /**
     * Passed to every preview conversion. setEqualLine replaces it, and later passes then use the
     * new object.
     */
    private var mEqualLine: EqualLine? = null

    // 上次拍照图片路径
    private var mLastPicPath: String? = null

    /**
     * The custom palette window is created here because initPalettePop, palettePopupShow and
     * canclePalettePop use that lateinit field without a check.
     */
    init {
        realTimeVideoView.setPresenter(this)

        // 分割线以上的视频区域
        mY8Array = ByteArray(srcWidth * (srcHeight - srcRefLineHeight))
        y8Array = ByteArray(srcWidth * (srcHeight - srcRefLineHeight))

        mY16Array = ShortArray(srcWidth * (srcHeight - srcRefLineHeight))
        y16Array = ShortArray(srcWidth * (srcHeight - srcRefLineHeight))

        mEqualLine = EqualLine()
        mEqualLine?.setType(0)

        mRealTimeVideoCustomPalettePopupWindow = RealTimeVideoCustomPalettePopupWindow(ctx, y8Array, y16Array, mEqualLine)
    }

    /**
     * 初始化调色板Pop，包括Pop内调色板预览的生成和定时更新
     *
     * @param palettePopShow Pop显示标记
     */
    override fun initPalettePop(palettePopShow: Boolean) {
        this.isPalettePopShow = palettePopShow

        mPaletteList.clear()
        // palette_name must hold at least ten names, since index 9 is read. All names but the last
        // get a blank bitmap with width and height swapped relative to the frame.
        val paletteName = ctx.resources.getStringArray(R.array.palette_name)
        // 因为有自定义，所以这里有个10减一
        (0 until paletteName.size - 1).mapTo(mPaletteList) { i ->
            val bitmap = Bitmap.createBitmap(srcHeight - srcRefLineHeight, srcWidth, Bitmap.Config.ARGB_8888)
            if (i == currentPaletteIndex) Palette(true, paletteName[i], bitmap)
            else Palette(false, paletteName[i], bitmap)
        }
        // The custom entry shows a fixed drawable. The worker loops only up to size - 1, so it
        // never renders into this entry.
        val bitmap = ImageFileCache.getBitmap(ctx, R.drawable.custom_pic)
        if (currentPaletteIndex == 9) mPaletteList.add(Palette(true, paletteName[9], bitmap))
        else mPaletteList.add(Palette(false, paletteName[9], bitmap))

        mPalettePopup = RealTimeVideoPalettePopup(ctx, mPaletteList)

        // 计算Pop偏移量
        mPalettePopup?.contentView?.measure(0, 0)
        val popHeight = mPalettePopup?.contentView?.measuredHeight
        // The y offset is the top bar height plus a 3:4 area of the screen width, minus the popup
        // height, which puts the popup's bottom edge at that line. For example, a top bar of 100,
        // a width of 1080 and a popup of 300 give 100 + 1440 - 300 = 1240.
        mPalettePopupOffY = ctx.resources.getDimensionPixelSize(R.dimen.top_bar_height) + (ScreenUtils.getScreenWidth(ctx) / 3) * 4 - popHeight!!

        mPalettePopup?.setListener(object : RealTimeVideoPalettePopup.ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Positions 0 to 8 select built-in palettes, and the last position opens the
                // custom editor.
                if (position in 0 until mPaletteList.size - 1) {
                    realTimeVideoView.getColoredTapeView().setCurrentIndex(position)
                    currentPaletteIndex = position
                    for (idx in 0 until mPaletteList.size - 1) {
                        if (idx == currentPaletteIndex) mPaletteList[idx].isSelect = true
                        else mPaletteList[idx].isSelect = false
                    }

                    mPaletteList[9].isSelect = false

                    // This mapping must follow the order of mPaletteArrayList, because the preview
                    // for index i uses mPaletteArrayList[i].
                    when (position) {
                        0 -> changePalette(com.selvino.mobileir.mobileirparts.enumeration.Palette.WHITE_HOT)
                        1 -> changePalette(com.selvino.mobileir.mobileirparts.enumeration.Palette.FULGURITE)
                        2 -> changePalette(com.selvino.mobileir.mobileirparts.enumeration.Palette.IRON_RED)
                        3 -> changePalette(com.selvino.mobileir.mobileirparts.enumeration.Palette.HOT_IRON)
                        4 -> changePalette(com.selvino.mobileir.mobileirparts.enumeration.Palette.MEDICAL)
                        5 -> changePalette(com.selvino.mobileir.mobileirparts.enumeration.Palette.ARCTIC)
                        6 -> changePalette(com.selvino.mobileir.mobileirparts.enumeration.Palette.RAINBOW1)
                        7 -> changePalette(com.selvino.mobileir.mobileirparts.enumeration.Palette.RAINBOW2)
                        8 -> changePalette(com.selvino.mobileir.mobileirparts.enumeration.Palette.BLACK_HOT)
                    }
                } else if (position == mPaletteList.size - 1) {
                    currentPaletteIndex = position
                    for (idx in 0 until mPaletteList.size - 1)
                        mPaletteList[idx].isSelect = false
                    mPaletteList[9].isSelect = true

                    // Asks the worker to copy its next frame into the custom window's buffers on
                    // the UI thread.
                    isUpdateY82CustomPalettePopupWindow = true
                    mRealTimeVideoCustomPalettePopupWindow.showAtLocation(
                            realTimeVideoView.getColoredTapeView(), Gravity.CENTER, 0, 0)
                    mRealTimeVideoCustomPalettePopupWindow.reset()
                }
            }

            override fun onLongItemClick(view: View?, position: Int) {
            }
        })

        // Confirming a custom palette switches to CUSTOM, moves the colored tape to index 9 and
        // closes the editor.
        mRealTimeVideoCustomPalettePopupWindow.setListener(object : RealTimeVideoCustomPalettePopupWindow.CustomPaletteChangedListener {
            override fun onCustomPaletteChanged() {
                changePalette(com.selvino.mobileir.mobileirparts.enumeration.Palette.CUSTOM)
                realTimeVideoView.getColoredTapeView().setCurrentIndex(9)
                mRealTimeVideoCustomPalettePopupWindow.dismiss()
            }
        })

        mPalettePopup?.setOnDismissListener( object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                Log.d(TAG, "Dismiss PalettePopup")
            }
        })

        // Lets a caller rebuild the picker and show it right away, for example after it was torn
        // down.
        if (this.isPalettePopShow) {
            palettePopupShow()
        }
    }

    /**
     * 展示调色板Pop
     */
    override fun paletteAction() {
        // This guard stops a second worker thread from starting while one is still looping.
        if (!isPalettePopShow) {
            isPalettePopShow = true
            palettePopupShow()
        }
    }

    /**
     * Popup 修改 定时任务
     */
    private fun palettePopupShow() {
        mPalettePopup?.showAtLocation(realTimeVideoView.getBottomBarView(),
                Gravity.START or Gravity.TOP, 0, mPalettePopupOffY)
        // Reopens the custom editor only if canclePalettePop closed it while it was open.
        if (mRealTimeVideoCustomPalettePopupWindowClosed &&
                !mRealTimeVideoCustomPalettePopupWindow.isShowing()) {
            mRealTimeVideoCustomPalettePopupWindowClosed = false
            mRealTimeVideoCustomPalettePopupWindow.showAtLocation(
                    realTimeVideoView.getColoredTapeView(), Gravity.CENTER, 0, 0)
        }

        palettePopupShowThread = Thread(Runnable {
            // Each pass fetches one frame, renders it through all nine palettes and then sleeps.
            // Conversion runs off the UI thread, and only the adapter refresh is posted.
            while (isPalettePopShow) {
                // 获取当前Y8数据至底层buffer
                nativeCore?.getCurrentY8(mY8Array!!)

                nativeCore?.getCurrentY16(mY16Array!!)

                (0 until mPaletteList.size - 1).forEach { i ->
                    nativeCore?.convertY8ToImageWithoutResize(
                            mY8Array!!,
                            mY16Array!!,
                            mEqualLine!!,
                            mPaletteList[i].display,
                            mPaletteArrayList[i])
                }

                // While a shutter is in progress, the frame is still converted, but no refresh or
                // copy to the custom window is posted.
                if (!isShuttering) {
                    handler.post {
                        mPalettePopup?.adapter?.notifyDataSetChanged()
                        // 将当前帧拷贝给自定义调色板窗口
                        if (isUpdateY82CustomPalettePopupWindow) {
                            // Copying into y8Array and y16Array gives the custom window buffers
                            // that the next worker pass does not write into.
                            System.arraycopy(mY8Array, 0, y8Array, 0, y8Array!!.size)
                            System.arraycopy(mY16Array, 0, y16Array, 0, y16Array!!.size)
                            isUpdateY82CustomPalettePopupWindow = false
                            mRealTimeVideoCustomPalettePopupWindow.setData(
                                    y8Array,
                                    y16Array,
                                    mEqualLine)
                        }
                    }
                }
                // A 40 ms pause gives roughly 25 preview updates per second.
                OtherUtils.sleep(40)
            }
        })
        palettePopupShowThread?.start()
    }

    @Volatile
    private var isUpdateY82CustomPalettePopupWindow = false

    private lateinit var mRealTimeVideoCustomPalettePopupWindow: RealTimeVideoCustomPalettePopupWindow
    @Volatile
    var mRealTimeVideoCustomPalettePopupWindowClosed: Boolean = false

    /**
     * 调色板Pop消失，但是取消定时任务
     */
    override fun dismissPalettePop() {
        // The picker object is kept and the thread is not joined, so the worker may finish one
        // more pass after the popup is hidden.
        isPalettePopShow = false
        mPalettePopup?.dismiss()
    }

    /**
     * 调色板Pop消失，取消定时任务
     */
    override fun canclePalettePop() {
        isPalettePopShow = false
        // Blocks the caller until the worker leaves its loop, so no conversion writes into the
        // preview bitmaps after the picker is released.
        palettePopupShowThread?.join()
        if (mPalettePopup != null) {
            if (mPalettePopup!!.isShowing)
                mPalettePopup!!.dismiss()
            mPalettePopup = null
        }
        if (mRealTimeVideoCustomPalettePopupWindow.isShowing) {
            // Records that the editor was open, so the next palettePopupShow reopens it.
            mRealTimeVideoCustomPalettePopupWindowClosed = true
            mRealTimeVideoCustomPalettePopupWindow.dismiss()
        }
    }

    /**
     * 拍摄红外图片
     *
     * @param analyserTempView      Temperature
     * @param analyserManagerView   Analyser
     * @param high_low_cursor_mark_show     Mark
     * @param highLowType           高低温告警区域情况标记
     */
    override fun takeIfrPic(analyserTempView: View, analyserManagerView: View,
                            high_low_cursor_mark_show: ViewGroup, highLowType: Int) {
        isTakeIfrSucc = false
        // The returned path is reused by takeIfrPicSucc for the thumbnail and by takeVisPic to
        // name the visible image.
        mLastPicPath = startTakePic(analyserTempView, analyserManagerView, high_low_cursor_mark_show, highLowType)
    }

    /**
     * 拍摄可见光图片
     *
     * @param data onPictureTaken Data
     */
    override fun takeVisPic(data: ByteArray) {
        isTakeVisSucc = false
        ThreadPool.getInstance().executeRunnable {
            // This fails with a NullPointerException if no infrared picture path has been stored
            // yet.
            val mp4FileName = StringUtils.getFileNameByFilePath(mLastPicPath!!)

            val visFile =
                    SDCardUtils.createGuideFile(0x02, mp4FileName, 0x01, ctx)
            var bitmap =
                    BitmapFactory.decodeByteArray(data, 0, data.size)
            val m = Matrix()
            m.reset()
            // The frame is always rotated 90 degrees. For visCameraId 1, it is also mirrored
            // vertically after the rotation.
            m.postRotate(90f)

            if (MainApp.visCameraId == 1) {
                m.postScale(1f, -1f)
            }

            // When rotateDegree is 3, the rotate and mirror are applied to the bitmap first. The
            // matrix then becomes a plain 180-degree rotation for the second pass.
            if (MainApp.rotateDegree == 3) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
                m.setRotate(180f)
            }
            val newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
            var outStr: BufferedOutputStream
            outStr = BufferedOutputStream(FileOutputStream(visFile))
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStr)
            outStr.flush()
            outStr.close()
            bitmap.recycle()
            // The thumbnail update is posted to the UI thread, but takeVisSucc is called directly
            // from the pool thread.
            handler.post {
                realTimeVideoView.showLastPic(visFile.absolutePath)
            }

            isTakeVisSucc = true
            realTimeVideoView.takeVisSucc(isTakeVisSucc)
        }
    }

    /**
     * 录像
     */
    override fun startVideoRecord(): Boolean {
        return startVideo()
    }

    override fun stopVideoRecord(): Boolean {
        // After stopVideo, recordState is polled every 50 ms. The loop exits only once it reads
        // false, and it is then read again for the return value.
        stopVideo()
        while (recordState) {
            OtherUtils.sleep(50)
        }
        return recordState
    }

    override fun takeIfrVideoSucc(mp4Path: String) {
        realTimeVideoView.showLastVideo(mp4Path)
    }

    /**
     * 红外拍照成功并且截取附加信息后回调
     */
    override fun takeIfrPicSucc() {
        // Called after the infrared capture and its extra information are finished, and uses the
        // path stored by takeIfrPic.
        realTimeVideoView.showLastPic(mLastPicPath)
        isTakeIfrSucc = true
        realTimeVideoView.takeIfrSucc(isTakeIfrSucc)
    }

    /**
     * 调色板更改
     */
    override fun notifyPalette() {
        // Reloads the built-in palette names from resources and redraws the list. The custom
        // entry's name is left unchanged.
        val paletteName = ctx.resources.getStringArray(R.array.palette_name)
        (0 until mPaletteList.size - 1).forEach { i ->
            mPaletteList[i].name = paletteName[i]
        }
        mPalettePopup?.adapter?.notifyDataSetChanged()
    }

    override fun calcVideoAnalyserTemparature(
            analysersInterfaceList: java.util.ArrayList<AnalysersInterface>,
            isOpenAnalyserMeasure: Boolean) {
        setVideoAnalyser(analysersInterfaceList, isOpenAnalyserMeasure)
    }

    override fun setEqualLine(equalLine: EqualLine, isotherm: Isotherm) {
        // Stores the object for later preview conversions. The custom window keeps its previous
        // equal line until its next setData.
        mEqualLine = equalLine
        setEqualLineMode(equalLine, isotherm)
    }

    override fun getY16ByTemp(temp: Float): Short {
        return getY16(temp)
    }

    override fun sendDimming(maxTemperature: Float, minTemperature: Float, isAutoDimming: Boolean) {
        dimming(maxTemperature, minTemperature, isAutoDimming)
    }

    override fun getShutting(): Boolean {
        // Exposes the base class's shutter flag, which also gates the preview refresh.
        return isShuttering
    }
}
