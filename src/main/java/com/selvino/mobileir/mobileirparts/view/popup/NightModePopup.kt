/*
 * Popup that lets the user pick one of three night image modes from image buttons and reports the
 * choice through the choose callback. The constructor inflates the layout in initView, marks the
 * button for the current nightMode as selected and wires one shared click handler to all three
 * buttons. A click selects that button, stores the mode and invokes choose, while setImageMode
 * changes the selection from code without invoking choose. setManual switches between a bordered,
 * touch-intercepting panel that stays open and a transparent one that closes on outside taps.
 */
package com.selvino.mobileir.mobileirparts.view.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.view.NoTouchLayout

class NightModePopup(val ctx: Context) : PopupWindow(ctx) {
    /**
     * The Int value is the external code for each mode and is matched only by getNightMode, so it
     * is not the enum's ordinal.
     */
    enum class NightMode(val value: Int){
        ENHANCE(1),NATURE(0),BRIGHTEN(2)
    }
    private var manual:Boolean=false
    private lateinit var mContentView:View
    var choose:((NightMode) -> Unit)?=null
    lateinit var linearLayout:LinearLayout
    lateinit var linearLayoutTv:LinearLayout
    lateinit var linearLayoutParent:NoTouchLayout
    private lateinit var modePictureEnhance: ImageView
    private lateinit var modePictureNature: ImageView
    private lateinit var modeBrighten: ImageView
    /**
     * This is declared above the init block on purpose, because Kotlin runs property initializers
     * and init blocks in declaration order and initView reads nightMode while the constructor
     * runs.
     */
    var nightMode:NightMode=NightMode.ENHANCE
    init {
        // initView must run before contentView is assigned because it is what creates
        // mContentView.
        initView(ctx)
        contentView=mContentView
        width=ViewGroup.LayoutParams.WRAP_CONTENT
        height=ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable=true
        isOutsideTouchable=true
        animationStyle=R.style.dialog_animation_style
        // An empty ColorDrawable gives the popup a transparent background in place of the default
        // one.
        setBackgroundDrawable(ColorDrawable())
    }

    private fun initView(ctx: Context) {
        mContentView=LayoutInflater.from(ctx).inflate(R.layout.view_nightmode,null)
        linearLayout=mContentView.findViewById(R.id.linearLayout)
        linearLayoutTv=mContentView.findViewById(R.id.linearLayout_tv)
        linearLayoutParent=mContentView.findViewById(R.id.linearLayout_parent)
        // The panel starts out not intercepting touches, which matches the non-manual state until
        // setManual is called.
        linearLayoutParent.setCanIntercepTouch(false)
        modePictureEnhance = mContentView.findViewById(R.id.mode_picture_enhance)
        modePictureNature = mContentView.findViewById(R.id.mode_picture_nature)
        modeBrighten = mContentView.findViewById(R.id.mode_brighten)
        when(nightMode){
            NightMode.ENHANCE->modePictureEnhance.isSelected=true
            NightMode.NATURE->modePictureNature.isSelected=true
            NightMode.BRIGHTEN->modeBrighten.isSelected=true
        }
        // If the clicked mode is not already selected, clears every selection, selects it and notifies the listener
        val onModeClick={it:View->
            if (!it.isSelected) (0 until linearLayout.childCount).forEach {
                linearLayout.getChildAt(it).isSelected = false
            }
            when (it.id) {
                // Each branch checks the selection again, so a tap on the mode that is already
                // selected neither clears anything nor invokes choose a second time.
                R.id.mode_brighten -> {
                    if (!modeBrighten.isSelected) {
                        nightMode=NightMode.BRIGHTEN
                        modeBrighten.isSelected=true
                        choose?.invoke(nightMode)
                    }
                }
                R.id.mode_picture_enhance -> {
                    if (!modePictureEnhance.isSelected) {
                        modePictureEnhance.isSelected=true
                        nightMode=NightMode.ENHANCE
                        choose?.invoke(nightMode)
                    }
                }
                R.id.mode_picture_nature -> {
                    if (!modePictureNature.isSelected) {
                        nightMode=NightMode.NATURE
                        modePictureNature.isSelected=true
                        choose?.invoke(nightMode)
                    }
                }
            }
        }
        modePictureEnhance.setOnClickListener(onModeClick)
        modePictureNature.setOnClickListener(onModeClick)
        modeBrighten.setOnClickListener(onModeClick)
    }

    fun setNightModeChooseListener(choose:(NightMode) -> Unit){
        this.choose=choose
    }
    /**
     * In manual mode the popup is not focusable and outside touches do not close it, so it stays
     * open until dismissed from code. PopupWindow applies these two flags only on the next show or
     * update call.
     */
    fun setManual(manual:Boolean){
        this.manual = manual
        if (manual) {
            linearLayoutTv.visibility = View.VISIBLE
            linearLayoutParent.setBackgroundResource(R.drawable.shape_radius_board_8dp)
        }else{
            linearLayoutTv.visibility = View.INVISIBLE
            linearLayoutParent.setBackgroundResource(R.color.transparent)
        }
        linearLayoutParent.setCanIntercepTouch(this.manual)
        isOutsideTouchable = !manual
        isFocusable = !manual
    }

    /**
     * Clears every child of linearLayout and then selects the button for mode, so exactly one
     * button ends up highlighted. It does not invoke choose, so the listener only hears about user
     * taps.
     */
    fun setImageMode(mode:NightMode){
        nightMode = mode
        (0 until linearLayout.childCount).forEach {
            linearLayout.getChildAt(it).isSelected = false
        }
        when(nightMode){
            NightMode.ENHANCE->modePictureEnhance.isSelected=true
            NightMode.NATURE->modePictureNature.isSelected=true
            NightMode.BRIGHTEN->modeBrighten.isSelected=true
        }
    }
    /**
     * Maps a stored Int back to a mode. Values 1 and 2 give ENHANCE and BRIGHTEN, and any other
     * value, including 0 or 7, falls back to NATURE.
     */
    fun getNightMode(value:Int):NightMode {
        return if (value == NightMode.ENHANCE.value){
            NightMode.ENHANCE
        }else if(value == NightMode.BRIGHTEN.value){
            NightMode.BRIGHTEN
        }else{
            NightMode.NATURE
        }
    }
}
