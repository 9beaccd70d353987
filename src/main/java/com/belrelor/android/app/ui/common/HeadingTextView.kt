/*
 * Reads a boolean attribute from the view's XML and marks the text view as an accessibility
 * heading when it is true.
 */
package com.belrelor.android.app.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import com.google.android.material.textview.MaterialTextView
import unnamed.StyleableIds

/**
 * Custom [TextView] that checks the [StyleableIds.HeadingTextView_isAccessibilityHeading] attribute
 * and sets the view's accessibility heading property accordingly.
 */
class HeadingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : MaterialTextView(context, attrs, defStyleAttr) {

    init {
        // Both default style arguments are 0, so the flag comes only from the given attributes and
        // theme.
        val array = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.HeadingTextView,
            0,
            0,
        )
        try {
            // When the attribute is absent, false is used and the view is not a heading.
            ViewCompat.setAccessibilityHeading(
                this,
                array.getBoolean(
                    StyleableIds.HeadingTextView_isAccessibilityHeading,
                    false,
                ),
            )
        } finally {
            // Recycling in finally returns the TypedArray even if reading it throws.
            array.recycle()
        }
    }
}
