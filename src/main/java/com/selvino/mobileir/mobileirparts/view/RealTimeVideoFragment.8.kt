/*
 * Shows live thermal video data: the presenter calls this fragment with each frame's hottest and
 * coldest points and with analyser readings, and the fragment converts them to the chosen unit
 * before pushing them to the colour tape, the high/low cursor marks and the analyser label list.
 * Unit index 0 keeps the received values, 1 goes through c2k and 2 through c2f. Messages on
 * mHandler drive the capture feedback. The colour tape is only ranged once a TAKE_IFR_SUCCESS
 * message has set isLoadIfrSucc. threadRefresh must run before updateAnalyserTemperature, because
 * it fills the list that method reads.
 */
package com.selvino.mobileir.mobileirparts.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.PointF
import android.media.ThumbnailUtils
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.view.View
import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.analyser.enumeration.AnalyserType
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.analyser.AlalyzeTemperature
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.engine.model.ParamLine
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.utils.BaseDataTypeConvertUtils
import com.selvino.mobileir.mobileirparts.utils.BitmapUtils
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.selvino.mobileir.mobileirparts.view.switchcolorview.MainRightLayout
import com.selvino.mobileir.mobileirparts.view.widget.RoundImageView

class RealTimeVideoFragment : Fragment(), RealTimeVideoContract.View, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set through takeIfrSucc and marked volatile, so a write made on another thread is seen by
     * readers of this flag.
     */
    @Volatile
    internal var isTakeIfrSucc = false
    @Volatile
    internal var isTakeVisSucc = false
    private var videoBitmap: Bitmap? = null
    private val mAnalyserList: MutableList<AlalyzeTemperature> = ArrayList()

    /**
     * 内部消息处理类
     */
    @SuppressLint("HandlerLeak")
    internal val mHandler = object : Handler() {
        // A null message has a null what and falls into the empty else branch. The toast branches
        // post a second runnable to this same handler, so each message is shown one message later,
        // not inline.
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                TAKE_PIC_SUCCESS -> mHandler.post { showMessage(getStr(R.string.capture_successfully)) }

                TAKE_IFR_SUCCESS -> {
                    isLoadIfrSucc = true
                    // The new capture file is handed to a media scan so other apps can find it.
                    MediaScanner(requireActivity()).scanFile(MediaFile.getInstance().getTakeFilePath())
                    mHandler.post { showMessage(getStr(R.string.take_irf_succ)) }
                }
                TAKE_VIS_SUCCESS -> mHandler.post { showMessage(getStr(R.string.take_vis_succ)) }

                TAKE_PIC_FAILED -> mHandler.post {
                    showMessage(getStr(R.string.capture_failed))
                    LogUtils.e("拍照失败...")
                }
                REQUEST_CORRECT_RATE ->
                    // 正常连接设备
                    requireActivity().runOnUiThread {
                        // view!! throws if this message arrives after the fragment's view is gone.
                        view!!.findViewById<View>(R.id.fl_connect_cjq).visibility = View.VISIBLE
                    }

                // 查看分析器信息
                VIEW_ANALYSER_INFO -> presenter.analysiatempInTimer()

                else -> {
                }
            }
        }
    }

    /**
     * These defaults hold until the first updateTemp call. The Y16 pair is kept as shorts exactly
     * as the presenter passes them.
     */
    private var minTemp = -30f
    private var maxTemp = 600f
    private var minY16T: Short = -300
    private var maxY16T: Short = 6000
    /**
     * Only 0, 1 and 2 are handled. With any other value updateTemp leaves the previous min and max
     * in place, and analyser labels stay unconverted.
     */
    private var tempUnitIndex = 0
    @Volatile
    private var isLowAlarmOpen = false  // 底部 低报警
    @Volatile
    private var isHigAlarmOpen = false  // 底部 高报警
    @Volatile
    private var isHighLowAlarmOpen = false
    /**
     * Recomputed only while both isHighLowAlarmOpen and the low alarm flag are set; otherwise it
     * keeps its last value.
     */
    var isLowAlbum = false  // true 触发低报警
    var isHighAlbum = false  // true 触发高报警
    @Volatile
    private var isLoadIfrSucc = false
    @Volatile
    private var isFirstLoadColorTape = false  // 标记是否是第一次刷新色带
    @Volatile
    private var isLock = false  // 标记是否锁定了色带
    lateinit var presenter: RealTimeVideoContract.Presenter
    private var mHighLowCursorMarkShow : HighLowCursorMarkShow? = null
    lateinit var mManagerAnalyser: ManagerAnalyser

    /**
     * Each access looks the view up again, and throws if the fragment has no view.
     */
    override val bottomBarView: View
        get() = view!!.findViewById<MainRightLayout>(R.id.realtime_bottom_bar)

    override val coloredTapeView: ColoredTapeView
        get() = view!!.findViewById<ColoredTapeView>(R.id.colored_tape_view)

    private fun getStr(strId: Int): String {
        return requireActivity().getString(strId)
    }

    override fun showLastPic(path: String?) {
        if (path != null) {
            // The file is decoded at 100 by 100 on the calling thread; only the rounding and
            // setting of the image run in the posted runnable. Nothing is shown if decoding
            // returns null.
            val sourceBitmap = FileUtils.getBitmapFromPath(path, 100, 100)
            mHandler.post(object : Runnable {
                override fun run() {
                    if (sourceBitmap != null) {
                        val roundCorner = BitmapUtils.makeRoundCorner(sourceBitmap)
                        view!!.findViewById<RoundImageView>(R.id.guide_album).setImageBitmap(BitmapUtils.makeRoundCorner(roundCorner))
                        sourceBitmap.recycle()
                    }
                }
            })
        }
    }

    override fun showLastVideo(path: String?) {
        if (path != null) {
            // OPTIONS_RECYCLE_INPUT frees the first thumbnail once it is cut to 100 by 100. The
            // result is kept in a field, so a second call before the runnable runs replaces what
            // gets shown.
            videoBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND)
            videoBitmap = ThumbnailUtils.extractThumbnail(videoBitmap, 100, 100, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
            mHandler.post(object : Runnable {
                override fun run() {
                    if (videoBitmap != null) {
                        val roundCorner = BitmapUtils.makeRoundCorner(videoBitmap!!)
                        view!!.findViewById<RoundImageView>(R.id.guide_album).setImageBitmap(BitmapUtils.makeRoundCorner(roundCorner))
                        roundCorner.recycle()
                    }
                }
            })
        }
    }

    override fun takeIfrSucc(isTakeIfrSucc: Boolean) {
        this.isTakeIfrSucc = isTakeIfrSucc
    }

    override fun takeVisSucc(isTakeVisSucc: Boolean) {
        this.isTakeVisSucc = isTakeVisSucc
    }


    override fun updateParamLine(paramLine: ParamLine) {
        // The raw version is read in tenths; for example 23 becomes 2.3 and is stored as "2.3".
        var device_version = paramLine.fixedParamLine.usbDeviceVersion.toFloat() / 10
        MainApp.deviceVersion = device_version.toString()
    }

    // 这里可以将温度值转换成 K 或 F 并在这里更新色带的值
    override fun updateTemp(maxX: Int, maxY: Int, maxTemp: Float, maxY16T: Short, minX: Int, minY: Int, minTemp: Float, minY16T: Short) {
        // All values after this point, including those used for alarms and labels, are in the
        // selected unit.
        if (tempUnitIndex == 0) {
            this.maxTemp = maxTemp
            this.minTemp = minTemp
        } else if (tempUnitIndex == 1) {
            this.maxTemp = ConvertUnitUtils.c2k(maxTemp)
            this.minTemp = ConvertUnitUtils.c2k(minTemp)
        } else if (tempUnitIndex == 2) {
            this.maxTemp = ConvertUnitUtils.c2f(maxTemp)
            this.minTemp = ConvertUnitUtils.c2f(minTemp)
        }

        this.maxY16T = maxY16T
        this.minY16T = minY16T
        // Before the first IFR load has succeeded, the tape is never ranged. The first call after
        // that ranges it, unless it is locked, and sets the first-load flag; later calls re-range
        // it on every frame while it is unlocked.
        if (isFirstLoadColorTape) {
            if (!isLock) {
                coloredTapeView.setLowHight(this.minTemp, this.maxTemp)
            }
        } else {
            if (isLoadIfrSucc) {
                if (!isLock) {
                    coloredTapeView.setLowHight(this.minTemp, this.maxTemp)
                }
                isFirstLoadColorTape = true
            }
        }

        // Labels for the cursor marks, built from the converted max and min.
        var float2StrWithOneDecimal = BaseDataTypeConvertUtils.float2StrWithOneDecimal(this.maxTemp)
        var float2StrWithOneDecimal1 = BaseDataTypeConvertUtils.float2StrWithOneDecimal(this.minTemp)
        if ( isHighLowAlarmOpen ){
            if ( isHigAlarmOpen ){
                // Uses the converted value, for example a maxTemp of 80 against a stored high
                // threshold of 70 sets isHighAlbum to true.
                isHighAlbum = this.maxTemp > (AppSettingsManager.getTempAlarmHighValue(requireActivity()))
            }
            if ( isLowAlarmOpen ){
                isLowAlbum = this.minTemp < AppSettingsManager.getTempAlarmLowValue(requireActivity())
            }
            // The marks get pixel positions straight from the presenter, and nothing is drawn
            // while no mark view is attached.
            mHighLowCursorMarkShow?.setMarkInfo(PointF(maxX.toFloat(), maxY.toFloat()), PointF(minX.toFloat(), minY.toFloat())
                    , float2StrWithOneDecimal, float2StrWithOneDecimal1, isHighAlbum, isLowAlbum)
        }
    }

    /**
     * Read by updateAnalyserTemperature, which throws UninitializedPropertyAccessException if
     * called before threadRefresh has assigned it.
     */
    private lateinit var analysersInterfaceList: ArrayList<AnalysersInterface>

    override fun threadRefresh() {
        // With no analysers nothing is recomputed and the adapter is not notified, so the list
        // keeps its last entries.
        if (mManagerAnalyser.allAnalyserNums > 0) {
            analysersInterfaceList = mManagerAnalyser.allAnalyser
            // The presenter fills each analyser's entity values before they are read below.
            presenter.calcVideoAnalyserTemparature(analysersInterfaceList, true)
            updateAnalyserTemperature()
        }
    }

    /**
     * 更新分析器信息
     */
    fun updateAnalyserTemperature() {
        // The list is rebuilt from scratch on each refresh before the adapter is notified.
        mAnalyserList.clear()
        for (analysersInterface in analysersInterfaceList) {
            val analyserEntity = analysersInterface.getAnalyserEntity()
            val tem = AlalyzeTemperature()
            tem.setAlayzeName(analysersInterface.getTitle())
            var max = analyserEntity.tempMax
            var min = analyserEntity.tempMin
            var avg = analyserEntity.tempAvg
            if (tempUnitIndex == 1) {
                max = ConvertUnitUtils.c2k(max)
                min = ConvertUnitUtils.c2k(min)
                avg = ConvertUnitUtils.c2k(avg)
            } else if (tempUnitIndex == 2) {
                max = ConvertUnitUtils.c2f(max)
                min = ConvertUnitUtils.c2f(min)
                avg = ConvertUnitUtils.c2f(avg)
            }
            tem.setType(analyserEntity.analyserType.getType())

            // Point analysers show a single reading; every other type gets max, min and avg
            // labels.
            if (analyserEntity.analyserType === AnalyserType.POINT) {
                var point_t = resources.getString(R.string.point_t) + ":"
                // The range check uses the raw tempMax, not the converted value. For example 130
                // shows "++" and -30 shows "--". A raw 25 with unit index 2 falls in range and
                // shows c2f(25), which is 77, with one decimal.
                if (analyserEntity.tempMax > 125.99999f) {
                    point_t += "++"
                } else if (analyserEntity.tempMax < -25) {
                    point_t += "--"
                } else {
                    point_t += BaseDataTypeConvertUtils.float2StrWithOneDecimal(max)
                }
                tem.setMaxAlalyzeTemperature(point_t)
            } else {
                var maxStr = resources.getString(R.string.max) + ":"
                if (analyserEntity.tempMax > 125.99999f) {
                    maxStr += "++"
                } else if (analyserEntity.tempMax < -25) {
                    maxStr += "--"
                } else {
                    maxStr += BaseDataTypeConvertUtils.float2StrWithOneDecimal(max)
                }
                var minStr = resources.getString(R.string.min) + ":"
                // The same thresholds as for max, applied to the raw tempMin.
                if (analyserEntity.tempMin > 125.99999f) {
                    minStr += "++"
                } else if (analyserEntity.tempMin < -25) {
                    minStr += "--"
                } else {
                    minStr += BaseDataTypeConvertUtils.float2StrWithOneDecimal(min)
                }
                var avgStr = resources.getString(R.string.avg) + ":"
                // The same thresholds again, applied to the raw tempAvg.
                if (analyserEntity.tempAvg > 125.99999f) {
                    avgStr += "++"
                } else if (analyserEntity.tempAvg < -25) {
                    avgStr += "--"
                } else {
                    avgStr += BaseDataTypeConvertUtils.float2StrWithOneDecimal(avg)
                }
                tem.setMaxAlalyzeTemperature(maxStr)
                tem.setMinAlalyzeTemperature(minStr)
                tem.setAvgAlalyzeTemperature(avgStr)
            }
            mAnalyserList.add(tem)
        }
        // The adapter is notified through mHandler, so the refresh runs on the handler's thread
        // rather than the caller's.
        mHandler.post(object : Runnable {
            override fun run() {
                mAnalyserInfoListAdapter.notifyDataSetChanged()
            }
        })
    }

    companion object {
        /**
         * Held in the companion object, so it is shared by every instance of this fragment.
         */
        var mPhotoVideoType: Int = 0

        fun newInstance(): RealTimeVideoFragment {
            return RealTimeVideoFragment()
        }
    }
}
