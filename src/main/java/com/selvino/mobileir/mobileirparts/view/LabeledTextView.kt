/*
 * A constraint layout that shows a label, a text with an optional hint, and a divider that can be
 * hidden, inflated through a view binding and set up from XML styled attributes. The constructor
 * reads those attributes once and pushes them through the public properties, which keep no state
 * of their own but read and write the inflated child views directly.
 */
package com.selvino.mobileir.mobileirparts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.databinding.LayoutLabeledTextViewBinding

class LabeledTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
                                                defStyleRes: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Declared before init so the lazy delegate exists when init touches it; that first access
     * inflates the layout and attaches it to this view.
     */
    private val binding by lazy { LayoutLabeledTextViewBinding.inflate(LayoutInflater.from(context), this, true) }

    init {
        // Indices into R.styleable.LabeledTextView
        context.obtainStyledAttributes(attrs, R.styleable.LabeledTextView, defStyleAttr, defStyleRes).apply {
            label = getString(4)
            text = getString(0)
            hint = getString(1)
            // The divider shows unless the attribute turns it off, and a missing max-lines
            // attribute leaves the line count unlimited.
            hasDivider = getBoolean(3, true)
            binding.text.maxLines = getInt(2, Int.MAX_VALUE)
            // Releases the typed array, so it must come after every read.
            recycle()
        }
    }

    var label: String?
        get() = binding.label.text?.toString()
        set(value) {
            binding.label.text = value
        }

    var text: String?
        get() = binding.text.text?.toString()
        set(value) {
            binding.text.text = value
        }

    var hint: String?
        get() = binding.text.hint?.toString()
        set(value) {
            binding.text.hint = value
        }

    var hasDivider: Boolean
        get() = binding.divider.isVisible
        set(value) {
            binding.divider.isVisible = value
        }

}
