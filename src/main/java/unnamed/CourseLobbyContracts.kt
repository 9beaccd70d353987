package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.belrelor.android.app.courses.models.Course

/*
 * The lobby's two course screens, by the class names the manifest registers and the extras their
 * createIntent factories put (THAddCourseActivity and THConfirmCourse are still out of the build).
 */

/** Search for a course and add it (THAddCourseActivity): the enrolled courses in, the added course out. */
class CourseChooserContract : ActivityResultContract<List<Course>, Course?>() {
    override fun createIntent(context: Context, input: List<Course>): Intent =
        Intent().setClassName(context, "com.belrelor.android.app.ui.activities.THAddCourseActivity")
            .putParcelableArrayListExtra("extra_enrolled_courses", ArrayList(input))

    override fun parseResult(resultCode: Int, intent: Intent?): Course? =
        if (resultCode == Activity.RESULT_OK) intent?.getParcelableExtra("course") else null
}

/**
 * Join the course of a code (THConfirmCourse): the code in, how the join ended out: cancelled (its
 * "is_cancelled", a back press), or the joined course (null: the code found none).
 */
class LookupContract : ActivityResultContract<String, DeepLinkResult>() {
    override fun createIntent(context: Context, input: String): Intent =
        Intent().setClassName(context, "com.belrelor.android.app.ui.activities.THConfirmCourse")
            .putExtra("course_code", input)

    override fun parseResult(resultCode: Int, intent: Intent?): DeepLinkResult = DeepLinkResult(
        intent?.getBooleanExtra("is_cancelled", true) ?: true,
        if (resultCode == Activity.RESULT_OK) intent?.getParcelableExtra("course") else null,
    )
}
