package com.belrelor.android.app.course.activity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.belrelor.android.app.R

/** A screen of the course, one an item of its bottom navigation: its title, and its icon as drawn selected or not. */
enum class CourseScreen(
    @StringRes val titleResourceId: Int,
    @DrawableRes private val selectedIcon: Int,
    @DrawableRes private val unselectedIcon: Int,
) {
    /** What the teacher presents now (the deep links of presented items land here). */
    CLASSROOM(R.string.bottom_bar_classroom, R.drawable.classroom_yes, R.drawable.classroom_no),

    /** Homework and other assigned items. */
    ASSIGNED(R.string.bottom_bar_assigned, R.drawable.assigned_yes, R.drawable.assigned_no),

    GRADEBOOK(R.string.bottom_bar_gradebook, R.drawable.gradebook_yes, R.drawable.gradebook_no),

    /** The course's pages to practise with the study tool, and its recommended concepts. */
    ACE_PRACTICE(R.string.bottom_bar_ace_practice, R.drawable.practice_yes, R.drawable.practice_no);

    @DrawableRes
    fun stateResourceId(selected: Boolean): Int = if (selected) selectedIcon else unselectedIcon
}
