/*
 * Hosts the course-mapping Compose screen for one textbook and reports the outcome to the caller
 * as an activity result. createIntent packs the textbook into extras under "textbook_info", and
 * onCreate reads it back, builds a mapping component and hands the screen cancel and confirm
 * callbacks. Cancel returns RESULT_CANCELED with is_cancelled set to true. Confirm returns
 * RESULT_OK with the textbook and is_cancelled set to false, and both callbacks finish the
 * activity.
 */
package com.belrelor.android.app.course_lobby.course_mapping

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.remember
import com.belrelor.android.app.SessionAwareActivity
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.repository.textbooks.model.Textbook
import unnamed.ContentContainer
import unnamed.CourseMappingScreen
import unnamed.LoggedInComponentGuard
import unnamed.setComposeContent

class CourseMappingActivity: SessionAwareActivity() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context, textbook: Textbook): Intent {
            val intent = Intent(context, CourseMappingActivity::class.java)
            val bundle = Bundle()
            // This key must match the one read in onCreate and the one read by
            // TextbookResultContract.
            bundle.putParcelable("textbook_info", textbook)
            intent.putExtras(bundle)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = THApplication.getAppComponent().loggedInComponent
        // Without a logged-in session the guard is called and the activity closes before any
        // content is set.
        if (component == null) {
            LoggedInComponentGuard.assertLoggedInComponent()
            finish()
            return
        }
        val bundle = intent.extras
        val parcelableTextbook = bundle?.getParcelable<Textbook>("textbook_info");
        // If the extra is missing, no content is set and the activity stays open with nothing
        // shown.
        if (parcelableTextbook !=  null) {
            setComposeContent {
                ContentContainer(
                noPadding = false,
            ) {
                // remember keeps one component across recompositions instead of building a new one
                // each time.
                val courseMappingComponent = remember {
                    component.courseMappingFactory.create(this@CourseMappingActivity, parcelableTextbook)
                }
                CourseMappingScreen(
                    parcelableTextbook,
                    {
                        val data = Intent()
                        data.putExtra("is_cancelled",true)
                        setResult(Activity.RESULT_CANCELED, data)
                        finish()
                    },
                    {
                        val data = Intent()
                        // The textbook is returned under the same key so that the result contract
                        // can read it back.
                        data.putExtra("textbook_info",parcelableTextbook)
                        data.putExtra("is_cancelled",false)
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    },
                    courseMappingComponent
                ) }
            }
        }
    }
}
