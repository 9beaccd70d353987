/*
 * Starts the student course activity on each request. When the context is an Activity, it also
 * overrides the transition with a slide-in-from-right enter animation and the no-animation
 * resource for exit; any other context gets the default transition.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.belrelor.android.app.course.activity.StudentCourseActivity
import com.belrelor.android.app.courses.models.Course

internal class OpenCourseActivityAction(
    private val context: Context,
) {
    suspend operator fun invoke(course: Course?) {
        context.startActivity(Intent(context, StudentCourseActivity::class.java))
        (context as? Activity)?.overridePendingTransition(
            AnimIds.slide_in_right,
            AnimIds.no_animation
        )
    }
}
