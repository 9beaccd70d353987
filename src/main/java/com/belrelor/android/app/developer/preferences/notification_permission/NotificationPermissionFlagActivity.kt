/*
 * Hosts the notification permission screen. It needs the logged-in user component and passes that
 * component to ScreenContent, which builds the top bar and the body.
 */
package com.belrelor.android.app.developer.preferences.notification_permission

import android.os.Bundle
import com.belrelor.android.app.BaseActivity
import com.belrelor.android.app.THApplication
import unnamed.ContentContainer
import unnamed.assertLoggedInComponent
import unnamed.setComposeContent

class NotificationPermissionFlagActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val component = THApplication.appComponent.userComponent
    // Without a logged-in component there is nothing to show, so the activity calls the logged-in
    // assertion and finishes before any content is set.
    if (component == null) {
      assertLoggedInComponent()
      finish()
      return
    }

    setComposeContent {
      ContentContainer {
        ScreenContent(this, component).renderScreen()
      }
    }
  }
}
