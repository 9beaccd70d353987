/*
 * Shows a planned-maintenance screen for the PlannedMaintenanceWindow passed in the intent extra
 * "planned_maintenance". Inside the Compose content, it builds one presenter from the app
 * component. From that presenter it takes the window's display text and a finisher. It refreshes
 * the presenter's features when first composed and hands back presses to the finisher. It renders
 * the start and end text with a button that opens a support article.
 */
package com.belrelor.android.app.outage

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.remember
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.repository.features.model.PlannedMaintenanceWindow
import unnamed.BackHandler
import unnamed.ContentContainer
import androidx.compose.runtime.LaunchedEffect
import unnamed.PlannedMaintenanceLayout
import unnamed.setComposeContent

class PlannedMaintenanceActivity :
    ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireNotNull throws IllegalArgumentException when the extra is missing, so starting
        // this activity without "planned_maintenance" fails in onCreate.
        val plannedMaintenanceWindow =
            requireNotNull(
                intent.getParcelableExtra<PlannedMaintenanceWindow>("planned_maintenance"),
            )

        setComposeContent {
            ContentContainer {
                // remember keeps a single presenter across recompositions; otherwise each
                // recomposition would create a new one and re-trigger the presenter-keyed
                // remembers and effect below.
                val presenter = remember {
                    THApplication
                        .getAppComponent()
                        .getComponent()
                        .plannedMaintenancePresenterFactory()
                        .create(
                            plannedMaintenanceWindow = plannedMaintenanceWindow,
                            activity = this,
                        )
                }

                val content = remember(presenter) { presenter.getContent() }
                val dialog = remember(presenter) { presenter.getDialog() }

                // Keyed on presenter, so the refresh runs once per presenter instance rather than
                // on every recomposition.
                LaunchedEffect(presenter) {
                    presenter.features().refresh()
                }

                // A back press is handed to the finisher's finishIfWindowPassed.
                BackHandler {
                    dialog.finishIfWindowPassed()
                }

                PlannedMaintenanceLayout(
                    start = content.fromText,
                    end = content.toText,
                    onButtonClick = {
                        startActivity(
                            Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("https://support.example/s/article/Scheduled-Maintenance"))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        )
                    },
                )
            }
        }
    }

    companion object
}
