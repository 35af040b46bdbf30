/*
 * An image view whose height follows its width.
 */
package com.selvino.mobileir.mobileirparts.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SquareImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec for both axes means an exact width of 200px also yields a height
        // of 200px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
