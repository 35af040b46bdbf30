package com.selvino.mobileir.mobileirparts.home.fragment

import android.graphics.PointF
import android.util.Log
import android.view.View
import android.widget.TextView
import com.valvatec.modules.analyser.ManagerAnalyser
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.analyser.AlalyzeTemperature
import com.selvino.mobileir.mobileirparts.base.BaseFragment
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager
import com.selvino.mobileir.mobileirparts.utils.AnnunciatorMediaPlay
import com.selvino.mobileir.mobileirparts.utils.BaseDataTypeConvertUtils
import com.selvino.mobileir.mobileirparts.utils.BaseImageTimeCalcTempUtils
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils
import com.selvino.mobileir.mobileirparts.view.HighLowCursorMarkShow
import com.selvino.mobileir.mobileirparts.view.dialog.ErrorTipDialog

/**
 * 实时测温-视频
 */
class RealTimeZX10AVideoFragment : BaseFragment(), RealTimeVideoContract.ViewZX10A<RealTimeVideoContract.Presenter> {
    /**
     * Volatile so a change made on one thread is seen by the thread calling threadRefresh.
     */
    @Volatile
    var isRecording = false
    private var maxY16T: Short = 0
    private var minY16T: Short = 0
    private var maxTemp = 0f
    private var minTemp = 0f
    private var centerTemp = 0f
    var isHighAlbum = false //判断当前帧是否为高点报警
    var isLowAlbum = false //判断当前帧是否为低点报警
    lateinit var presenter: RealTimeVideoContract.Presenter
    lateinit var mManagerAnalyser: ManagerAnalyser
    private var tipDialog: ErrorTipDialog? = null
    lateinit var mAnalysersInterfaceList: ArrayList<AnalysersInterface>

    var tempUnitIndex = 0 //温度单位 0 °C  1°F

    private var isLowAlarmOpen = false //是否开启了低点报警
    private var isHigAlarmOpen = false //是否开启了高点报警
    private var isHighLowAlarmOpen //是否开启了高点报警，低点报警

            = false
    private var hotSpotTrackingSwicth = false //热点跟踪开关状态
    private lateinit var annunciatorMediaPlay: AnnunciatorMediaPlay
    private val TAG = ""
    private var alarmVoiceSwitch = false //是否打开报警音
    private var mHighLowCursorMarkShow: HighLowCursorMarkShow? = null //四个角落显示的高低点温度

    // 需要测温的分析器
    var mAnalyserList = ArrayList<AlalyzeTemperature>()

    private var calRangeMinTemp = 0f
    private var calRangeMaxTemp = 0f

    /*
    * 显示超过连接时间
    * */
    override fun connectOutofTime() {
        // A new dialog is only created when none is showing, so repeated timeouts do not stack
        // dialogs.
        if (tipDialog == null || !tipDialog!!.isShowing) {
            tipDialog = ErrorTipDialog(requireContext())
            tipDialog!!.show { }
        }
    }

    /*
 * 刷新中心点
 * */
    override fun updateCenter(y16: Short, centerTemp: String) {
        // The centre temperature string is parsed as Celsius, then converted to the unit chosen by
        // tempUnitIndex.
        this.centerTemp = ConvertUnitUtils.convertC2Temp(tempUnitIndex, BaseDataTypeConvertUtils.str2float(centerTemp)) //摄氏度转换
    }

    /**
     * 刷新最低，高点
     *
     * @param maxX     高点x
     * @param maxY     高点y
     * @param maxTemp  高点温度
     * @param maxY16T  高点y16
     * @param minX     低点x
     * @param minY     低点y
     * @param minTemp  低点温度
     * @param minY16T  低点y16
     */
    override fun updateTemp(maxX: Int, maxY: Int, maxTemp: Float, maxY16T: Short, minX: Int, minY: Int, minTemp: Float, minY16T: Short) {
        this.maxTemp = ConvertUnitUtils.convertC2Temp(tempUnitIndex, maxTemp) //摄氏度转换
        this.minTemp = ConvertUnitUtils.convertC2Temp(tempUnitIndex, minTemp) //摄氏度转换
        this.maxY16T = maxY16T
        this.minY16T = minY16T

        // When the colour tape is locked its range stays where the user set it; otherwise it
        // follows this frame's min and max, in the current unit.
        if (!view!!.findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock) {
            view!!.findViewById<ColoredTapeView>(R.id.colored_tape_view).setLowHight(this.minTemp, this.maxTemp)
        }

        // Human-body scenes return after the tape update, so alarm flags, cursor marks and the
        // alarm sound keep whatever the previous frame set.
        if (MainApp.isHumanBodyScenes) {
            return
        }
        val strMax = BaseDataTypeConvertUtils.float2StrWithOneDecimal(this.maxTemp)
        val strMin = BaseDataTypeConvertUtils.float2StrWithOneDecimal(this.minTemp)
        // Hotspot tracking alone also enters this block so the cursor marks are drawn; with both
        // alarms off the two alarm flags end up false.
        isHighLowAlarmOpen = isHigAlarmOpen || isLowAlarmOpen || hotSpotTrackingSwicth
        Log.d(TAG, "maxX $maxX maxY $maxY isHighLowAlarmOpen $isHighLowAlarmOpen  hotSpotTrackingSwicth $hotSpotTrackingSwicth")
        Log.d(TAG, "isHigAlarmOpen $isHigAlarmOpen isHigAlarmOpen $isHighAlbum")
        Log.d(TAG, "isLowAlarmOpen $isLowAlarmOpen isLowAlarmOpen $isLowAlbum")
        if (isHighLowAlarmOpen) {
            if (isHigAlarmOpen) {
                // Alarm thresholds are read in Celsius and converted to the display unit, because
                // maxTemp is already converted. The strict comparison means a value equal to the
                // threshold does not alarm.
                isHighAlbum = this.maxTemp > ConvertUnitUtils.convertC2Temp(tempUnitIndex, AppSettingsManager.getTempAlarmHighValue(requireActivity()))
            } else isHighAlbum = false
            if (isLowAlarmOpen) {
                isLowAlbum = this.minTemp < ConvertUnitUtils.convertC2Temp(tempUnitIndex, AppSettingsManager.getTempAlarmLowValue(requireActivity()))
            } else isLowAlbum = false
            if (mHighLowCursorMarkShow != null) {
                mHighLowCursorMarkShow!!.setMarkInfo(PointF(maxX.toFloat(), maxY.toFloat()), PointF(minX.toFloat(), minY.toFloat()), strMax, strMin, isHighAlbum, hotSpotTrackingSwicth, isLowAlbum)
            }
            // In sighting mode the alarm sound is always stopped, whatever the alarm flags say.
            val isSightingType = MainApp.isSightingType
            if (isSightingType) {
                annunciatorMediaPlay.stop()
            } else {
                // Sound and label only while the fragment is resumed; alarmStrategy is only called
                // from here with at least one alarm flag set.
                if (isResumed && (isHighAlbum || isLowAlbum)) {
                    annunciatorMediaPlay.play(alarmVoiceSwitch)
                    alarmStrategy()
                } else {
                    annunciatorMediaPlay.stop()
                }
            }
        }
    }

    /**
     * 高低报警
     */
    private fun alarmStrategy() {
        if (isActive()) {
            if (isHighAlbum && isLowAlbum) {
                view!!.findViewById<TextView>(R.id.tv_alarm).setText(getStr(R.string.alarm_high) + "+" + getStr(R.string.alarm_low))
            } else if (isHighAlbum) {
                view!!.findViewById<TextView>(R.id.tv_alarm).setText(getStr(R.string.alarm_high))
            } else if (isLowAlbum) {
                view!!.findViewById<TextView>(R.id.tv_alarm).setText(getStr(R.string.alarm_low))
            } else {
                view!!.findViewById<TextView>(R.id.tv_alarm).setText("")
                view!!.findViewById<TextView>(R.id.tv_alarm).visibility = View.GONE
                return
            }
            // The icon shows whether the annunciator is currently silent.
            view!!.findViewById<TextView>(R.id.tv_alarm).setCompoundDrawablesWithIntrinsicBounds(if (annunciatorMediaPlay.isSilent()) R.drawable.warning_close else R.drawable.warning_open, 0, 0, 0)
            view!!.findViewById<TextView>(R.id.tv_alarm).visibility = View.VISIBLE
        }
    }

    /**
     * 刷新测温分析器
     */
    override fun threadRefresh() {
        //测温
        if (mManagerAnalyser.allAnalyserNums > 0) {
            // The list is only refreshed when the manager holds at least one analyser.
            mAnalysersInterfaceList = mManagerAnalyser.allAnalyser
            Log.d("888888888", "AnalyserRect===========" + "6=============" + mAnalysersInterfaceList.hashCode())
            presenter.calcVideoAnalyserTemparature(mAnalysersInterfaceList, true)

            // 将最新的温度更新到分析器
            val deviceConfig = MainApp.deviceConfig
            // Without a device config the analysers are measured but their displayed temperatures
            // are not updated.
            if (deviceConfig != null) {
                BaseImageTimeCalcTempUtils.updateAnalyserTemperature(requireContext(), deviceConfig.calRangeMaxTemp, deviceConfig.calRangeMinTemp, tempUnitIndex, mAnalyserList, mAnalysersInterfaceList, !isRecording)
            }
        }
    }

    companion object {
        fun newInstance(): RealTimeZX10AVideoFragment {
            return RealTimeZX10AVideoFragment()
        }
    }
}
