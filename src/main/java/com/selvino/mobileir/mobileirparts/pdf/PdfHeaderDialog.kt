/*
 * Bottom-anchored dialog, 336dp by 180dp, that asks for PDF header text. Cancel runs notAllow and
 * closes; confirm trims the entered text and, only if something remains, passes it to ok and
 * closes.
 */
package com.selvino.mobileir.mobileirparts.pdf

import android.content.Context
import android.view.Gravity

import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.databinding.LayoutPdfHeaderAskBinding

class PdfHeaderDialog(val ctx: Context, val notAllow: () -> Unit, val ok: (paramsValue: String) -> Unit) : BaseDialog<LayoutPdfHeaderAskBinding>(ctx, R.style.My_Theme_Dialog_Alert) {

    override fun getViewBinding(): LayoutPdfHeaderAskBinding {
        return LayoutPdfHeaderAskBinding.inflate(layoutInflater)
    }

    override fun onCreateView() {
        mBinding.buttonCancle.setOnClickListener {
            notAllow()
            dismiss()
        }
        mBinding.toSettings.setOnClickListener {
            val str = mBinding.pdfHeaderEd.text.toString().trim()
            // Blank input such as "  " trims to empty, so the dialog stays open and neither
            // callback runs.
            if (str.isNotEmpty()) {
                ok(str)
                dismiss()
            }
        }
    }

    override fun getLayoutParamsWidth(): Int = ctx.resources.getDimensionPixelSize(R.dimen.dimen_336dp)
    override fun getLayoutParamsHeight(): Int = ctx.resources.getDimensionPixelSize(R.dimen.dimen_180dp)
    override fun getViewGravity(): Int = Gravity.BOTTOM
}
