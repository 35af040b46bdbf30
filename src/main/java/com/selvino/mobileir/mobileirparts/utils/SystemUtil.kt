/*
 * Helpers for Android views and contexts: they tint an ImageView, run one-shot property animations
 * with optional start and end callbacks, check screen size and manifest meta-data, and build
 * agreement text with two clickable phrases. The helpers share no state. Each animation builds its
 * own ObjectAnimator. A tap on an agreement phrase opens ServiceInfoActivity with a Type ordinal.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.setting.ServiceInfoActivity
import java.util.Locale

/**
 * Tints the drawable with a color state list, so the image color follows view states such as
 * pressed or selected; drawable_res must resolve, because the !! below throws otherwise.
 */
fun ImageView.setSelector(context: Context, drawable_res: Int, color_res: Int) {

    // Retrieve the drawable
    var drawable = ContextCompat.getDrawable(context, drawable_res)

    // Wrap drawable for backwards compatibility
    drawable  = DrawableCompat.wrap(drawable!!)

    // Build ColorStateList
    val colors = ContextCompat.getColorStateList(context, color_res)

    // Set tint list
    DrawableCompat.setTintList(drawable, colors)

    // Set image drawable
    setImageDrawable(drawable)
}

/**
 * 旋转属性动画
 * @param start 起始角度
 * @param end 结束角度
 * @param success 动画结束后，执行success
 */
fun View.toRotat(start: Float,end:Float,success: (() -> Unit)? = null){
    // The rotation always starts from the given start angle, whatever the current one is, so
    // calling toRotat(0f, 180f) twice snaps back to 0 before the second turn.
    var ofFloat = ObjectAnimator.ofFloat(this@toRotat, "rotation",start,end)
    ofFloat.duration = 500

    ofFloat.interpolator = LinearInterpolator()
    ofFloat.start()

    // The listener is attached after start(). success hangs on onAnimationEnd, which the platform
    // also calls after a cancel.
    ofFloat.addListener(object:Animator.AnimatorListener{
        override fun onAnimationRepeat(p0: Animator) {

        }

        override fun onAnimationEnd(p0: Animator) {
            success?.invoke()
        }

        override fun onAnimationCancel(p0: Animator) {
        }

        override fun onAnimationStart(p0: Animator) {

        }
    })
}

/**
 * 透明度属性动画
 * @param start 动画开始时，执行start
 * @param success 动画结束后，执行success
 */
fun View.alpha(start: (() -> Unit)? = null, success: (() -> Unit)? = null){
    // The six keyframes split the eased progress into fifths. Alpha peaks at 1 at progress 0.4 and
    // falls back to 0, so the view ends invisible.
    var ofFloat = ObjectAnimator.ofFloat(this@alpha, "alpha",0f,0.5f,1f,0.5f,0.2f,0f)
    ofFloat.duration = 800

    ofFloat.interpolator = AccelerateDecelerateInterpolator()

    // Added before start(), which notifies the start at once when there is no start delay.
    ofFloat.addListener(object:Animator.AnimatorListener{
        override fun onAnimationRepeat(p0: Animator) {
        }

        override fun onAnimationEnd(p0: Animator) {
            success?.invoke()
        }

        override fun onAnimationCancel(p0: Animator) {
        }

        override fun onAnimationStart(p0: Animator) {
            start?.invoke()
        }
    })
    ofFloat.start()
}

/**
 * 竖向旋转属性动画
 * @param success 动画竖向旋转180°后，执行success
 */
fun View.rotationY(start: (() -> Unit)? = null, success: (() -> Unit)? = null){
    // The turn always begins at 0 degrees, so a view that is already turned first snaps back to
    // the front. At 180 degrees its content shows mirrored.
    var ofFloat = ObjectAnimator.ofFloat(this@rotationY, "rotationY",0f,180f)
    ofFloat.duration = 800

    ofFloat.interpolator = AccelerateDecelerateInterpolator()

    // Added before start(), which notifies the start at once when there is no start delay.
    ofFloat.addListener(object:Animator.AnimatorListener{
        override fun onAnimationRepeat(p0: Animator) {
        }

        override fun onAnimationEnd(p0: Animator) {
            success?.invoke()
        }

        override fun onAnimationCancel(p0: Animator) {
        }

        override fun onAnimationStart(p0: Animator) {
            start?.invoke()
        }
    })
    ofFloat.start()
}


fun isPad(context: Context): Boolean {
    // The infix and binds tighter than >=, so only the size bits are compared: large and xlarge
    // layouts return true, while small and normal ones return false.
    return context.resources.configuration.screenLayout and
            Configuration.SCREENLAYOUT_SIZE_MASK >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
}

/**
 * Returns false if the package lookup fails or the key is absent or not a boolean. Only
 * NameNotFoundException is caught, so any other exception reaches the caller.
 */
inline fun Context.getApplicationMetaDataVal(key: String): Boolean {
    var value = false
    try {
        value = packageManager
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                .metaData
                .getBoolean(key)
        Log.d("meta-data","key  :$key   msg  :$value")
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return value
}

/**
 *   @title  TextView 生成 用户条款 、隐私政策 接口
 */
fun TextView.structureAgreenment(user_greement_id: Int,user_greement_url_id:Int,color_paint: Int) {
    try{
        val mContext = context
        // The agreement string is a format pattern, and its argument is the lowercased
        // user_greement_url_id string. The result must contain the lowercased phrases exactly,
        // because indexOf is case-sensitive.
        var result = context.getString(user_greement_id)
            .format(context.getString(user_greement_url_id).lowercase(Locale.getDefault())).apply {
                Log.d("Agreenment","  result $this")
            }

        val user_agreement = context.getString(R.string.user_agreement)
            .lowercase(Locale.getDefault())
            .apply { Log.d("Agreenment","  user_agreement $this") }

        val privacy_policy = context.getString(R.string.privacy_policy)
            .lowercase(Locale.getDefault())
            .apply { Log.d("Agreenment","  privacy_policy $this") }

        val user_start = result.indexOf(user_agreement)
        if (-1 == user_start) return@structureAgreenment

        val user_end = user_start + user_agreement.length
        val spaData = SpannableString(result)

        spaData.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
               mContext.apply {
                   val intent = Intent(this, ServiceInfoActivity::class.java)
                   // The extra key is the Type class's simple name and the value is an Int
                   // ordinal, so reordering Type's constants changes the value that is sent.
                   intent.putExtra(ServiceInfoActivity.Type::class.java.simpleName,ServiceInfoActivity.Type.user_greement.ordinal)
                   startActivity(intent)
               }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context,color_paint)
                // 去除下划线
                ds.isUnderlineText = false
            }
        }, user_start, user_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val privacy_start = result.indexOf(privacy_policy)
        // If either phrase is missing, the function returns before the text is assigned, so the
        // TextView keeps its old text.
        if (-1 == privacy_start) return@structureAgreenment

        val privacy_end = privacy_start + privacy_policy.length

        spaData.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                mContext.apply {
                    val intent = Intent(this, ServiceInfoActivity::class.java)
                    intent.putExtra(ServiceInfoActivity.Type::class.java.simpleName,ServiceInfoActivity.Type.privacy_policy.ordinal)
                    startActivity(intent)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context,color_paint)
                // 去除下划线
                ds.isUnderlineText = false
            }
        }, privacy_start, privacy_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置Text
        this.text = spaData
        // 必须要设置，否则点击不响应
        this.movementMethod = LinkMovementMethod.getInstance()
    }catch (e:Exception){
        // Any failure, such as a pattern that does not fit its argument, is printed and swallowed
        // instead of reaching the caller.
        e.printStackTrace()
    }
}
