/*
 * Header for a native page showing a title, a status text and an optional date line whose color
 * warns when the date is near. The constructor inflates the layout into this view and keeps the
 * binding, which every setter writes to directly.
 */
package com.belrelor.android.app.native_pages.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import unnamed.AttrRes
import unnamed.ColorRes
import unnamed.NativePageHeaderViewBinding
import unnamed.ServerClockSync
import unnamed.ServerTimeRepository
import unnamed.StringIds
import unnamed.ThemeUtils

class NativePageHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _viewBinding: NativePageHeaderViewBinding? = null

    /**
     * Throws if read before init inflates the layout; after construction it always holds a
     * binding.
     */
    private val binding: NativePageHeaderViewBinding
        get() = _viewBinding!!

    init {
        _viewBinding =
            NativePageHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * A null date hides the line; otherwise the date is formatted with a pattern from string
     * resources, put into the template and colored by the whole days left.
     */
    fun setDueDate(localDueDate: ZonedDateTime?, syncedClock: ServerTimeRepository) {
        if (localDueDate != null) {
            binding.dueDate.visibility = View.VISIBLE
            val dateTimeFormatter =
                DateTimeFormatter.ofPattern(
                    context.resources.getString(
                        StringIds.due_date_format
                    )
                )
            binding.dueDate.text = context.resources.getString(
                StringIds.due_data_template,
                localDueDate.format(dateTimeFormatter)
            )
            // toDays truncates and is negative for past dates, so 7 days 23 hours ahead or any
            // overdue date gets the negative color, while 8 days ahead gets the surface-variant
            // color.
            if (Duration.between(
                    syncedClock.now(),
                    localDueDate
                ).toDays() <= 7L
            ) {
                val baseColor = ThemeUtils.resolveThemeAttribute(
                    context,
                    ColorRes.colorNegative
                )
                binding.dueDate.setTextColor(baseColor)
            } else {
                val baseColor = ThemeUtils.resolveThemeAttribute(
                    context,
                    AttrRes.colorOnSurfaceVariant
                )
                binding.dueDate.setTextColor(baseColor)
            }
        } else {
            // Hiding leaves the old text and color; the next non-null call sets both again.
            binding.dueDate.visibility = View.GONE
        }
    }

    /** The header's date line under the name the page's view gives it. */
    fun setLastUpdated(date: ZonedDateTime?, syncedClock: ServerTimeRepository) = setDueDate(date, syncedClock)

    fun getTitle() = binding.title.text.toString()

    fun setPageStatus(status: String) {
        binding.pageStatus.text = status
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }
}
