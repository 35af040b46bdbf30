/*
 * Groups the real-time video contracts: two view variants that each combine RealTimeBaseView with
 * BaseRealTimeInterface and add nothing, and a presenter that adds palette popup handling, picture
 * capture and video recording.
 */
package com.selvino.mobileir.mobileirparts.inter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

interface RealTimeVideoContract {
    interface ViewZX10A<T> : RealTimeBaseView<T>, BaseRealTimeInterface
    interface ViewYuv<T> : RealTimeBaseView<T>, BaseRealTimeInterface
    interface Presenter : BasePresenter {
        fun paletteAction()
        fun dismissPalettePop()
        fun canclePalettePop()
        fun takeVisPic(data: ByteArray)
        /**
         * startVideoRecord is overloaded, and both the no-argument form and the form taking
         * overlay views plus highlowType return a Boolean.
         */
        fun startVideoRecord(): Boolean
        fun stopVideoRecord(): Boolean
        fun initPalettePop(palettePopShow: Boolean): Int
        fun notifyPalette()
        fun takeIfrPic(drawHideImageview: ImageView, analyserTempView: View, analyserManagerView: View, high_low_cursor_mark_show: ViewGroup, highLowType: Int)
        fun startVideoRecord(drawHideImageview: ImageView, analyserTempView: View, analyserManagerView: View, high_low_cursor_mark_show: ViewGroup, highlowType: Int): Boolean
    }
}
