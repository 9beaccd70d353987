/*
 * Shows the notification centre screen in Compose, with a view model built by the component's
 * notificationCenterFactory for this activity. If appComponentOrNull gives null, it calls
 * assertLoggedInComponent and finishes before any content is set. Pressing back on the screen
 * finishes the activity.
 */
package com.belrelor.android.app.notification_centre

import android.os.Bundle
import androidx.compose.runtime.remember
import com.belrelor.android.app.BaseActivity
import com.belrelor.android.app.THApplication
import unnamed.ContentContainer
import unnamed.NotificationCenterScreen
import unnamed.assertLoggedInComponent
import unnamed.setComposeContent

class NotificationCenterActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = THApplication.componentProvider().appComponentOrNull()
        if(component == null) {
            assertLoggedInComponent()
            finish()
            return
        }

        setComposeContent {
            ContentContainer {
                // remember keeps one view model across recompositions. reportViews, below it, is
                // not inside remember, so it runs on every composition of this block.
                val viewModel = remember {
                    component.notificationCenterFactory.create(activity = this@NotificationCenterActivity)
                }
                viewModel.pageActions.reportViews()
                NotificationCenterScreen(onBackPressed = { finish() }, component = viewModel)
            }
        }
    }
}
