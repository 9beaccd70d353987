/*
 * Launches the add-course screen with the courses already present and turns its result into the
 * chosen course, or null when it is cancelled.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.ui.activities.THAddCourseActivity

class AddCourseContract : ActivityResultContract<List<Course>?, Course?>() {
    override fun createIntent(context: Context, input: List<Course>?): Intent {
        // A null list is passed on as an empty list.
        return THAddCourseActivity.IntentFactory.createIntent(context, input.orEmpty())
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Course? {
        // Any result code other than RESULT_OK yields null without reading the "course" extra.
        return intent.takeIf { resultCode == Activity.RESULT_OK }?.getParcelableExtra("course")
    }
}
