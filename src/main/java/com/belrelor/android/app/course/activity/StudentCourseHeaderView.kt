package com.belrelor.android.app.course.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import unnamed.CourseHeaderActionListener
import unnamed.StudentCourseHeaderViewBinding

/**
 * Class used to represent the header of the student view of the course screen in which there is a
 * title, subtitle, and code of the course
 *
 * @param context The context of creation of this view
 * @param attrs Optional attributes passed while inflating this view
 * @param defStyleAttr An optional default style attribute for this view
 */
class StudentCourseHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: StudentCourseHeaderViewBinding
    init {
        // Passing true attaches the inflated layout directly under this ConstraintLayout.
        this.binding = StudentCourseHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

        // Sets a ViewCompat flag on the title view
        ViewCompat.setAccessibilityHeading(binding.title, true)
    }

    /**
     * Replaces any earlier listener; each tap on the join code calls go() on the given listener.
     */
    fun setActionListener(listener: CourseHeaderActionListener) {
        binding.joinCourseCode.setOnClickListener { view -> onActionClick(listener, view) }
    }

    private fun onActionClick(actionListener: CourseHeaderActionListener, view: View) {
        actionListener.go()
    }

    /**
     * Null or empty hides the course code completely.
     */
    fun setCourseCode(courseCodeText: CharSequence?) {
        if (courseCodeText.isNullOrEmpty()) {
            binding.courseCode.visibility = View.GONE
        } else {
            binding.courseCode.text = courseCodeText
            binding.courseCode.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike the other setters, null leaves the current text and visibility untouched, and an
     * empty code still makes the view visible.
     */
    fun setJoinCourseCode(joinCode: CharSequence?) {
        if (joinCode == null) {
            return
        }

        binding.joinCourseCode.text = joinCode
        binding.joinCourseCode.visibility = View.VISIBLE
    }

    fun setSectionName(sectionNameText: CharSequence?) {
        if (sectionNameText.isNullOrEmpty()) {
            binding.sectionName.visibility = View.GONE
        } else {
            binding.sectionName.text = sectionNameText
            binding.sectionName.visibility = View.VISIBLE
        }
    }

    /**
     * Null clears the text, but the view stays visible.
     */
    fun setSubtitle(text: CharSequence?) {
        binding.subtitle.text = text
    }

    fun setTitle(text: CharSequence?) {
        binding.title.text = text
    }
}
