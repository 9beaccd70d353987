/*
 * Hosts a Compose screen driven by a CommentViewModel, starting from a notification passed in the
 * launching intent. onCreate first looks for the logged-in navigator component. Without it,
 * onCreate asserts, still calls super.onCreate, and finishes at once. With it, the view model gets
 * its dependencies injected before super.onCreate, receives the notification's id (or -1), and
 * loads before the Compose content is set. Finish and back presses are forwarded to the view
 * model.
 */
package com.belrelor.android.app.feature.nps.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.api.model.json.notification.Notifications2V2
import unnamed.CommentViewModel
import unnamed.ContentContainer
import unnamed.LoggedInComponentGuard
import unnamed.landingLayout
import unnamed.setComposeContent

/**
 * Activity that displays the NPS screen, it acts as a host for the Compose UI
 */
class NPSActivity : AppCompatActivity() {

    /**
     * Resolved lazily on first access, which happens in onCreate or finish.
     */
    private val viewModel by viewModels<CommentViewModel>()

    /**
     * Runs for every finish, including the early exit when no logged-in component exists and the
     * close callback from the layout.
     */
    override fun finish() {
        viewModel.onFinish()
        super.finish()
    }

    /**
     * Let's view model know back was pressed.
     */
    override fun onBackPressed() {
        // When no other back callback consumes the press, super finishes the activity, so onFinish
        // runs before onBack.
        super.onBackPressed()
        viewModel.onBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = THApplication.appComponent.navigator
        if (component == null) {
            LoggedInComponentGuard.assertLoggedInComponent()
            // Android requires super.onCreate to be called even when the activity finishes
            // immediately.
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        // Injects the view model's dependencies from the logged-in component.
        component.injectViewModel(viewModel)
        super.onCreate(savedInstanceState)

        // A missing extra or a notification without an id both give -1.
        viewModel.indexState().value = (intent.getParcelableExtra<Notifications2V2>(PARAM_NOTIFICATION))?.id ?: -1
        viewModel.load()

        setComposeContent {
            ContentContainer {
                landingLayout(
                    viewModel = viewModel,
                    onClose = {
                        finish()
                    }
                )
            }
        }
    }

    companion object {

        /**
         * Key that newIntent writes the notification under and onCreate reads it back from.
         */
        private const val PARAM_NOTIFICATION = "PARAM_NOTIFICATION"

        @JvmStatic
        fun newIntent(context: Context, notifications2V2: Notifications2V2): Intent {
            return Intent(
                context,
                NPSActivity::class.java
            ).apply {
                putExtra(PARAM_NOTIFICATION, notifications2V2)
            }
        }
    }
}
