/*
 * Shows a full-screen popup for editing a four-stop custom palette and previews it on a thermal
 * frame. The constructor loads the stop colours from user settings and the 256-entry palette from
 * palette.raw. It then renders y16Arrays into a bitmap through NativeCore. The colour picker and
 * the RGB seek bars set a working colour. paletteChanged applies that colour to the selected stop,
 * rebuilds the palette from three gradients and redraws the preview. Done writes the palette, a
 * colour-tape image and the stop colours back. Back either notifies the listener or, after edits,
 * asks through a dialog before resetInit restores the saved state.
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
 * The popup is the change listener for all three seek bars and tells them apart by view id in
 * onProgressChanged.
 */
@Deprecated(message = "old will be delete")
class CustomPalettePopupWindow(private val ctx: Context, private val nativeCore: NativeCore,private var y16Arrays : ShortArray) : PopupWindow(ctx),
    SeekBar.OnSeekBarChangeListener {
    private val TAG = "CustomPalette"

    private var mCustomImageView: ImageView? = null
    private var mBack: ImageView? = null
    private var mFinsh: TextView? = null
    private var mPoint1: ImageView? = null
    private var mPoint2: ImageView? = null
    private var mPoint3: ImageView? = null
    private var mPoint4: ImageView? = null
    private var mRseekbar: SeekBar? = null
    private var mGseekbar: SeekBar? = null
    private var mBseekbar: SeekBar? = null
    private var mRtextView: TextView? = null
    private var mGtextView: TextView? = null
    private var mBtextView: TextView? = null
    private var mHexTextView: TextView? = null
    private var mColorPicker: ColorPicker? = null
    private var mImageView: ImageView? = null
    private var mContentView: View

    /**
     * Mapping inputs passed unchanged to every imageY16ToBitmap call; setMapping or the secondary
     * constructor replaces them.
     */
    private var equalLine = EqualLine()
    private var dimmingMaxY16 :Short = 0
    private var dimmingMinY16 :Short = 0
    private var isAutoMapping :Boolean = true



    /**
     * Selected stop, 1 to 4; paletteChanged writes the working colour only into the stop this
     * names.
     */
    private var index = 1
    private var point1Color : Int = 0
    private var point2Color : Int = 0
    private var point3Color : Int = 0
    private var point4Color : Int = 0

    /**
     * Working colour channels, each 0 to 255, shared by the seek bars, the colour picker and
     * paletteChanged.
     */
    private var red : Int = 0
    private var blue : Int = 0
    private var green : Int = 0
    /**
     * Stays null until the first edit or reset; the back handler tests it with == true, so null
     * counts as unchanged.
     */
    private var isChanged: Boolean? = null


    private val userSp = SettingsSpUtils("user_settings_sp_xml_name")


    /**
     * Always 256 entries: 86 from the first gradient plus 85 from each of the other two, in the
     * order paletteChanged copies them.
     */
    private var mPaletteArray = IntArray(256)

    /**
     * Multiplied by the 3.0f scale that is also passed to the native renderer, giving a 270 by 360
     * preview bitmap.
     */
    private var mIfrCameraWidth = 90
    private var mIfrCameraHeight = 120

    private var mBitmap: Bitmap? = null

    internal var abandonDialog: DialogAbandonChange? = null
    internal var mCustomPaletteChangedListener: CustomPaletteChangedListener? = null
    private val mCustomPalettePath: String

    init {
        // initView needs the inflated layout, and it also registers the seek-bar listener before
        // any progress is set below.
        mContentView = LayoutInflater.from(ctx).inflate(R.layout.custom_palette, null)
        initView(ctx)
        mCustomPalettePath = SDCardUtils.getCustomPalettePath(1, ctx)
        contentView = mContentView
        width = ScreenUtils.getScreenWidth(ctx)
        height = ScreenUtils.getScreenHeight(ctx)
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(ctx, R.color.black)))

        point1Color = ContextCompat.getColor(ctx, R.color.custom_point1_color)
        point2Color = ContextCompat.getColor(ctx, R.color.custom_point2_color)
        point3Color = ContextCompat.getColor(ctx, R.color.custom_point3_color)
        point4Color = ContextCompat.getColor(ctx, R.color.custom_point4_color)

        point1Color = userSp.getIntValue(ctx, "point1Color", point1Color)
        point2Color = userSp.getIntValue(ctx, "point2Color", point2Color)
        point3Color = userSp.getIntValue(ctx, "point3Color", point3Color)
        point4Color = userSp.getIntValue(ctx, "point4Color", point4Color)
        val savedPoint1Color = point1Color
        mPoint1?.setColorFilter(point1Color)
        mPoint2?.setColorFilter(point2Color)
        mPoint3?.setColorFilter(point3Color)
        mPoint4?.setColorFilter(point4Color)

        mPoint1?.setBackgroundResource(R.drawable.custom_colortape_point_selected)
        mPoint2?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
        mPoint3?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
        mPoint4?.setBackgroundResource(R.drawable.custom_colortape_point_normal)

        red = Color.red(savedPoint1Color)
        blue = Color.blue(savedPoint1Color)
        green = Color.green(savedPoint1Color)

        // The bitmap must exist before the seek bars are set, because a progress change can run
        // paletteChanged, which draws into mBitmap with a non-null assertion.
        mBitmap =  Bitmap.createBitmap((mIfrCameraWidth*3.0f).toInt(), (mIfrCameraHeight*3.0f).toInt(), Bitmap.Config.ARGB_8888)

        // Channels map to a 0 to 100 progress with integer division and back with
        // progress*255/100, so a round trip can lose detail: red 200 gives progress 78, and 78
        // maps back to 198.
        mRseekbar?.progress = red*100/255
        mGseekbar?.progress = green*100/255
        mBseekbar?.progress = blue*100/255
        // Loading the file after the seek bars are set replaces whatever palette their callbacks
        // rebuilt from the default array.
        mPaletteArray = IrUtils.palette2Array("${mCustomPalettePath}palette.raw")
        nativeCore.imageY16ToBitmap(y16Arrays, 3.0f, mBitmap!!, equalLine, dimmingMaxY16, dimmingMinY16, isAutoMapping, mPaletteArray);
        mImageView?.setImageBitmap(mBitmap)
        setListener()


    }

    /**
     * These assignments run after the primary init block has already rendered with the default
     * mapping values. The preview keeps those defaults until setMapping or a palette change
     * redraws it.
     */
    constructor(ctx:Context, nativeCore: NativeCore, y16Arrays: ShortArray,equalLine: EqualLine, dimmingMaxY16: Short,dimmingMinY16: Short,isAutoMapping: Boolean) : this(ctx,nativeCore,y16Arrays) {

        this.equalLine = equalLine
        this.dimmingMaxY16 = dimmingMaxY16
        this.dimmingMinY16 = dimmingMinY16
        this.isAutoMapping = isAutoMapping
    }

    /**
     * Returns the editor to the saved state: stop 1 selected, stop colours read back from
     * settings, seek bars on stop 1's colour. The palette is reloaded from palette.raw after the
     * seek bars have fired their callbacks, so the stored palette is the one shown. The preview is
     * rendered into a freshly allocated bitmap.
     */
    internal fun resetInit()
    {

        index = 1
        point1Color = userSp.getIntValue(ctx, "point1Color", ContextCompat.getColor(ctx, R.color.custom_point1_color))
        point2Color = userSp.getIntValue(ctx, "point2Color", ContextCompat.getColor(ctx, R.color.custom_point2_color))
        point3Color = userSp.getIntValue(ctx, "point3Color", ContextCompat.getColor(ctx, R.color.custom_point3_color))
        point4Color = userSp.getIntValue(ctx, "point4Color", ContextCompat.getColor(ctx, R.color.custom_point4_color))
        val savedPoint1Color = point1Color
        mPoint1?.setColorFilter(point1Color)
        mPoint2?.setColorFilter(point2Color)
        mPoint3?.setColorFilter(point3Color)
        mPoint4?.setColorFilter(point4Color)
        mPoint1?.setBackgroundResource(R.drawable.custom_colortape_point_selected)
        mPoint2?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
        mPoint3?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
        mPoint4?.setBackgroundResource(R.drawable.custom_colortape_point_normal)

        red = Color.red(savedPoint1Color)
        blue = Color.blue(savedPoint1Color)
        green = Color.green(savedPoint1Color)

        mRseekbar?.progress = red*100/255
        mGseekbar?.progress = green*100/255
        mBseekbar?.progress = blue*100/255

        mBitmap =  Bitmap.createBitmap((mIfrCameraWidth*3.0f).toInt(), (mIfrCameraHeight*3.0f).toInt(), Bitmap.Config.ARGB_8888)
        mPaletteArray = IrUtils.palette2Array("${mCustomPalettePath}palette.raw")
        nativeCore.imageY16ToBitmap(y16Arrays, 3.0f, mBitmap!!, equalLine, dimmingMaxY16, dimmingMinY16, isAutoMapping, mPaletteArray);
        mImageView?.setImageBitmap(mBitmap)

    }

    /**
     * Stores new mapping inputs and re-renders the preview with the current palette, without
     * touching the stops or the change flag.
     */
    fun setMapping(equalLine: EqualLine, dimmingMaxY16: Short,dimmingMinY16: Short,isAutoMapping: Boolean) {

        this.equalLine = equalLine
        this.dimmingMaxY16 = dimmingMaxY16
        this.dimmingMinY16 = dimmingMinY16
        this.isAutoMapping = isAutoMapping
        nativeCore.imageY16ToBitmap(y16Arrays, 3.0f, mBitmap!!, equalLine, dimmingMaxY16, dimmingMinY16, isAutoMapping, mPaletteArray);
        mImageView?.setImageBitmap(mBitmap)


    }

    /**
     * Marks the editor as unchanged and greys out Done, so Back then closes without the abandon
     * dialog.
     */
    fun reset(){
        isChanged = false
        mFinsh?.isClickable = false
        mFinsh?.setTextColor(ContextCompat.getColor(ctx, R.color.white_60_color));

    }

    /**
     * Each findViewById result is cast to its expected widget type, so a layout whose id points to
     * another view type throws here. The abandon dialog is built once and reused by the back
     * handler.
     */
    private fun initView(ctx: Context) {
        mBack = mContentView.findViewById(R.id.custom_palette_back) as ImageView
        mFinsh = mContentView.findViewById(R.id.custom_done) as TextView
        mImageView = mContentView.findViewById(R.id.custom_imageview) as ImageView
        mCustomImageView = mContentView.findViewById(R.id.custom_colortape_img) as ImageView
        mColorPicker = mContentView.findViewById(R.id.cpv) as ColorPicker
        mRseekbar = mContentView.findViewById(R.id.seekbarR) as SeekBar
        mRseekbar?.setOnSeekBarChangeListener(this)
        mGseekbar = mContentView.findViewById(R.id.seekbarG) as SeekBar
        mGseekbar?.setOnSeekBarChangeListener(this)
        mBseekbar = mContentView.findViewById(R.id.seekbarB) as SeekBar;
        mBseekbar?.setOnSeekBarChangeListener(this)
        mRtextView = mContentView.findViewById(R.id.RtextView) as TextView
        mGtextView = mContentView.findViewById(R.id.GtextView) as TextView
        mBtextView = mContentView.findViewById(R.id.BtextView) as TextView
        mHexTextView = mContentView.findViewById(R.id.hex) as TextView
        mPoint1 = mContentView.findViewById(R.id.point1) as ImageView
        mPoint2 = mContentView.findViewById(R.id.point2) as ImageView
        mPoint3 = mContentView.findViewById(R.id.point3) as ImageView
        mPoint4 = mContentView.findViewById(R.id.point4) as ImageView
        abandonDialog = DialogAbandonChange(ctx.resources.getString(R.string.abandon_change), R.layout.dialog_abandon_change, ctx)
    }

    private fun setListener() {
        // onColorSelect updates the working colour and rebuilds the palette. onPopupUiChanged only
        // mirrors the colour onto the seek bars.
        mColorPicker?.setOnColorSelectListener(object : ColorPicker.OnColorSelectListener {
            override fun onColorSelect(value: Int) {
                red = Color.red(value)
                green = Color.green(value)
                blue = Color.blue(value)
                paletteChanged()
            }

            override fun onPopupUiChanged(value: Int) {
                red = Color.red(value)
                green = Color.green(value)
                blue = Color.blue(value)
                // Setting progress from code reaches onProgressChanged with fromUser false, which
                // clears the change flag. The flag and Done are therefore switched on again after
                // these three calls, not before.
                mRseekbar?.progress = red*100/255
                mGseekbar?.progress = green*100/255
                mBseekbar?.progress = blue*100/255
                isChanged = true
                mFinsh?.isClickable = true
                mFinsh?.setTextColor(ContextCompat.getColor(ctx, R.color.select_text_color));
            }

        })
        // Choosing a stop only moves the selection highlight. The seek bars keep their values, and
        // the new stop takes the working colour on the next change.
        mPoint1?.setOnClickListener {
            index = 1
            mPoint1?.setBackgroundResource(R.drawable.custom_colortape_point_selected)
            mPoint2?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint3?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint4?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
        }
        mPoint2?.setOnClickListener {
            index = 2
            mPoint1?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint2?.setBackgroundResource(R.drawable.custom_colortape_point_selected)
            mPoint3?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint4?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
        }
        mPoint3?.setOnClickListener {
            index = 3
            mPoint1?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint2?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint3?.setBackgroundResource(R.drawable.custom_colortape_point_selected)
            mPoint4?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
        }
        mPoint4?.setOnClickListener {
            index = 4
            mPoint1?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint2?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint3?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint4?.setBackgroundResource(R.drawable.custom_colortape_point_selected)
        }

        // With unsaved edits, confirming the dialog discards them through resetInit before
        // notifying, and cancelling leaves the popup as it is. Without edits the listener is
        // notified at once.
        mBack?.setOnClickListener {
            if (isChanged == true) {
                abandonDialog?.show(object : DialogAbandonChange.DialogNormalClickListener {
                    override fun onDialogNormalOkBtnClick() {
                        abandonDialog?.dismiss()
                        resetInit()
                        if (mCustomPaletteChangedListener != null) {
                            mCustomPaletteChangedListener!!.onCustomPaletteChanged()
                        }

                    }

                    override fun onDialogNormalCancelBtnClick() {
                        abandonDialog?.dismiss()
                    }
                })
            } else {
                if (mCustomPaletteChangedListener != null) {
                    mCustomPaletteChangedListener!!.onCustomPaletteChanged()
                }
            }

        }
        // Saves before notifying, so a listener that reads palette.raw or paletteArry sees the new
        // palette.
        mFinsh?.setOnClickListener {
            save()
            if (mCustomPaletteChangedListener != null) {
                mCustomPaletteChangedListener!!.onCustomPaletteChanged()
            }
        }

    }


    /**
     * A view id other than the three seek bars leaves every channel unchanged, but paletteChanged
     * still runs. Only user drags mark the palette as edited; progress set from code clears the
     * flag and disables Done.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val id : Int? = seekBar?.getId()
        when (id) {
            R.id.seekbarR -> red = progress*255/100
            R.id.seekbarG -> green = progress*255/100
            R.id.seekbarB -> blue = progress*255/100
        }
        if (fromUser) {
            isChanged = true
            mFinsh?.isClickable = true
            mFinsh?.setTextColor(ContextCompat.getColor(ctx, R.color.select_text_color));
        } else {
            isChanged = false
            mFinsh?.isClickable = false
            mFinsh?.setTextColor(ContextCompat.getColor(ctx, R.color.white_60_color));
        }
        paletteChanged()

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        Log.d(TAG, "onStartTrackingTouch:")
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * Shows the channels in decimal and as a six-digit hex string; red 255, green 128, blue 0
     * shows ff8000. The working colour, fully opaque, then goes into the selected stop. The
     * 256-entry palette is rebuilt from stops 1 to 4 and shown as a 256 by 1 tape before the
     * preview is re-rendered.
     */
    private fun paletteChanged(){
        mRtextView?.setText(red.toString())
        mGtextView?.setText(green.toString())
        mBtextView?.setText(blue.toString())
        mHexTextView?.setText(String.format("%02x%02x%02x", red, green, blue))
        when(index){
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

        // Only the first segment keeps its start colour. The later ones drop it, because it equals
        // the previous segment's end, and this keeps the total at 256.
        val palette1 = getPalette(point1Color, point2Color, true)
        val palette2 = getPalette(point2Color, point3Color, false)
        val palette3 = getPalette(point3Color, point4Color, false)

        System.arraycopy(palette1, 0, mPaletteArray, 0, palette1.size)
        System.arraycopy(palette2, 0, mPaletteArray, palette1.size, palette2.size)
        System.arraycopy(palette3, 0, mPaletteArray, palette1.size + palette2.size, palette3.size)
        val colorTape = Bitmap.createBitmap(mPaletteArray, 256, 1, Bitmap.Config.ARGB_8888)

        mCustomImageView?.setImageBitmap(colorTape)

        nativeCore.imageY16ToBitmap(y16Arrays, 3.0f, mBitmap!!, equalLine, dimmingMaxY16, dimmingMinY16, isAutoMapping, mPaletteArray);
        mImageView?.setImageBitmap(mBitmap)


    }


    /**
     * The parameters shadow the point1Color and point2Color fields, so only the two colours passed
     * in are used. Each channel moves linearly from the first colour to the second in 85 steps,
     * and toInt truncates the result. For red going 0 to 170, step 17 gives about 34. With
     * isFirstLen true the result holds steps 0 to 85 (86 entries). Otherwise it holds steps 1 to
     * 85 (85 entries), ending exactly on the second colour's step.
     */
    private fun getPalette(point1Color: Int, point2Color: Int, isFirstLen: Boolean): IntArray {
        val r1 = Color.red(point1Color)
        val b1 = Color.blue(point1Color)
        val g1 = Color.green(point1Color)
        val r2 = Color.red(point2Color)
        val b2 = Color.blue(point2Color)
        val g2 = Color.green(point2Color)
        val len = 1.0f / 85

        if(isFirstLen) {
            val palette = IntArray(86)
            for (i in 0..85) {
                palette[i] = Color.argb(
                    255,
                    (r1 + (r2 - r1) * len * i).toInt(),
                    (g1 + (g2 - g1) * len * i).toInt(),
                    (b1 + (b2 - b1) * len * i).toInt()
                )
            }
            return palette
        }else{
            val palette = IntArray(85)
            for (i in 1..85) {
                palette[i - 1] = Color.argb(
                    255,
                    (r1 + (r2 - r1) * len * i).toInt(),
                    (g1 + (g2 - g1) * len * i).toInt(),
                    (b1 + (b2 - b1) * len * i).toInt()
                )
            }
            return palette
        }
    }

    /**
     * Returns the live array rather than a copy, so a caller sees every later edit made by
     * paletteChanged.
     */
    val paletteArry: IntArray
        get() = mPaletteArray

    /**
     * Writes the palette bytes to palette.raw, then builds a 1 by 256 tape from the same array.
     * The tape is scaled to 12 by 202 multiplied by scaledDensity, rotated through rotateBitmap
     * with 180 and saved as color_tape.png. The four stop colours are stored last, so the next
     * constructor or resetInit starts from them.
     */
    private fun save() {
        val array = ByteUtils.intArray2ByteArray(mPaletteArray)
        FileUtils.saveFile(array,"${mCustomPalettePath}palette.raw",false)
        val height = ctx.resources.displayMetrics.scaledDensity
        val colorTape = Bitmap.createBitmap(mPaletteArray, 1, 256, Bitmap.Config.ARGB_8888)
        val colorTapeRegulator = Bitmap.createScaledBitmap(colorTape, (12 * height).toInt(), (202 * height).toInt(), false)
        val colorTape2 = FileUtils.rotateBitmap(colorTapeRegulator, 180f)
        FileUtils.saveBitmap2JpegFile(colorTape2!!,"${mCustomPalettePath}color_tape.png")
        colorTape.recycle()
        colorTapeRegulator.recycle()
        userSp.putIntValue(ctx, "point1Color", point1Color)
        userSp.putIntValue(ctx, "point2Color", point2Color)
        userSp.putIntValue(ctx, "point3Color", point3Color)
        userSp.putIntValue(ctx, "point4Color", point4Color)
    }

    /**
     * Overloads the private setListener(); this one only stores the listener that the Done and
     * Back paths call.
     */
    fun setListener(listener: CustomPaletteChangedListener) {
        mCustomPaletteChangedListener = listener
    }

    /**
     * Called after Done has saved, when Back is pressed without edits, and after edits are
     * abandoned through the dialog.
     */
    interface CustomPaletteChangedListener {
        fun onCustomPaletteChanged()
    }




}
