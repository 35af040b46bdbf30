/*
 * Shows a full-screen editor for a four-stop color palette and previews it on one thermal frame.
 * The four stop colors are loaded from user settings and edited one at a time through RGB seekbars
 * or a ColorPicker. They are blended linearly into a 256-entry palette, which NativeCore uses to
 * render the Y8/Y16 frame into a 90 by 120 bitmap. Edits reach paletteChanged, which rebuilds the
 * palette, the strip preview and the rendered image. Done writes palette.raw, a strip image and
 * the stop colors; Back either restores the saved state through resetInit or only notifies the
 * listener.
 */
package com.selvino.mobileir.mobileirparts.view.popup

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.jni.EqualLine
import com.selvino.mobileir.mobileirparts.jni.NativeCore
import com.selvino.mobileir.mobileirparts.utils.ByteUtils
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.selvino.mobileir.mobileirparts.utils.IrUtils
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import com.selvino.mobileir.mobileirparts.utils.SettingsSpUtils
import com.selvino.mobileir.mobileirparts.view.ColorPicker
import com.selvino.mobileir.mobileirparts.view.dialog.DialogAbandonChange

/**
 * The class is itself the listener for all three RGB seekbars, and onProgressChanged tells them
 * apart by view id.
 */
@Deprecated(message = "old will be delete")
class RealTimeVideoCustomPalettePopupWindow(private val ctx: Context,
                                            private var mY8Array: ByteArray?,
                                            private var mY16Array: ShortArray?,
                                            private var mEqualLine: EqualLine?)
    : PopupWindow(ctx), SeekBar.OnSeekBarChangeListener {

    private val TAG = "CustomPalette"
    private val mNativeCore: NativeCore = NativeCore()
    private var mContentView: View? = null
    private var mImageView: ImageView? = null
    private var mCustomImageView: ImageView? = null
    private var mBack: ImageView? = null
    private var mFinsh: TextView? = null
    private var mColorPicker: ColorPicker? =  null
    private var mRseekbar: SeekBar? =  null
    private var mGseekbar: SeekBar? =  null
    private var mBseekbar: SeekBar? =  null
    private var mRtextView: TextView? =  null
    private var mGtextView: TextView? =  null
    private var mBtextView: TextView? =  null
    private var mHexTextView: TextView? =  null
    private var mPoint1: ImageView? = null
    private var mPoint2: ImageView? = null
    private var mPoint3: ImageView? = null
    private var mPoint4: ImageView? = null
    /**
     * Selected stop, 1 to 4; paletteChanged writes the edited color only into this stop, and only
     * the point click handlers change it.
     */
    private var index = 1
    private val userSp = SettingsSpUtils("user_settings_sp_xml_name")

    /**
     * Holds 256 ARGB entries; init and resetInit replace it with the contents of palette.raw,
     * while paletteChanged overwrites it in place.
     */
    private var mPaletteArray = IntArray(256)
    /**
     * Size of mBitmap, the render target passed to NativeCore: 90 wide by 120 high.
     */
    private var mIfrCameraWidth = 90
    private var mIfrCameraHeight = 120
    private val mCustomPalettePath = SDCardUtils.getCustomPalettePath(1, ctx)
    internal var mCustomPaletteChangedListener: CustomPaletteChangedListener? = null
    /**
     * Null until the first change; every check compares with true, so null acts as unchanged.
     */
    private var isChanged: Boolean? = null

    internal var abandonDialog: DialogAbandonChange? = null

    /**
     * Stop colors as ARGB ints; the palette blends stop 1 to 2, then 2 to 3, then 3 to 4.
     */
    private var point1Color = 0
    private var point2Color = 0
    private var point3Color = 0
    private var point4Color = 0
    /**
     * Channels of the color being edited, each 0 to 255, shared by the seekbars, the picker and
     * paletteChanged.
     */
    private var red = 0
    private var blue = 0
    private var green = 0

    /**
     * Created in init before any seekbar progress is set, because those changes already reach
     * paletteChanged, which draws into it.
     */
    private lateinit var mBitmap: Bitmap

    interface CustomPaletteChangedListener {
        fun onCustomPaletteChanged()
    }

    init {
        initView(ctx)
        contentView = mContentView
        // 设置弹出窗体的宽
        width = ScreenUtils.getScreenWidth(ctx)
        // 设置弹出窗体的高
        height = ScreenUtils.getScreenHeight(ctx)
        // 设置弹出窗体可获得焦点
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(ctx, R.color.black)))

        //初始化
        point1Color = userSp.getIntValue(ctx, "point1Color", ContextCompat.getColor(ctx, R.color.custom_point1_color))
        point2Color = userSp.getIntValue(ctx, "point2Color", ContextCompat.getColor(ctx, R.color.custom_point2_color))
        point3Color = userSp.getIntValue(ctx, "point3Color", ContextCompat.getColor(ctx, R.color.custom_point3_color))
        point4Color = userSp.getIntValue(ctx, "point4Color", ContextCompat.getColor(ctx, R.color.custom_point4_color))

        // Equals point1Color, since that was just read from the same key; point 1 starts selected,
        // so its channels seed the seekbars.
        val color: Int = userSp.getIntValue(ctx, "point1Color", point1Color)
        // Reading the keys again with the loaded colors as defaults gives the same values, so each
        // stop is tinted with its saved color.
        mPoint1?.setColorFilter(userSp.getIntValue(ctx, "point1Color", point1Color))
        mPoint2?.setColorFilter(userSp.getIntValue(ctx, "point2Color", point2Color))
        mPoint3?.setColorFilter(userSp.getIntValue(ctx, "point3Color", point3Color))
        mPoint4?.setColorFilter(userSp.getIntValue(ctx, "point4Color", point4Color))

        mPoint1?.setBackgroundResource(R.drawable.custom_colortape_point_selected)
        mPoint2?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
        mPoint3?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
        mPoint4?.setBackgroundResource(R.drawable.custom_colortape_point_normal)

        red = Color.red(color)
        blue = Color.blue(color)
        green = Color.green(color)

        // The seekbars run 0 to 100, not 0 to 255. For example, 200 becomes 78 here, and
        // onProgressChanged turns 78 back into 198, so a round trip can drift by a step or two.
        //初始化
        mBitmap = Bitmap.createBitmap(mIfrCameraWidth, mIfrCameraHeight, Bitmap.Config.ARGB_8888)
        // initView already registered this class on the seekbars, so each changed progress here
        // fires onProgressChanged with fromUser false, which repaints and writes the rounded
        // channel into point1Color.
        mRseekbar?.progress = red * 100 / 255
        mGseekbar?.progress = green * 100 / 255
        mBseekbar?.progress = blue * 100 / 255

        // Replaces the blend that those callbacks built with the saved palette, so the first image
        // uses the stored file. The !! checks below throw if the constructor received a null frame
        // array or EqualLine.
        mPaletteArray = IrUtils.palette2Array("$mCustomPalettePath" + "palette.raw")
        mNativeCore.convertY8ToImageWithoutResize(mY8Array!!, mY16Array!!, mEqualLine!!, mBitmap, mPaletteArray)
        mImageView?.setImageBitmap(mBitmap)

        // Click and picker handlers are attached only after the initial state is in place.
        setListener()
    }

    /**
     * Restores the last saved state after the user abandons changes: reloads the four stops, moves
     * the seekbars to the selected stop's color and reloads palette.raw. The seekbar moves fire
     * onProgressChanged with fromUser false, which clears isChanged and disables Done; a bar whose
     * progress is already equal fires no callback.
     */
    internal fun resetInit() {
        point1Color = userSp.getIntValue(ctx, "point1Color", ContextCompat.getColor(ctx, R.color.custom_point1_color))
        point2Color = userSp.getIntValue(ctx, "point2Color", ContextCompat.getColor(ctx, R.color.custom_point2_color))
        point3Color = userSp.getIntValue(ctx, "point3Color", ContextCompat.getColor(ctx, R.color.custom_point3_color))
        point4Color = userSp.getIntValue(ctx, "point4Color", ContextCompat.getColor(ctx, R.color.custom_point4_color))
        // Picks the selected stop's saved color; any index other than 2 to 4 falls back to stop 1.
        val color: Int = when (index) { 2 -> point2Color; 3 -> point3Color; 4 -> point4Color; else -> point1Color }
        mPoint1?.setColorFilter(userSp.getIntValue(ctx, "point1Color", point1Color))
        mPoint2?.setColorFilter(userSp.getIntValue(ctx, "point2Color", point2Color))
        mPoint3?.setColorFilter(userSp.getIntValue(ctx, "point3Color", point3Color))
        mPoint4?.setColorFilter(userSp.getIntValue(ctx, "point4Color", point4Color))

        red = Color.red(color)
        blue = Color.blue(color)
        green = Color.green(color)

        mRseekbar?.progress = red * 100 / 255
        mGseekbar?.progress = green * 100 / 255
        mBseekbar?.progress = blue * 100 / 255

        //初始化
        mBitmap = Bitmap.createBitmap(mIfrCameraWidth, mIfrCameraHeight, Bitmap.Config.ARGB_8888)
        mPaletteArray = IrUtils.palette2Array("$mCustomPalettePath" + "palette.raw")
        mNativeCore.convertY8ToImageWithoutResize(mY8Array!!, mY16Array!!, mEqualLine!!, mBitmap, mPaletteArray)
        mImageView?.setImageBitmap(mBitmap)
    }

    /**
     * Swaps in a new frame and redraws it with the current palette into the existing mBitmap. A
     * null argument throws at the !! checks, and the new values are kept for later repaints.
     */
    fun setData(y8Array: ByteArray?, y16Array: ShortArray?, equalLine: EqualLine?) {
        mY8Array = y8Array
        mY16Array = y16Array
        mEqualLine = equalLine
        mNativeCore.convertY8ToImageWithoutResize(mY8Array!!, mY16Array!!, mEqualLine!!, mBitmap, mPaletteArray)
        mImageView?.setImageBitmap(mBitmap)
    }

    /**
     * Inflates the layout and binds its views; the as casts throw if an id is missing. Registering
     * this class on all three seekbars here is what makes the progress changes in init reach
     * onProgressChanged.
     */
    private fun initView(ctx: Context) {
        val inflater: LayoutInflater = LayoutInflater.from(ctx)
        this.mContentView = inflater.inflate(R.layout.custom_palette, null)

        mBack = this.mContentView?.findViewById<ImageView>(R.id.custom_palette_back) as ImageView
        mFinsh = this.mContentView?.findViewById<TextView>(R.id.custom_done) as TextView
        mImageView = this.mContentView?.findViewById<ImageView>(R.id.custom_imageview) as ImageView
        mCustomImageView = this.mContentView?.findViewById<View>(R.id.custom_colortape_img) as ImageView
        mColorPicker = this.mContentView?.findViewById<ColorPicker>(R.id.cpv) as ColorPicker
        mRseekbar = this.mContentView?.findViewById<SeekBar>(R.id.seekbarR) as SeekBar
        mRseekbar?.setOnSeekBarChangeListener(this)
        mGseekbar = this.mContentView?.findViewById<SeekBar>(R.id.seekbarG) as SeekBar
        mGseekbar?.setOnSeekBarChangeListener(this)
        mBseekbar = this.mContentView?.findViewById<SeekBar>(R.id.seekbarB) as SeekBar
        mBseekbar?.setOnSeekBarChangeListener(this)
        mRtextView = this.mContentView?.findViewById<TextView>(R.id.RtextView) as TextView
        mGtextView = this.mContentView?.findViewById<TextView>(R.id.GtextView) as TextView
        mBtextView = this.mContentView?.findViewById<TextView>(R.id.BtextView) as TextView
        mHexTextView = this.mContentView?.findViewById<TextView>(R.id.hex) as TextView
        mPoint1 = this.mContentView?.findViewById<ImageView>(R.id.point1) as ImageView
        mPoint2 = this.mContentView?.findViewById<ImageView>(R.id.point2) as ImageView
        mPoint3 = this.mContentView?.findViewById<ImageView>(R.id.point3) as ImageView
        mPoint4 = this.mContentView?.findViewById<ImageView>(R.id.point4) as ImageView
        // Built once and reused by the Back handler.
        abandonDialog = DialogAbandonChange(ctx.resources.getString(R.string.abandon_change), R.layout.dialog_abandon_change, ctx)
    }

    private fun setListener(){
        // onColorSelect edits the selected stop without touching the seekbars or isChanged;
        // onPopupUiChanged syncs the seekbars and marks the palette changed.
        mColorPicker?.setOnColorSelectListener(object : ColorPicker.OnColorSelectListener{
            override fun onColorSelect(color: Int) {
                red = Color.red(color)
                green = Color.green(color)
                blue = Color.blue(color)
                paletteChanged()
            }

            override fun onPopupUiChanged(color: Int) {
                red = Color.red(color)
                green = Color.green(color)
                blue = Color.blue(color)
                // These progress changes fire onProgressChanged with fromUser false, which clears
                // isChanged, so the flag is set to true only after them.
                mRseekbar?.progress = red * 100 / 255
                mGseekbar?.progress = green * 100 / 255
                mBseekbar?.progress = blue * 100 / 255
                isChanged = true
                mFinsh?.isClickable = true
                mFinsh?.setTextColor(ContextCompat.getColor(ctx, R.color.select_text_color))
            }

        })

        // Selecting a stop sets index so that later edits go to it, loads its color into the
        // controls and moves the selected background to it.
        mPoint1?.setOnClickListener {
            index = 1
            showPointColor(point1Color)
            mPoint1?.setBackgroundResource(R.drawable.custom_colortape_point_selected)
            mPoint2?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint3?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint4?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
        }

        mPoint2?.setOnClickListener {
            index = 2
            showPointColor(point2Color)
            mPoint1?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint2?.setBackgroundResource(R.drawable.custom_colortape_point_selected)
            mPoint3?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint4?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
        }

        mPoint3?.setOnClickListener {
            index = 3
            showPointColor(point3Color)
            mPoint1?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint2?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint3?.setBackgroundResource(R.drawable.custom_colortape_point_selected)
            mPoint4?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
        }

        mPoint4?.setOnClickListener {
            index = 4
            showPointColor(point4Color)
            mPoint1?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint2?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint3?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint4?.setBackgroundResource(R.drawable.custom_colortape_point_selected)
        }

        // With a pending change, the dialog decides: OK restores the saved state through resetInit
        // and notifies the listener, while Cancel only closes the dialog and keeps the edits. If
        // the dialog is null nothing happens. The shown code never dismisses this window itself;
        // the listener is told instead.
        mBack?.setOnClickListener {
            //在返回之前要判断用户有没有改变过色带参数
            if (isChanged == true) {
                //过则弹出退出对话框
                if (abandonDialog == null) return@setOnClickListener
                abandonDialog!!.show(object : DialogAbandonChange.DialogNormalClickListener {
                    override fun onDialogNormalOkBtnClick() {
                        if (abandonDialog != null) abandonDialog!!.dismiss()
                        //选择放弃之后还原所有调整信息
                        resetInit()
                        if (mCustomPaletteChangedListener != null) {
                            mCustomPaletteChangedListener!!.onCustomPaletteChanged()
                        }
                    }

                    override fun onDialogNormalCancelBtnClick() {
                        if (abandonDialog != null) abandonDialog!!.dismiss()
                    }
                })
            } else {
                //没有改变过，退出不做要求
                if (mCustomPaletteChangedListener != null) {
                    mCustomPaletteChangedListener!!.onCustomPaletteChanged()
                }
            }
        }

        // Saving comes first, so palette.raw and the stored stops are written before the listener
        // reacts.
        mFinsh?.setOnClickListener {
            //如果选择保存需要 1. 保存整个色带 2. 保存点颜色
            save()
            if (mCustomPaletteChangedListener != null) {
                mCustomPaletteChangedListener!!.onCustomPaletteChanged()
            }
        }

    }

    /**
     * Maps progress 0 to 100 onto a channel 0 to 255; for example 50 gives 50 * 255 / 100 = 127.
     * Only user drags mark the palette changed, and programmatic moves clear the flag, which is
     * why showPointColor and onPopupUiChanged set it again afterwards. Each call repaints, so
     * moving all three bars repaints up to three times.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        // A null seekBar or an unknown id changes no channel but still repaints.
        when(seekBar?.id) {
            R.id.seekbarR -> {
                red = progress *  255 / 100
            }
            R.id.seekbarG -> {
                green = progress *  255 / 100
            }
            R.id.seekbarB -> {
                blue = progress *  255 / 100
            }
        }

        if (fromUser) {
            isChanged = true
            mFinsh?.isClickable = true
            mFinsh?.setTextColor(ContextCompat.getColor(ctx, R.color.select_text_color))
        } else {
            isChanged = false
            mFinsh?.isClickable = false
            mFinsh?.setTextColor(ContextCompat.getColor(ctx, R.color.white_60_color))
        }
        paletteChanged()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        Log.d(TAG, "onStartTrackingTouch:")
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        Log.d(TAG, "onStopTrackingTouch:")
    }

    /**
     * Shows the channels in decimal and in hex (for example 255, 128, 0 gives ff8000) and stores
     * the color in the selected stop. It then rebuilds all 256 entries, previews them as a 256 by
     * 1 strip and re-renders the frame into mBitmap. It needs mBitmap and non-null frame data.
     */
    private fun paletteChanged() {
        mRtextView?.text = red.toString()
        mGtextView?.text = green.toString()
        mBtextView?.text = blue.toString()
        mHexTextView?.text = String.format("%02x%02x%02x", red, green, blue)

        when(index) {
            1 -> {
                point1Color = Color.argb(255, red, green, blue)
                mPoint1?.setColorFilter(point1Color)
            }
            2 -> {
                point2Color = Color.argb(255, red, green, blue)
                mPoint2?.setColorFilter(point2Color)
            }
            3 -> {
                point3Color = Color.argb(255, red, green, blue)
                mPoint3?.setColorFilter(point3Color)
            }
            4 -> {
                point4Color = Color.argb(255, red, green, blue)
                mPoint4?.setColorFilter(point4Color)
            }
        }
        // Segments of 86, 85 and 85 entries fill exactly 256 slots; the later two skip step 0
        // because it would repeat the end color of the previous segment.
        val palette1 = getPalette(point1Color, point2Color, true)
        val palette2 = getPalette(point2Color, point3Color, false)
        val palette3 = getPalette(point3Color, point4Color, false)
        // Copies the segments to offsets 0, 86 and 171.
        System.arraycopy(palette1, 0, mPaletteArray, 0, palette1.size)
        System.arraycopy(palette2, 0, mPaletteArray, palette1.size + 0, palette2.size)
        System.arraycopy(palette3, 0, mPaletteArray, palette1.size + 0 + palette2.size, palette3.size)
        val bitmap = Bitmap.createBitmap(mPaletteArray, 256, 1, Bitmap.Config.ARGB_8888)
        mCustomImageView?.setImageBitmap(bitmap)
        mNativeCore.convertY8ToImageWithoutResize(mY8Array!!, mY16Array!!, mEqualLine!!, mBitmap, mPaletteArray)
        mImageView?.setImageBitmap(mBitmap)
    }

    /**
     * Loads a stop's color into the seekbars and channels. The bars are moved first, because their
     * callbacks write rounded channels; the exact channels are then set and repainted. The
     * callbacks clear isChanged, so the earlier value is saved and put back, and Done is enabled
     * again if it was true.
     */
    private fun showPointColor(color: Int) {
        val changed = isChanged
        mRseekbar?.progress = Color.red(color) * 100 / 255
        mGseekbar?.progress = Color.green(color) * 100 / 255
        mBseekbar?.progress = Color.blue(color) * 100 / 255
        red = Color.red(color)
        green = Color.green(color)
        blue = Color.blue(color)
        paletteChanged()
        isChanged = changed
        if (changed == true) {
            mFinsh?.isClickable = true
            mFinsh?.setTextColor(ContextCompat.getColor(ctx, R.color.select_text_color))
        }
    }

    //注意这里的按渐变添加入数组
    //根据首尾点和色带首尾色值 得到完整的色带数组
    private fun getPalette(startPointColor: Int, endPointColor: Int, isFirstLen: Boolean): IntArray {

        // Each channel moves linearly as start + (end - start) * i / 85, truncated toward zero;
        // for red 0 to 170, step 17 gives about 34. The first segment covers steps 0 to 85 (86
        // entries, both ends), and the others cover steps 1 to 85 (85 entries, end only).
        val startR = Color.red(startPointColor)
        val startB = Color.blue(startPointColor)
        val startG = Color.green(startPointColor)

        val endR = Color.red(endPointColor)
        val endB = Color.blue(endPointColor)
        val endG = Color.green(endPointColor)

        var palette: IntArray
        // Gives 85 steps per segment, so step 85 lands on the end color, up to float rounding.
        val mulFactor = 1.0f / 85

        if (isFirstLen) {
            palette = IntArray(86)
            for (i in 0..85) {
                palette[i] = Color.argb(255, (startR + (endR - startR) * mulFactor * i).toInt(), (startG + (endG - startG) * mulFactor * i).toInt(), (startB + (endB - startB) * mulFactor * i).toInt())
            }
        } else {
            palette = IntArray(85)
            for (i in 1..85) {
                palette[i - 1] = Color.argb(255, (startR + (endR - startR) * mulFactor * i).toInt(), (startG + (endG - startG) * mulFactor * i).toInt(), (startB + (endB - startB) * mulFactor * i).toInt())
            }
        }

        return palette
    }

    /**
     * Returns the live array, not a copy; paletteChanged changes it in place, while init and
     * resetInit swap in a new one.
     */
    fun getPaletteArry(): IntArray? {
        return mPaletteArray
    }

    /**
     * Clears the pending-change state without touching any colors, so a following Back notifies
     * the listener without showing the dialog.
     */
    fun reset() {
        isChanged = false
        mFinsh?.isClickable = false
        mFinsh?.setTextColor(ContextCompat.getColor(ctx, R.color.white_60_color))
    }

    private fun save() {
        //得到 raw 文件
        val bytesPaletteReverse = ByteUtils.intArray2ByteArray(mPaletteArray)
        FileUtils.saveFile(bytesPaletteReverse, mCustomPalettePath + "palette.raw", false)
        //得到 png 文件
        //这里按比例转化成 .png 图片
        val scale = ctx.resources.displayMetrics.scaledDensity
        val bitmap = Bitmap.createBitmap(mPaletteArray, 1, 256, Bitmap.Config.ARGB_8888)
        val mapPalette = Bitmap.createScaledBitmap(bitmap, (12 * scale).toInt(), (scale * 202).toInt(), false)
        val mapPaletteRotated = FileUtils.rotateBitmap(mapPalette, 180f)

        FileUtils.saveBitmap2JpegFile(mapPaletteRotated!!, mCustomPalettePath + "color_tape.png")
        bitmap.recycle()
        mapPalette.recycle()

        // Storing the stops lets the next init or resetInit restore the same stops that produced
        // this palette.
        userSp.putIntValue(ctx, "point1Color", point1Color)
        userSp.putIntValue(ctx, "point2Color", point2Color)
        userSp.putIntValue(ctx, "point3Color", point3Color)
        userSp.putIntValue(ctx, "point4Color", point4Color)
    }

    /**
     * Public overload that only sets the callback used by Back and Done; the private setListener
     * without parameters wires the views.
     */
    fun setListener(listener: CustomPaletteChangedListener) {
        mCustomPaletteChangedListener = listener
    }

}
