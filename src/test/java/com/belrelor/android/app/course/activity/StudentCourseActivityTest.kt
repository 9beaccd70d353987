package com.belrelor.android.app.course.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.core.view.children
import com.belrelor.android.app.AppStart
import com.belrelor.android.app.R
import com.belrelor.android.app.course.activity.load_failure_views.CoursePropertiesLoadFailureView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StudentCourseActivityTest {

    @Test
    fun withNoCourseOpenTheCourseScreenShowsItsFailureViewWhoseButtonClosesIt() {
        val activity = AppStart.launch(Intent(AppStart.app, StudentCourseActivity::class.java))
        val failure = activity.findViewById<CoursePropertiesLoadFailureView>(R.id.course_properties_failed_to_load)
        assertEquals(View.VISIBLE, failure.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.student_course_nav_group).visibility)
        failure.children.filterIsInstance<Button>().single().performClick()
        assertTrue(activity.isFinishing)
    }
}
