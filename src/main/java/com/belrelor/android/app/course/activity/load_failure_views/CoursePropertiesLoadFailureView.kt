package com.belrelor.android.app.course.activity.load_failure_views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.belrelor.android.app.R

/**
 * Shown on the course screen when the course can't be loaded: a message and a button whose action
 * the screen sets ([onRetry]).
 */
class CoursePropertiesLoadFailureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onRetry: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(TextView(context).apply {
            setText(R.string.session_course_load_failed)
            gravity = Gravity.CENTER
        })
        addView(Button(context).apply {
            setText(R.string.retry)
            setOnClickListener { onRetry?.invoke() }
        })
    }
}
