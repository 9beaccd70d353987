/*
 * Shows a progress bar and a "value of total" text, inflating its layout into itself on
 * construction. updateProgress hides both views when total is zero and otherwise scales
 * value/total onto the bar's max.
 */
package com.belrelor.android.app.native_pages.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.belrelor.android.app.R
import unnamed.NativePagesBottomBarBinding

class NativePagesBottomBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Nullable only until init assigns it. getBinding asserts that it is non-null.
     */
    private var binding: NativePagesBottomBarBinding? = null

    init {
        binding = NativePagesBottomBarBinding.inflate(LayoutInflater.from(context), this, true)
        getBinding().setup()
    }

    private fun getBinding(): NativePagesBottomBarBinding = binding!!

    private fun setProgressVisibility(visible: Boolean) {
        getBinding().progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        getBinding().progressText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun updateProgress(value: Int, total: Int) {
        setProgressVisibility(total != 0)
        // Returning here also avoids dividing by zero below.
        if (total == 0) {
            return
        }
        // Divides as doubles so that a fraction isn't truncated to zero: value 3, total 4 and max
        // 100 give 0.75 × 100 = 75.
        val progress = (getBinding().progressBar.max * (value.toDouble() / total)).toInt()
        getBinding().progressBar.progress = progress
        getBinding().progressText.text =
            context.getString(R.string.native_pages_progress_text, value, total)
    }
}
