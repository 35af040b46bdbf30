/*
 * Shows a full-screen-width panel with two sliders, brightness and contrast, each running 0 to 100
 * and paired with a label that shows the value as a percentage. While the user drags, only the
 * label follows the thumb. When the thumb is released, the value is saved into the
 * constructor-supplied field and passed to the registered SeekBarChangeListener. Closing the popup
 * is also forwarded to that listener. Outside code can move either slider with the public setters.
 */
package com.selvino.mobileir.mobileirparts.view.popup

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils

class AdjustPrecentPopup(private val ctx: Context, private var brightnessProgress: Int, private var contrastProgress: Int) : PopupWindow(ctx) {
    private var mContentView: View? = null
    private var mBrightnessSeekBar: SeekBar? = null
    private var mBrightnessProgressTextView: TextView? = null
    private var mContrastSeekBar: SeekBar? = null
    private var mContrastProgressTextView: TextView? = null
    private var mSeekBarChangeListener: SeekBarChangeListener? = null
    private var mBrightnessText: TextView? = null;
    private var mContrstText: TextView? = null;

    /**
     * initView must run first because it creates mContentView and the seek bars; setContentView
     * and setListener both depend on those views existing.
     */
    init {
        initView(ctx);
        setContentView(mContentView);
        setWidth(ScreenUtils.getScreenWidth(ctx));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(BitmapDrawable());
        setListener()
    }

    private fun initView(ctx: Context){
        val inflater: LayoutInflater = LayoutInflater.from(ctx);
        mContentView = inflater.inflate(R.layout.view_custom_precent, null)
        mBrightnessText = mContentView?.findViewById(R.id.brightness_name_textview);
        mContrstText = mContentView?.findViewById(R.id.contrast_name_textview);
        mBrightnessSeekBar = mContentView?.findViewById(R.id.brightness_precent_seekbar)
        mBrightnessProgressTextView = mContentView?.findViewById(R.id.brightness_precent_textview)
        // With a max of 100, the raw progress is used directly as the percentage shown in each
        // label.
        mBrightnessSeekBar?.setMax(100);
        mBrightnessSeekBar?.setProgress(brightnessProgress)
        mBrightnessProgressTextView?.setText("$brightnessProgress%")
        mContrastSeekBar = mContentView?.findViewById(R.id.contrast_precent_seekbar)
        mContrastProgressTextView = mContentView?.findViewById(R.id.contrast_precent_textview)
        mContrastSeekBar?.setMax(100);
        mContrastSeekBar?.setProgress(contrastProgress)
        mContrastProgressTextView?.setText("$contrastProgress%")

        // Asks the system to hide the navigation bar in sticky immersive mode while this content
        // view is shown.
        mContentView!!.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    private fun setListener(){
        mBrightnessSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress set from code also triggers this callback, with fromUser false. The
                // public setters therefore write the label themselves instead of relying on this
                // branch.
                if(fromUser) {
                    mBrightnessProgressTextView?.setText("$progress%")
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Only release commits a value. For example, a drag ending at 37 shows "37%" while
            // moving, then stores 37 in brightnessProgress and sends 37 to the listener once.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                brightnessProgress = seekBar!!.progress
                mBrightnessProgressTextView?.setText("$brightnessProgress%")
                mSeekBarChangeListener?.onBrightnessProgressChanged(seekBar , seekBar.progress)
            }

        })
        mContrastSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener
        {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean)
            {
                if(fromUser){
                    mContrastProgressTextView?.setText("$progress%")
                }

            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?)
            {
                // Same commit step as for brightness: store, relabel, then notify with the
                // released value.
                contrastProgress = seekBar!!.progress
                mContrastProgressTextView?.setText("${contrastProgress}%")
                mSeekBarChangeListener?.onContrastProgressChanged(seekBar ,seekBar.progress)
            }
        })
        // Any dismissal, including one started by code, calls the listener's dismiss() if a
        // listener is set.
        setOnDismissListener {
            mSeekBarChangeListener?.dismiss()
        }

    }

    interface SeekBarChangeListener{
        fun onBrightnessProgressChanged(seekBar: SeekBar ,progress: Int);
        fun onContrastProgressChanged(seekBar: SeekBar , progress: Int);
        fun dismiss();
    }

    /**
     * Moves the bar and label only. The stored brightnessProgress keeps the last value committed
     * by a drag release or the constructor.
     */
    fun setBrightnessProgress(brightnessProgress: Int){
        mBrightnessSeekBar?.setProgress(brightnessProgress)
        mBrightnessProgressTextView?.setText("${brightnessProgress}%")
    }

    fun setContrastProgress(contrastProgress: Int){
        mContrastSeekBar?.setProgress(contrastProgress)
        mContrastProgressTextView?.setText("${contrastProgress}%")
    }

    fun setBrightnessText()
    {
        mBrightnessText?.setText(R.string.brightness)
    }
    /**
     * Besides setting the name label, this returns the contrast bar and label to the stored
     * contrastProgress. A value set by setContrastProgress since the last drag release is
     * therefore replaced.
     */
    fun setContrastText()
    {
        mContrstText?.setText(R.string.contrast)
        mContrastSeekBar?.setProgress(contrastProgress)
        mContrastProgressTextView?.setText("${contrastProgress}%")
    }
    /**
     * Until this is called the listener is null, so releases and dismissals are handled silently
     * with no one notified.
     */
    fun setSeekBarChangeListener(seekBarChangeListener: SeekBarChangeListener){
        mSeekBarChangeListener = seekBarChangeListener;
    }
}
