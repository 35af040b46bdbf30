/*
 * Gives dialogs a shared setup: subclasses supply a ViewBinding, wire views in onCreateView, and
 * may override the size, gravity, cancel and fitsSystemWindows hooks. onCreate builds the binding,
 * sets it as content, calls onCreateView, applies the cancel flags, then styles the window, so
 * mBinding is usable only from onCreate on. Defaults give a 240dp wide, wrap-content, centred
 * dialog that can't be cancelled.
 */
package com.selvino.mobileir.mobileirparts.pdf

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager

import androidx.viewbinding.ViewBinding

import com.selvino.mobileir.mobileirparts.R

abstract class BaseDialog<B : ViewBinding>(mCtx: Context, themeResId: Int = R.style.My_Theme_Dialog_Alert) : Dialog(mCtx, themeResId) {
    protected abstract fun getViewBinding(): B
    protected abstract fun onCreateView()
    open fun getLayoutParamsWidth(): Int = context.resources.getDimensionPixelSize(R.dimen.dimen_240dp)
    open fun getLayoutParamsHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    open fun getViewGravity(): Int = Gravity.CENTER
    open fun isCancelable(): Boolean = false
    open fun isCanceledOnTouchOutside(): Boolean = false
    open fun isFitsSystemWindows(): Boolean = true

    lateinit var mBinding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built after super.onCreate so subclasses can use layoutInflater; reading mBinding before
        // this throws UninitializedPropertyAccessException.
        mBinding = getViewBinding()
        mBinding.root.fitsSystemWindows = isFitsSystemWindows()
        setContentView(mBinding.root)
        onCreateView()
        setCanceledOnTouchOutside(isCanceledOnTouchOutside())
        setCancelable(isCancelable())
        initTheme()
    }

    open fun setBackgroundDrawable(): ColorDrawable {
        return ColorDrawable(0x00000000)
    }

    /**
     * Sets the animation, size from the width and height hooks, gravity and transparent system
     * bars; on Android P and above it also lets the window reach into short-edge cutouts. Does
     * nothing when the dialog has no window.
     */
    private fun initTheme() {
        window?.apply {
            setWindowAnimations(R.style.dialog_animation_style)
            attributes = attributes.apply {
                width = getLayoutParamsWidth()
                height = getLayoutParamsHeight()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
            setGravity(getViewGravity())
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }
    }
}
