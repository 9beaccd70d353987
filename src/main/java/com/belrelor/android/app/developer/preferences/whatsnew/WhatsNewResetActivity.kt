/*
 * Shows a developer screen listing every what's new section in a scrolling column. onCreate first
 * resolves the logged-in component through THApplication.appComponent.navigator and closes the
 * screen if there is none. Otherwise it sets Compose content with a top bar whose back arrow
 * finishes the activity. The content object is created once and its items are cached against it,
 * and each row is keyed by its section's stable id.
 */
package com.belrelor.android.app.developer.preferences.whatsnew

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.BaseActivity
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.glide.navigator
import unnamed.BackArrow
import unnamed.ButtonBar
import unnamed.ButtonBarStyle
import unnamed.LazyColumn
import unnamed.Scaffold
import unnamed.TopHatTheme
import unnamed.WhatsNewRow
import unnamed.assertLoggedInComponent
import unnamed.setComposeContent
import unnamed.stableId

/**
 * Developer screen listing the what's new items
 */
class WhatsNewResetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a logged-in component there is nothing to build the content from, so this
        // asserts, finishes and returns before any content is set.
        val loggedInComponent = THApplication.appComponent.navigator ?: run {
            assertLoggedInComponent()
            finish()
            return
        }
        setComposeContent {
            TopHatTheme {
                Scaffold(
                    modifier = Modifier.fsUnmask(),
                    topBar = {
                        ButtonBar(
                            ButtonBarStyle.standard()
                        ) {
                            BackArrow({
                                finish()
                            })
                        }
                    }
                ) {
                    // remember keeps one content instance across recompositions instead of calling
                    // create() on every pass.
                    val whatsNewContent = remember {
                        loggedInComponent.notificationPermissionFactory.create()
                    }

                    val whatsNewItemList = remember(whatsNewContent) {
                        whatsNewContent.items
                    }

                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(it)
                    ) {
                        // Both count and the per-index lookups read the same cached list. Each
                        // row's key comes from that section's stableId.
                        items(
                            count = whatsNewItemList.size,
                            key = {
                                whatsNewItemList[it].stableId()
                            }
                        ) { index ->
                            WhatsNewRow(
                                section = whatsNewItemList[index],
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }
    }
}
