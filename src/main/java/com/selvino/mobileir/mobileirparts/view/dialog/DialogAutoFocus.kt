/*
 * Shows a full-width, wrap-height dialog that the user can leave only through its next button,
 * which first dismisses this dialog and then hands control to the caller's next step.
 */
package com.selvino.mobileir.mobileirparts.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.databinding.DialogAutoFocusBinding

/**
 * First-run guide page for autofocus. Next closes it and runs onNext, the next guide step.
 */
class DialogAutoFocus(context: Context, private val onNext: () -> Unit) : Dialog(context, R.style.dialog_bg_transparent) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogAutoFocusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back presses and outside taps are ignored, so the next button is the only way to
        // continue.
        setCancelable(false)
        binding.autoNext.setOnClickListener {
            dismiss()
            onNext()
        }
    }
}
