/*
 * Lets the user build a 256-colour palette from four editable point colours and previews it live
 * on a Y16 frame inside a full-width popup. Colours arrive from a ColorPicker, RGB seekbars or HSV
 * seekbars; each change is written to the selected point, the three gradients between the points
 * are rebuilt into mPaletteArray, and NativeCore renders the frame into a bitmap scaled three
 * times. Colours set through the HSV seekbars are recorded on two stacks (colorsStack and
 * popStack) that the back, next and reset buttons walk. Done writes the palette file, a colour
 * tape image and the point colours to shared preferences. On dismiss the listener learns whether
 * the palette file exists. The constructor's order matters: views are inflated before colours are
 * applied, and the bitmap exists before the first redraw.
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
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.jni.EqualLine
import com.selvino.mobileir.mobileirparts.jni.NativeCore
import com.selvino.mobileir.mobileirparts.utils.BaseDataTypeConvertUtils
import com.selvino.mobileir.mobileirparts.utils.ByteUtils
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.selvino.mobileir.mobileirparts.utils.IrUtils
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils
import com.selvino.mobileir.mobileirparts.utils.SettingsSpUtils
import com.selvino.mobileir.mobileirparts.view.ColorPicker
import com.selvino.mobileir.mobileirparts.view.dialog.DialogAbandonChange
import java.util.Stack

/**
 * @description 实时页面自定义调色板
 */
class RealTimeVideoCustomPalettePopupWindowCommon(private val ctx: Context, private val mIrWidth: Int, private val mIrHeight: Int, private var mY16Array: ShortArray, mEqualLine: EqualLine = EqualLine()) : PopupWindow(ctx), SeekBar.OnSeekBarChangeListener,View.OnClickListener {

    private val TAG = "CustomPalette"

    private var mContentView: View? = null
    /**
     * Shows the rendered frame; mCustomImageView below shows the 256×1 palette strip.
     */
    private var mImageView: ImageView? = null
    private var mCustomImageView: ImageView? = null
    private var mBack: ImageView? = null
    /**
     * Done button; onProgressChanged and reset() switch its clickability and text colour together.
     */
    private var mFinsh: TextView? = null
    private var mCustomPaletteChangedListener: CustomPaletteChangedListener? = null
    private var mColorPicker: ColorPicker? = null
    private var mRseekbar: SeekBar? = null
    private var mGseekbar: SeekBar? = null
    private var mBseekbar: SeekBar? = null
    private var mHexTextView: TextView? = null
    private var mRtextView: TextView? = null
    private var mGtextView: TextView? = null
    private var mBtextView: TextView? = null

    //位置点容器
    private var mPoint1: ImageView? = null
    private var mPoint2: ImageView? = null
    private var mPoint3: ImageView? = null
    private var mPoint4: ImageView? = null

    private var hueSeekbar: SeekBar? = null
    private var saturationSeekbar: SeekBar? = null
    private var lightnessSeekbar: SeekBar? = null

    private var hueSeekbarIndex: TextView? = null
    private var saturationSeekbarIndex: TextView? = null
    private var lightnessSeekbarIndex: TextView? = null

    private var mBitmap: Bitmap? = null
    /**
     * Passed unchanged to the native renderer on every redraw; set only through setMapping, with
     * defaults 0, 0 and automatic mapping on.
     */
    private var dimmingMaxY16: Short = 0
    private var dimmingMinY16: Short = 0
    private var isAutoMapping: Boolean = true
    /**
     * Which point (1 to 4) paletteChanged writes the current colour into; a point click sets it,
     * and any other value would update no point.
     */
    private var index = 1
    /**
     * refreshBitmap dereferences this with !!, so it must be non-null whenever a redraw runs.
     */
    private var mEqualLine: EqualLine? = mEqualLine
    private val mNativeCore = NativeCore()
    private val userSp = SettingsSpUtils("user_settings_sp_xml_name")
    /**
     * Always 256 ARGB entries once paletteChanged has run: 86 from the first gradient plus 85 from
     * each of the other two.
     */
    private var mPaletteArray = IntArray(256)
    /**
     * Undo history of colours set through the HSV seekbars; its top is the colour shown, except
     * after a back step.
     */
    private val colorsStack = Stack<Int>()
    /**
     * Colours stepped back over, which next can restore; any new HSV change clears it.
     */
    private val popStack = Stack<Int>()
    private val mCustomPalettePath: String


    //point1 point2 point3 point4  Color
    private var chooseColor = 0
    private var point1Color = 0
    private var point2Color = 0
    private var point3Color = 0
    private var point4Color = 0


    /**
     * Colour the reset button returns to: the point colour captured by the last resetStack call.
     */
    private var initColor = 0
    /**
     * red, blue and green hold the current colour as 0–255 components, shared by the RGB seekbars,
     * the HSV conversions and paletteChanged.
     */
    private var red = 0
    private var blue = 0
    private var green = 0

    //abandonDialog
    var abandonDialog: DialogAbandonChange? = null

    private var draw_custom_palette_back: ImageView? = null
    private var draw_custom_palette_next: ImageView? = null
    private var draw_custom_palette_reset: ImageView? = null

    /**
     * Curaction and Lastaction let goBack and goNext know whether the displayed colour still sits
     * on top of colorsStack or has moved to popStack.
     */
    private var Curaction: Action? = null
    private var Lastaction: Action? = null

    /**
     * When true, the back arrow asks before discarding edits instead of closing at once.
     */
    private var isChanged = false

    init {

        // Every file this popup reads or writes is named by appending to this path, so it has to
        // be set before the palette file is loaded below.
        mCustomPalettePath = SDCardUtils.getCustomPalettePath(1, ctx)

        setFocusable(false)
        setOutsideTouchable(false)
        width = ScreenUtils.getScreenWidth(ctx)
        height = LinearLayout.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(ctx, R.color.black)))
        // Must run before the lines below, which apply colours and progress to the views it looks
        // up.
        initView(ctx)

        chooseColor = ContextCompat.getColor(ctx, R.color.custom_default_color)
        val defaultChooseColor = ContextCompat.getColor(ctx, R.color.custom_default_color)
        point1Color = userSp.getIntValue(
            ctx, "point1Color",
            ContextCompat.getColor(ctx, R.color.custom_point1_color)
        )
        point2Color = userSp.getIntValue(
            ctx, "point2Color",
            ContextCompat.getColor(ctx, R.color.custom_point2_color)
        )
        point3Color = userSp.getIntValue(
            ctx, "point3Color",
            ContextCompat.getColor(ctx, R.color.custom_point3_color)
        )
        point4Color = userSp.getIntValue(
            ctx, "point4Color",
            ContextCompat.getColor(ctx, R.color.custom_point4_color)
        )
        // Reads the same key as point1Color, so the history and the reset button start from point
        // 1's colour.
        initColor = userSp.getIntValue(ctx, "point1Color", point1Color)
        setHsvSeekBar(initColor)
        // With isFirstInit true nothing is pushed; the call only sets button states (all disabled,
        // since both stacks are empty), and the push below seeds the history.
        setColorsStack(initColor, false, true)
        colorsStack.push(initColor)

        mPoint1?.setColorFilter(point1Color)
        mPoint2?.setColorFilter(point2Color)
        mPoint3?.setColorFilter(point3Color)
        mPoint4?.setColorFilter(point4Color)

        mPoint1?.setBackgroundResource(R.drawable.custom_colortape_point_selected)
        mPoint2?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
        mPoint3?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
        mPoint4?.setBackgroundResource(R.drawable.custom_colortape_point_normal)

        red = Color.red(defaultChooseColor)
        blue = Color.blue(defaultChooseColor)
        green = Color.green(defaultChooseColor)
        // Seekbar progress runs 0–100, so integer scaling loses precision: red 200 becomes
        // 200*100/255 = 78, and reading it back gives 78*255/100 = 198.
        mRseekbar?.progress = red * 100 / 255
        mGseekbar?.progress = green * 100 / 255
        mBseekbar?.progress = blue * 100 / 255


        mRtextView?.text = "$red"
        mGtextView?.text = "$green"
        mBtextView?.text = "$blue"
        mHexTextView?.text = String.format("%02x%02x%02x", red, green, blue)
        // Three times the frame size, matching the 3.0f scale refreshBitmap passes to the native
        // renderer.
        mBitmap = Bitmap.createBitmap(
            (mIrWidth * 3.0f).toInt(),
            (mIrHeight * 3.0f).toInt(), Bitmap.Config.ARGB_8888
        )
        // Loads the saved palette, but the resetStack(point1Color) at the end of setListener runs
        // paletteChanged and rebuilds this array from the four point colours, clearing the stacks
        // seeded above.
        mPaletteArray = IrUtils.palette2Array("${mCustomPalettePath}palette.raw")
        refreshBitmap()
        setListener()
        Curaction = Action.REST
        Lastaction = Action.REST

    }

    /**
     * Restores the saved point colours (with the current values as defaults), moves the RGB
     * seekbars to point 1, recreates the bitmap, reloads palette.raw and redraws. index, the
     * stacks and the HSV seekbars are left as they are. The abandon dialog calls this only when
     * the palette file exists.
     */
    fun resetInit() {


        // The fields take back the saved values.
        point1Color =
            userSp.getIntValue(ctx, "point1Color", point1Color)
        point2Color = userSp.getIntValue(ctx, "point2Color", point2Color)
        point3Color = userSp.getIntValue(ctx, "point3Color", point3Color)
        point4Color = userSp.getIntValue(ctx, "point4Color", point4Color)

        mPoint1?.setColorFilter(
            userSp.getIntValue(ctx, "point1Color", point1Color)
        )


        mPoint2?.setColorFilter(
            userSp.getIntValue(ctx, "point2Color", point2Color)
        )

        mPoint3?.setColorFilter(
            userSp.getIntValue(ctx, "point3Color", point3Color)
        )

        mPoint4?.setColorFilter(
            userSp.getIntValue(ctx, "point4Color", point4Color)
        )

        red = Color.red(point1Color)
        blue = Color.blue(point1Color)
        green = Color.green(point1Color)
        mRseekbar?.progress = red * 100 / 255
        mGseekbar?.progress = green * 100 / 255
        mBseekbar?.progress = blue * 100 / 255

        mBitmap = Bitmap.createBitmap(
            (mIrWidth * 3.0f).toInt(),
            (mIrHeight * 3.0f).toInt(), Bitmap.Config.ARGB_8888
        )

        mPaletteArray = IrUtils.palette2Array("${mCustomPalettePath}palette.raw")
        refreshBitmap()
    }

    /**
     * Replaces the mapping inputs given to the renderer and redraws at once.
     */
    fun setMapping(equalLine: EqualLine, dimmingMaxY16: Short, dimmingMinY16: Short, isAutoMapping: Boolean) {
        mEqualLine = equalLine
        this.dimmingMaxY16 = dimmingMaxY16
        this.dimmingMinY16 = dimmingMinY16
        this.isAutoMapping = isAutoMapping
        refreshBitmap()
    }

    fun refresh(equalLine: EqualLine?) {
        mEqualLine = equalLine
        refreshBitmap()
    }

    /**
     * Takes a new frame and redraws immediately with the current palette.
     */
    fun setData(y16Array: ShortArray, equalLine: EqualLine?) {
        mY16Array = y16Array
        mEqualLine = equalLine
        refreshBitmap()
    }

    /**
     * mBitmap is created in init before the first call, so only mEqualLine can be null here; the
     * native call fills mBitmap in place, and it is then shown.
     */
    private fun refreshBitmap() {
        mNativeCore.imageY16ToBitmap(
                mY16Array, 3.0f, mBitmap!!, mEqualLine!!,
                dimmingMaxY16, dimmingMinY16, isAutoMapping, mPaletteArray
        )
        mImageView?.setImageBitmap(mBitmap)
    }

    /**
     * Inflates the layout, looks up every view and routes all six seekbars and the three history
     * buttons to this object's listener methods; point and picker listeners are added later in
     * setListener.
     */
    private fun initView(ctx: Context) {
        val view = LayoutInflater.from(ctx).inflate(R.layout.custom_hsv_palette, null)
        mBack = view.findViewById(R.id.custom_palette_back)
        mFinsh = view.findViewById(R.id.custom_done)
        mImageView = view.findViewById(R.id.custom_imageview)
        mCustomImageView = view.findViewById(R.id.custom_colortape_img)

        mColorPicker = view.findViewById(R.id.cpv)
        mRseekbar = view.findViewById(R.id.seekbarR)
        mGseekbar = view.findViewById(R.id.seekbarG)
        mBseekbar = view.findViewById(R.id.seekbarB)
        mRtextView = view.findViewById(R.id.RtextView)
        mGtextView = view.findViewById(R.id.GtextView)
        mBtextView = view.findViewById(R.id.BtextView)
        mHexTextView = view.findViewById(R.id.hex)
        mPoint1 = view.findViewById(R.id.point1)
        mPoint2 = view.findViewById(R.id.point2)
        mPoint3 = view.findViewById(R.id.point3)
        mPoint4 = view.findViewById(R.id.point4)

        hueSeekbar = view.findViewById(R.id.seekbar_hue)
        hueSeekbarIndex = view.findViewById(R.id.hue_seekbar_index)

        saturationSeekbar = view.findViewById(R.id.seekbar_saturation)
        saturationSeekbarIndex = view.findViewById(R.id.seekbar_saturation_index)

        lightnessSeekbar = view.findViewById(R.id.seekbar_lightness)
        lightnessSeekbarIndex = view.findViewById(R.id.seekbar_lightness_index)


        draw_custom_palette_back = view.findViewById(R.id.draw_custom_palette_back)
        draw_custom_palette_next = view.findViewById(R.id.draw_custom_palette_next)
        draw_custom_palette_reset = view.findViewById(R.id.draw_custom_palette_reset)

        // Built once here and reused each time the back arrow finds unsaved changes.
        abandonDialog = DialogAbandonChange(ctx.resources.getString(R.string.abandon_change), R.layout.dialog_abandon_change, ctx)

        hueSeekbar?.setOnSeekBarChangeListener(this@RealTimeVideoCustomPalettePopupWindowCommon)
        mRseekbar?.setOnSeekBarChangeListener(this@RealTimeVideoCustomPalettePopupWindowCommon)
        mGseekbar?.setOnSeekBarChangeListener(this@RealTimeVideoCustomPalettePopupWindowCommon)
        mBseekbar?.setOnSeekBarChangeListener(this@RealTimeVideoCustomPalettePopupWindowCommon)
        saturationSeekbar?.setOnSeekBarChangeListener(this@RealTimeVideoCustomPalettePopupWindowCommon)
        lightnessSeekbar?.setOnSeekBarChangeListener(this@RealTimeVideoCustomPalettePopupWindowCommon)

        draw_custom_palette_back?.setOnClickListener(this@RealTimeVideoCustomPalettePopupWindowCommon)
        draw_custom_palette_next?.setOnClickListener(this@RealTimeVideoCustomPalettePopupWindowCommon)
        draw_custom_palette_reset?.setOnClickListener(this@RealTimeVideoCustomPalettePopupWindowCommon)

        contentView = view
        mContentView = view
    }

    /**
     * Moves both seekbar sets to the colour and rebuilds the palette. It does not push onto the
     * history, so the back and next steps can call it to show a stored colour.
     */
    fun colorSelect(color: Int) {
        setHsvSeekBar(color)
        red = Color.red(color)
        green = Color.green(color)
        blue = Color.blue(color)
        mRseekbar?.progress = red * 100 / 255
        mGseekbar?.progress = green * 100 / 255
        mBseekbar?.progress = blue * 100 / 255
        paletteChanged()
    }

    /**
     * Maps the colour to 0–100 progress values: hue 180° gives 180*100/360 = 50, and saturation
     * 0.5 gives 50. The hue label shows degrees rather than the progress value.
     */
    private fun setHsvSeekBar(color: Int) {
        chooseColor = color
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        val hueValue =
            Math.round(BaseDataTypeConvertUtils.convertFloatWith1Decimals(hsv[0] * 100.0f / 360.0f))
        val saturationValue = Math.round(BaseDataTypeConvertUtils.convertFloatWith1Decimals(hsv[1] * 100.0f))
        val lightnessValue = Math.round(BaseDataTypeConvertUtils.convertFloatWith1Decimals(hsv[2] * 100.0f))
        hueSeekbar?.progress = hueValue
        saturationSeekbar?.progress = saturationValue
        lightnessSeekbar?.progress = lightnessValue
        hueSeekbarIndex?.text = "${Math.round(BaseDataTypeConvertUtils.convertFloatWith1Decimals(hsv[0]))}"
        saturationSeekbarIndex?.text = "$saturationValue"
        lightnessSeekbarIndex?.text = "$lightnessValue"
    }

    /**
     * Records a new colour only when an HSV seekbar caused it. After a back step the shown colour
     * is on top of popStack, so it is pushed first to stay in the history; clearing popStack then
     * drops the redo branch. Whatever the input, the buttons are refreshed: reset and back depend
     * on colorsStack being non-empty, and next on popStack being non-empty.
     */
    private fun setColorsStack(chooseColor: Int, isProgressChanged: Boolean, isFirstInit: Boolean = false) {
        if (isProgressChanged && !isFirstInit) {
            // After back, the colour shown sits on popStack, so it is kept in the history first.
            if (Lastaction == Action.BACK && !popStack.isEmpty()) {
                colorsStack.push(popStack.peek())
            }
            colorsStack.push(chooseColor)
            popStack.clear()
        }
        val color = chooseColor

        val isColorStackNull = colorsStack.isEmpty()
        val isPopStackNull = popStack.isEmpty()
        Log.d("setColorsStack", " chooseColor       $chooseColor")
        Log.d("setColorsStack", " R       $red")
        Log.d("setColorsStack", " G       $green")
        Log.d("setColorsStack", " B       $blue")
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        Log.d(TAG, "colorToHSV:  mHue   ${hsv[0]}")
        Log.d(TAG, "colorToHSV:  mSat   ${hsv[1]}")
        Log.d(TAG, "colorToHSV:  mVal   ${hsv[2]}")
        if (isColorStackNull) {
            draw_custom_palette_reset?.isEnabled = false
            draw_custom_palette_back?.isEnabled = false
            draw_custom_palette_next?.isEnabled = false
        } else {
            draw_custom_palette_reset?.isEnabled = true
            draw_custom_palette_back?.isEnabled = true
            draw_custom_palette_next?.isEnabled = true
        }
        draw_custom_palette_next?.isEnabled = !isPopStackNull
    }


    private fun setListener() {
        mColorPicker?.setOnColorSelectListener(object : ColorPicker.OnColorSelectListener {
            override fun onColorSelect(color: Int) {
                colorSelect(color)
            }

            override fun onPopupUiChanged(color: Int) {
                red = Color.red(color)
                green = Color.green(color)
                blue = Color.blue(color)
                mRseekbar?.progress = red * 100 / 255
                mGseekbar?.progress = green * 100 / 255
                mBseekbar?.progress = blue * 100 / 255
                // Set after the progress updates, because each programmatic progress change runs
                // onProgressChanged with fromUser false, which would clear this flag.
                isChanged = true
                mFinsh?.isClickable = true
                mFinsh?.setTextColor(ContextCompat.getColor(ctx, R.color.select_text_color))
            }
        })
        // Each point click highlights only that point and restarts the history from its colour.
        mPoint1?.setOnClickListener {
            index = 1

            mPoint1?.setBackgroundResource(R.drawable.custom_colortape_point_selected)
            mPoint2?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint3?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint4?.setBackgroundResource(R.drawable.custom_colortape_point_normal)

            resetStack(point1Color)
        }
        mPoint2?.setOnClickListener {
            index = 2

            mPoint1?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint2?.setBackgroundResource(R.drawable.custom_colortape_point_selected)
            mPoint3?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint4?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            resetStack(point2Color)
        }
        mPoint3?.setOnClickListener {
            index = 3

            mPoint1?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint2?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint3?.setBackgroundResource(R.drawable.custom_colortape_point_selected)
            mPoint4?.setBackgroundResource(R.drawable.custom_colortape_point_normal)

            resetStack(point3Color)
        }
        mPoint4?.setOnClickListener {
            index = 4

            mPoint1?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint2?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint3?.setBackgroundResource(R.drawable.custom_colortape_point_normal)
            mPoint4?.setBackgroundResource(R.drawable.custom_colortape_point_selected)

            resetStack(point4Color)
        }
        // With unsaved changes, confirming discards them: the saved state is reloaded only if a
        // palette file exists, and then the popup closes.
        mBack?.setOnClickListener {
            if (isChanged) {
                abandonDialog?.show(object : DialogAbandonChange.DialogNormalClickListener {
                    override fun onDialogNormalOkBtnClick() {
                        abandonDialog?.dismiss()
                        val isCustomPalettePathExit = isCustomPalettePathExit()
                        if (isCustomPalettePathExit) {
                            resetInit()
                        }
                        dismiss()
                    }

                    override fun onDialogNormalCancelBtnClick() {
                        abandonDialog?.dismiss()
                    }
                })
            } else {
                dismiss()
            }
        }
        // save() runs before dismiss so the dismiss listener already sees the written file.
        mFinsh?.setOnClickListener {
            save()
            dismiss()
        }
        // Reports whether the palette file exists, not whether anything was edited this session.
        setOnDismissListener {
            mCustomPaletteChangedListener?.onCustomPaletteChanged(isCustomPalettePathExit())
        }
        resetStack(point1Color)
    }

    fun isCustomPalettePathExit(): Boolean {
        return FileUtils.isFileExist("${mCustomPalettePath}palette.raw")
    }


    /**
     * Clears both stacks, shows the colour, refreshes the buttons while the stacks are still empty
     * (disabling all three), and only then pushes the colour as the single history entry.
     */
    private fun resetStack(color: Int) {
        Curaction = Action.REST
        Lastaction = Action.REST
        initColor = color
        colorsStack.clear()
        popStack.clear()
        colorSelect(color)
        setColorsStack(chooseColor, false)
        colorsStack.push(chooseColor)
    }

    /**
     * Only switches the change flag and the Done button; colours are applied when tracking stops,
     * so the live drag does not rebuild the palette.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            isChanged = true
            mFinsh?.isClickable = true
            mFinsh?.setTextColor(ContextCompat.getColor(ctx, R.color.select_text_color))
        } else {
            isChanged = false
            mFinsh?.isClickable = false
            mFinsh?.setTextColor(ContextCompat.getColor(ctx, R.color.white_60_color))
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        Log.d(TAG, "onStartTrackingTouch:")
    }

    /**
     * RGB bars scale progress back to 0–255 (50 gives 127) and do not touch the history. HSV bars
     * convert the current colour to HSV, replace one component and convert back; hue progress 25
     * gives 25/100*360 = 90°. Every case ends in paletteChanged, even a null seekbar, which reads
     * as progress 0 and matches no branch.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        Log.d(TAG, "onStopTrackingTouch:")
        val value = seekBar?.progress ?: 0
        when (seekBar?.id) {
            R.id.seekbarR -> {
                red = value * 255 / 100
            }
            R.id.seekbarG -> {
                green = value * 255 / 100
            }
            R.id.seekbarB -> {
                blue = value * 255 / 100
            }
            R.id.seekbar_hue -> {
                val hsv = FloatArray(3)
                Color.colorToHSV(Color.rgb(red, green, blue), hsv)
                hsv[0] = value.toFloat() / 100.0f * 360
                hueSeekbarIndex?.text = "${Math.round(BaseDataTypeConvertUtils.convertFloatWith1Decimals(hsv[0]))}"
                chooseColor = Color.HSVToColor(hsv)
                red = Color.red(chooseColor)
                green = Color.green(chooseColor)
                blue = Color.blue(chooseColor)
                //快速点击滑动
                Curaction = Action.TOUCH_GO
                setColorsStack(chooseColor, true)
            }
            R.id.seekbar_saturation -> {
                val hsv = FloatArray(3)
                Color.colorToHSV(Color.rgb(red, green, blue), hsv)
                hsv[1] = value.toFloat() / 100.0f
                val saturationValue = Math.round(BaseDataTypeConvertUtils.convertFloatWith1Decimals(hsv[1] * 100.0f))
                saturationSeekbarIndex?.text = "$saturationValue"
                chooseColor = Color.HSVToColor(hsv)
                red = Color.red(chooseColor)
                green = Color.green(chooseColor)
                blue = Color.blue(chooseColor)
                //快速点击滑动
                Curaction = Action.TOUCH_GO
                setColorsStack(chooseColor, true)
            }
            R.id.seekbar_lightness -> {
                val hsv = FloatArray(3)
                Color.colorToHSV(Color.rgb(red, green, blue), hsv)
                hsv[2] = value.toFloat() / 100.0f
                val lightnessValue = Math.round(BaseDataTypeConvertUtils.convertFloatWith1Decimals(hsv[2] * 100.0f))
                lightnessSeekbarIndex?.text = "$lightnessValue"
                chooseColor = Color.HSVToColor(hsv)
                red = Color.red(chooseColor)
                green = Color.green(chooseColor)
                blue = Color.blue(chooseColor)
                //快速点击滑动
                Curaction = Action.TOUCH_GO
                setColorsStack(chooseColor, true)
            }
        }
        paletteChanged()
    }

    /**
     * Updates the labels, stores the current colour in the selected point, rebuilds the full
     * palette from the four points, shows it as a strip and redraws the frame.
     */
    private fun paletteChanged() {
        mRtextView?.text = "$red"
        mGtextView?.text = "$green"
        mBtextView?.text = "$blue"
        mHexTextView?.text = String.format("%02x%02x%02x", red, green, blue)
        Log.d("mHexTextView", Integer.toHexString(red) + Integer.toHexString(green) + Integer.toHexString(blue))
        if (index == 1){
            point1Color = Color.argb(255, red, green, blue)
            mPoint1?.setColorFilter(point1Color)
        }else if (index == 2){
            point2Color = Color.argb(255, red, green, blue)
            mPoint2?.setColorFilter(point2Color)
        }else if (index == 3){
            point3Color = Color.argb(255, red, green, blue)
            mPoint3?.setColorFilter(point3Color)
        }else if (index == 4){
            point4Color = Color.argb(255, red, green, blue)
            mPoint4?.setColorFilter(point4Color)
        }


        // Only the first segment includes its start colour, so each shared point appears once:
        // entries 0–85 run from point1 to point2, 86–170 end at point3, and 171–255 end at point4.
        val paletteOne = getPalette(point1Color, point2Color, true)
        val paletteTwo = getPalette(point2Color, point3Color, false)
        val paletteThree = getPalette(point3Color, point4Color, false)
        System.arraycopy(paletteOne, 0, mPaletteArray, 0, paletteOne.size)
        System.arraycopy(paletteTwo, 0, mPaletteArray, paletteOne.size, paletteTwo.size)
        System.arraycopy(
            paletteThree, 0, mPaletteArray, (paletteOne.size + paletteTwo.size),
            paletteThree.size
        )

        // A 256×1 strip, from the same array the renderer uses.
        val bitmap = Bitmap.createBitmap(
            mPaletteArray, 256,
            1, Bitmap.Config.ARGB_8888
        )
        mCustomImageView?.setImageBitmap(bitmap)
        refreshBitmap()
    }


    /**
     * Interpolates each channel linearly in steps of 1/85 (256/3 is 85 in integer division). The
     * first segment takes i from 0 to 85 (86 entries, both ends included); the others take 1 to
     * 85, skipping the start colour that the previous segment already ended on. For example, red
     * from 0 to 255 at i=17 gives 255*17/85 = 51; fractions are cut off by toInt.
     */
    private fun getPalette(startPointColor: Int, endPointColor: Int, isFirstLen: Boolean): IntArray {
        var palette = IntArray(256 / 3)
        val startColorRed = Color.red(startPointColor)
        val startColorBlue = Color.blue(startPointColor)
        val startColorGreen = Color.green(startPointColor)
        val endColorRed = Color.red(endPointColor)
        val endColorBlue = Color.blue(endPointColor)
        val endColorGreen = Color.green(endPointColor)
        val ratio = 1.0f / (256 / 3)
        if (isFirstLen) {
            palette = IntArray(256 / 3 + 1)
            for (i in 0..(256 / 3)) {
                palette[i] = Color.argb(255, (startColorRed + (endColorRed - startColorRed) * ratio * i).toInt(),
                    (startColorGreen + (endColorGreen - startColorGreen) * ratio * i).toInt(),
                    (startColorBlue + (endColorBlue - startColorBlue) * ratio * i).toInt())
            }
            return palette
        }
        palette = IntArray(256 / 3)
        for (i in 1..(256 / 3)) {
            palette[i - 1] = Color.argb(255, (startColorRed + (endColorRed - startColorRed) * ratio * i).toInt(),
                (startColorGreen + (endColorGreen - startColorGreen) * ratio * i).toInt(),
                (startColorBlue + (endColorBlue - startColorBlue) * ratio * i).toInt())
        }
        return palette
    }

    /**
     * Returns the field itself, so a caller sees later in-place edits from paletteChanged, but not
     * the new array that resetInit assigns.
     */
    fun getPaletteArry(): IntArray {
        return mPaletteArray
    }

    /**
     * Clears the history state and the Done button without emptying the colour stacks.
     */
    fun reset() {
        Curaction = Action.REST
        Lastaction = Action.REST
        isChanged = false
        mFinsh?.isClickable = false
        mFinsh?.setTextColor(ContextCompat.getColor(ctx, R.color.white_60_color))
    }

    private fun save() {
        // The palette file that init, resetInit and isCustomPalettePathExit use.
        val buffer = ByteUtils.intArray2ByteArray(mPaletteArray)
        FileUtils.saveFile(buffer, "${mCustomPalettePath}palette.raw", false)

        val density = ctx.resources.displayMetrics.scaledDensity
        // A 1-pixel-wide vertical strip, scaled to 12 by 202 in scaled-density units; the 180°
        // turn puts palette entry 0 at the bottom.
        val bitmap = Bitmap.createBitmap(mPaletteArray, 1, 256, Bitmap.Config.ARGB_8888)
        val bitmap1 = Bitmap.createScaledBitmap(bitmap, (12 * density).toInt(), (density * 202).toInt(), false)
        val bitmap2 = FileUtils.rotateBitmap(bitmap1, 180f)!!
        FileUtils.saveBitmap2JpegFile(bitmap2, "${mCustomPalettePath}color_tape.png")
        bitmap.recycle()
        bitmap1.recycle()
        // Persisted so that resetInit and the next construction restore these point colours.
        userSp.putIntValue(ctx,"point1Color",point1Color)
        userSp.putIntValue(ctx,"point2Color",point2Color)
        userSp.putIntValue(ctx,"point3Color",point3Color)
        userSp.putIntValue(ctx,"point4Color",point4Color)
    }

    fun setListener(listener: CustomPaletteChangedListener) {
        mCustomPaletteChangedListener = listener
    }

    /**
     * Reset returns to initColor, the colour the selected point had at its last resetStack.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.draw_custom_palette_back -> {
                goBack()
            }
            R.id.draw_custom_palette_next -> {
                goNext()
            }
            R.id.draw_custom_palette_reset -> {
                resetStack(initColor)
            }
        }
    }


    /**
     * After a back step the shown colour is on top of popStack, so that entry is first moved back
     * onto colorsStack; the next pop is then the colour to show. It is pushed onto colorsStack
     * unless it equals the current top. Example: colorsStack [A] with popStack [C, B] showing B →
     * B moves back, C is popped and pushed → [A, B, C], showing C.
     */
    private fun goNext() {

        if (popStack.isEmpty()) {
            return
        }
        val isTouchGo = (Curaction == Action.TOUCH_GO)
        Curaction = Action.GO
        if (Lastaction == Action.BACK && !isTouchGo) {
            val next = popStack.pop()
            colorsStack.push(next)
        }
        Lastaction = Curaction
        if (popStack.isEmpty()) {
            return
        }
        val peek = if (!colorsStack.isEmpty()) colorsStack.peek() else -1
        Log.d("Stack", "next    peek   $peek")
        val next = popStack.pop()
        Log.d("Stack", "next    pop     next    $next")
        if (peek != next) {
            colorsStack.push(next)
        } else {
            Log.d("Stack", "peek    $peek")
        }
        colorSelect(next)
        setColorsStack(chooseColor, false)
    }

    /**
     * Unless a back step came just before, the shown colour is first moved from colorsStack to
     * popStack. The previous colour is then popped, pushed onto popStack unless it equals its top,
     * and shown. Example: [A, B, C] showing C after REST → C moves, B is popped → colorsStack [A],
     * popStack [C, B], showing B. Returns early without redrawing when the first move empties
     * colorsStack.
     */
    private fun goBack() {
        if (colorsStack.isEmpty()) {
            return
        }
        val isTouchGo = (Curaction == Action.TOUCH_GO)
        Curaction = Action.BACK
        if (Lastaction == Action.GO || Lastaction == Action.REST || isTouchGo) {
            val next = colorsStack.pop()
            popStack.push(next)
        }
        Lastaction = Curaction
        if (colorsStack.isEmpty()) {
            return
        }
        val peek = if (!popStack.isEmpty()) popStack.peek() else -1
        Log.d("Stack", "back    peek   $peek")
        val next = colorsStack.pop()
        Log.d("Stack", "back    pop   $next")
        if (peek != next) {
            popStack.push(next)
        }
        colorSelect(next)
        setColorsStack(chooseColor, false)
    }

    /**
     * Receives the palette-file existence check made on dismiss.
     */
    fun interface CustomPaletteChangedListener {
        fun onCustomPaletteChanged(hasChanged: Boolean)
    }


    /**
     * REST follows init or a reset, GO a next step, BACK a back step, and TOUCH_GO a colour pushed
     * by an HSV seekbar.
     */
    enum class Action {
        GO, BACK, TOUCH_GO, REST
    }
}
