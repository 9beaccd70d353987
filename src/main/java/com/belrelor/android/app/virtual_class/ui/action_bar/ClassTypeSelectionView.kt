/*
 * Inflates its layout into this view and fills the date label with the current date, written as
 * weekday, month name, day and year in the device's default locale.
 */
package com.belrelor.android.app.virtual_class.ui.action_bar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.ClassTypeSelectionBinding

class ClassTypeSelectionView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    style: Int = 0
) : ConstraintLayout(context, attr, style) {

    init {
        val binding = ClassTypeSelectionBinding.inflate(LayoutInflater.from(context), this, true)
        val dateString = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.getDefault())
            .format(Date())

        binding.date.text = dateString
        // The same date is appended to the root's accessibility description; both are set once, at
        // construction.
        binding.root.contentDescription = "A virtual classroom session is currently live. $dateString"
    }
}
