/*
 * Entry activity for incoming deep links. On creation it reads the intent's data URI as a string
 * and builds a per-activity AktivDeepLinkComponent from the application component graph. It then
 * hands both to the Compose entry screen.
 */
package com.belrelor.android.app.aktiv_auth

import android.os.Bundle
import com.belrelor.android.app.BaseActivity
import com.belrelor.android.app.THApplication
import unnamed.AktivDeepLinkEntryScreen
import unnamed.ContentContainer
import unnamed.setComposeContent

class AktivDeepLinkEntryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the intent carries no data, and it is passed to the screen unchanged.
        val linkData = intent.dataString
        val factory = THApplication
            .getAppComponent()
            .mainComponent()
            .aktivDeepLinkComponentFactory()

        val component = factory.create(this)

        this.setComposeContent {
            ContentContainer {
                AktivDeepLinkEntryScreen(
                    deepLinkUrl = linkData,
                    onBackPressed = { onBackPressedDispatcher.onBackPressed() },
                    component = component
                )
            }
        }

    }
}
