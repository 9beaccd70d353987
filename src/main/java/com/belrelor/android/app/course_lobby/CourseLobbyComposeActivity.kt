/*
 * Shows the course lobby as Compose content for a logged-in session. onCreate takes the logged-in
 * component from the app component and then renders the lobby screen inside a padded container.
 */
package com.belrelor.android.app.course_lobby

import android.os.Bundle
import com.belrelor.android.app.SessionAwareActivity
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.force_upgrade.ForceUpdateDialogType
import unnamed.ContentContainer
import unnamed.CourseLobbyScreen
import unnamed.ForceUpdateScreen as ForceUpdateHandler
import unnamed.setComposeContent

class CourseLobbyComposeActivity : SessionAwareActivity(), ForceUpdateHandler {
    /**
     * Supplies this instance as the activity that the force-update handler contract asks for.
     */
    override val activity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireNotNull throws IllegalArgumentException with this message when no logged-in
        // component exists, so the activity fails before any content is set.
        val component = requireNotNull(THApplication.getAppComponent().loggedInComponent) {
            "The app must have LoggedInComponent on this activity"
        }
        setComposeContent {
            ContentContainer(
                noPadding = false,
            ) {
                CourseLobbyScreen(component)
            }
        }
    }

    override fun onForceUpdateRequired(forceUpdateType: ForceUpdateDialogType) {
    }
}
