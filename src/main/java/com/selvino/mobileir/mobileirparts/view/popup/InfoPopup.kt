/*
 * Shows a full-screen popup with the details of one saved capture described by a GuideFile: its
 * name, size, shot time, emissivity, palette, device model, temperature range and pixel
 * dimensions. The init block inflates and binds the views, sizes the window, fills it once through
 * showInfo with the constructor's record, and then wires the back control. showInfo takes fields
 * from the GuideFile record and reads the file itself, through EXIF for images or
 * MediaMetadataRetriever for videos. setGuideFile only swaps the stored record, so the popup shows
 * it only after showInfo is called again.
 */
package com.selvino.mobileir.mobileirparts.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.valvatec.devices.DeviceType
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.db.GuideFile
import com.selvino.mobileir.mobileirparts.utils.BaseDataTypeConvertUtils
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.selvino.mobileir.mobileirparts.utils.GuideDateUtils
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import com.selvino.mobileir.mobileirparts.utils.StringUtils
import com.selvino.mobileir.mobileirparts.utils.getApplicationMetaDataVal

import java.io.FileNotFoundException
import java.text.DecimalFormat

/**
 * 照片信息弹出框
 */
class InfoPopup(private val ctx: Context, private var guideFile: GuideFile) : PopupWindow(ctx) {
    private val TAG = "InfoPopup"
    private var mContentView: View? = null
    private var mBackInfoIv: ImageView? = null//返回
    private var company11: View? = null
    private var fileName: TextView? = null
    private var fileSize: TextView? = null
    private var pictureTv: TextView? = null
    private var imgShottimeTv: TextView? = null
    private var imgShottimeTvs: TextView? = null
    private var pictureSizeTv: TextView? = null
    private var deviceTypeTv: TextView? = null
    private var imgNameTv: TextView? = null
    private var imgSizeTv: TextView? = null

    private var emissLayout: LinearLayout? = null
    private var deviceTypeLl: LinearLayout? = null
    private var emissValueText: TextView? = null
    private var currentPaletteLayout: LinearLayout? = null
    private var currentPaletteTv: TextView? = null
    private var ll_size: LinearLayout? = null

    private var temperatureRangeTv: TextView? = null
    private var temperatureRangeLl: LinearLayout? = null

    /**
     * The order here matters: initView must run first, because contentView, showInfo and
     * setListener all read the views it assigns, and the popup would show nothing or the calls
     * would skip on null views.
     */
    init {
        initView(ctx)
        contentView = mContentView
        width = ScreenUtils.getScreenWidth(ctx)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Being focusable and touchable outside lets a tap outside the content or the back key
        // close the popup, as well as the back control.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(ctx, R.color.black_90)))
        showInfo(guideFile)//展示详细信息
        setListener()
    }

    private fun initView(ctx: Context) {
        val inflater = LayoutInflater.from(ctx)
        mContentView = inflater.inflate(R.layout.view_info, null)
        mBackInfoIv = mContentView?.findViewById(R.id.info_back_tv)
        company11 = mContentView?.findViewById(R.id.company_11)
        fileName = mContentView?.findViewById(R.id.name_tv)
        imgNameTv = mContentView?.findViewById(R.id.img_name)
        fileSize = mContentView?.findViewById(R.id.size_tv)
        imgSizeTv = mContentView?.findViewById(R.id.img_size)
        pictureTv = mContentView?.findViewById(R.id.picture_tv)
        pictureSizeTv = mContentView?.findViewById(R.id.picture_size)
        deviceTypeTv = mContentView?.findViewById(R.id.device_type)
        deviceTypeLl = mContentView?.findViewById(R.id.device_type_ll)
        temperatureRangeLl = mContentView?.findViewById(R.id.temperature_range_ll)
        temperatureRangeTv = mContentView?.findViewById(R.id.temperature_range)
        imgShottimeTv = mContentView?.findViewById(R.id.img_shottime)
        imgShottimeTvs = mContentView?.findViewById(R.id.img_shottimes)
        emissLayout = mContentView?.findViewById(R.id.emiss_layout)
        emissValueText = mContentView?.findViewById(R.id.emiss_value_text)
        currentPaletteLayout = mContentView?.findViewById(R.id.current_palette_layout)
        currentPaletteTv = mContentView?.findViewById(R.id.current_palette)
        ll_size=mContentView?.findViewById(R.id.ll_size)
    }

    /**
     * 设置文件信息详情
     */
    @SuppressLint("SetTextI18n")
    fun showInfo(guideFile: GuideFile) {
        val fileName = SDCardUtils.getGuideFullFileName(guideFile, 0)
        val filePath = SDCardUtils.getGuideFilePath(guideFile, 0, ctx)
        imgNameTv?.text = fileName

        // getFileSize returns -1L for a file that is missing, so the size row is hidden instead of
        // showing a bogus value; the size is read a second time to format it.
        if (FileUtils.getFileSize(filePath) != -1L) { // 文件存在时进行的获取操作，
            imgSizeTv?.text = formetFileSize(FileUtils.getFileSize(filePath))
            ll_size!!.visibility = View.VISIBLE

        }else{
            ll_size!!.visibility = View.GONE
        }
        // This is a boolean application meta-data entry; it switches the company row and the
        // device-type row together.
        if (ctx.getApplicationMetaDataVal("PICTURE_DETAILS")) {
            company11?.visibility = View.VISIBLE
            deviceTypeLl?.visibility = View.VISIBLE
        } else {
            company11?.visibility = View.GONE
            deviceTypeLl?.visibility = View.GONE
        }
        // The shot time must be set; a null here throws at once and the rest of the fields stay
        // unfilled.
        val shotTime = guideFile.shottime!!
        // 截取到分钟：yyyyMMdd_HHmm
        val date = GuideDateUtils.guideFormatDate("yyyyMMdd_HHmmss", shotTime)
        // The first 13 characters of the yyyyMMdd_HHmmss string are 8 date digits, the underscore
        // and the 4 digits of hour and minute, so the seconds are dropped.
        val shotTimeForStr = date.substring(0, 13)
        imgShottimeTv?.text = StringUtils.dateString(shotTimeForStr)
        imgShottimeTvs?.text = StringUtils.dateTimeString(shotTimeForStr)
        // Emissivity is stored times 100 and cut to an Int before it is divided, so a stored 95 is
        // shown as 0.95.
        emissValueText?.text =
            BaseDataTypeConvertUtils.convertFloatWith2Decimals(guideFile.emiss!!.toInt() / 100f)
                .toString()
        // A value of -1 in either field marks it as unknown; otherwise both are used as enum
        // ordinals, so an index past the enum's size throws.
        if (guideFile.measure_mode_type != -1 && guideFile.devices_type != -1) {
            val scenesType = MainApp.ScenesType.values().get(guideFile.measure_mode_type)
            val type = DeviceType.values().get(guideFile.devices_type)
            deviceTypeTv?.visibility = View.VISIBLE
            deviceTypeTv?.text = type.nameStr.replace("+", "")
            // The range row starts hidden, and only the matching cases below show it. The checks
            // are independent ifs, so a later match overwrites the text of an earlier one. A
            // ZX05A_2T in sighting mode matches none and stays hidden.
            temperatureRangeLl?.visibility = View.GONE

            //如果是人体检测类型
            if (scenesType == MainApp.ScenesType.HumanBodyType && (type == DeviceType.ZX05A_2T || type == DeviceType.ZX05A_2TP)) {
                temperatureRangeTv?.text = "20℃~50℃"
                temperatureRangeLl?.visibility = View.VISIBLE
            }

            //如果是普通测温类型
            if (scenesType == MainApp.ScenesType.CommonType && (type == DeviceType.ZX05A_2T || type == DeviceType.ZX05A_2TP)) {
                temperatureRangeTv?.text = "-20℃~150℃"
                temperatureRangeLl?.visibility = View.VISIBLE
            }

            //如果是普通测温类型
            if (scenesType == MainApp.ScenesType.CommonType && (type == DeviceType.ZX05A_2S || type == DeviceType.ZX05A_2SP)) {
                temperatureRangeTv?.text = "-20℃~150℃"
                temperatureRangeLl?.visibility = View.VISIBLE
            }

            //如果是视距检测类型
            if (scenesType == MainApp.ScenesType.SightingType && (type == DeviceType.ZX05A_2S || type == DeviceType.ZX05A_2SP)) {
                temperatureRangeTv?.text = "-20℃~150℃"
                // For sighting mode on the 2S models the text is set, but the row is kept hidden.
                temperatureRangeLl?.visibility = View.GONE
            }

            // These device checks ignore the scene type and apply in every measuring mode.
            if (type == DeviceType.ZX01A) {
                temperatureRangeTv?.text = "-20℃~120℃"
                temperatureRangeLl?.visibility = View.VISIBLE
            }

            if (type == DeviceType.ZX10A ||type == DeviceType.ZX01C) {
                temperatureRangeTv?.text = "-20℃~150℃/100℃~400℃"
                temperatureRangeLl?.visibility = View.VISIBLE
            }

        } else {
            // With no known mode or device, the device and range rows are hidden and the device
            // text is cleared, so nothing stale is left from an earlier call.
            temperatureRangeLl?.visibility = View.GONE
            deviceTypeLl?.visibility = View.GONE
            deviceTypeTv?.text = ""
        }

        // A type of 0 takes the image path; any other value is treated as a video.
        if (guideFile.type == 0) {
            currentPaletteLayout?.visibility = View.VISIBLE
            emissLayout?.visibility = View.VISIBLE
            this.fileName?.text = ctx.resources.getString(R.string.img_name)
            fileSize?.text = ctx.resources.getString(R.string.img_size)
            val paletteNameList =
                ctx.resources.getStringArray(R.array.palette_name_complete)
            // The palette must be non-null and a valid index into the palette name array, or this
            // line throws.
            val paletteName = paletteNameList[guideFile.palette!!]
            currentPaletteTv?.text = paletteName
            try {
                val exif = ExifInterface(filePath)
                val width = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH)
                val height = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH)
                pictureTv?.text =
                    ctx.resources.getString(R.string.picture_size)
                pictureSizeTv?.text = "$width×${height}px"
                val model = exif.getAttribute(ExifInterface.TAG_MODEL) ?: ""
                // For a model that MainApp reports as a YUV module, the emissivity and range rows
                // are hidden, overriding what was set above.
                if (MainApp.isYuvModuleByName(model)) {
                    emissLayout?.visibility = View.GONE
                    temperatureRangeLl?.visibility = View.GONE
                }
            } catch (e: FileNotFoundException) {
                Log.d(TAG, "not find file:$filePath")
            }
        } else {
            currentPaletteLayout?.visibility = View.GONE
            emissLayout?.visibility = View.GONE
            this.fileName?.text = ctx.resources.getString(R.string.video_name)
            fileSize?.text = ctx.resources.getString(R.string.video_siz)
            val mmr = MediaMetadataRetriever()
            try {
                // setDataSource throws a RuntimeException subtype for a bad path, which the catch
                // below logs.
                mmr.setDataSource(filePath)
                // 获取视频分辨率宽
                val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                // 获取视频分辨率高
                val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                pictureTv?.text = ctx.resources.getString(R.string.video_size)
                // Videos show width*height without a unit, while images show width×height with a
                // px suffix.
                pictureSizeTv?.text = "$width*$height"
            } catch (e: RuntimeException) {
                Log.d(TAG, "not find file:$filePath")
            }
        }
    }

    fun setGuideFile(guideFile: GuideFile) {
        this.guideFile = guideFile
    }

    /*转换文件大小*/
    private fun formetFileSize(fileSize: Long): String {
        val unit = 1024.0
        val sizeKb = fileSize / unit
        val df = DecimalFormat("#.00")
        return if (sizeKb < 1024.0) {
            df.format(sizeKb) + "KB"
        } else {
            df.format(sizeKb / unit) + "M"
        }
    }

    private fun setListener() {
        // The back view only closes the popup; the record and the bound views stay as they are for
        // any later show.
        mBackInfoIv?.setOnClickListener { v -> dismiss() }
    }

}
