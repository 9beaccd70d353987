/*
 * Shows a full-width dialog that lists class threads for the request's label, class URL, username,
 * course id and jat. Back presses answer the request with Unit. Dismissal goes through handlers
 * built by dismissHandler for the same request.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch

@Composable
fun SlidesClassThreadsDialog(
    request: Requester.Request<ShowThreadRequest, Any>,
    webViewClient: AppWebViewClient,
    userAgentUpdater: WebViewConfigurer,
    authInterface: AuthInterface,
) {
    val lifecycleScope = rememberCoroutineScope()
    val onDismiss = lifecycleScope.dismissHandler(
        request
    )
    // Turning off the platform default width lets the dialog content use the full width that its
    // fillMaxWidth modifier asks for.
    val props = DialogProperties(
        usePlatformDefaultWidth = false,
    )
    Dialog(
        onDismissRequest = onDismiss,
        properties = props,
    ) {
        // The response is sent from a coroutine on the remembered scope, which is cancelled when
        // this composable leaves the composition.
        BackHandler { lifecycleScope.launch { request.respond(Unit) } }
        val input = request.input
        DialogScaffold { padding ->
            val label = input.label
            val classUrl = input.url
            val username = input.username
            val courseId = input.courseId
            val jat = input.jat
            val modifier = Modifier.fillMaxWidth().padding(padding)
            // ThreadsList receives its own handler, built the same way as onDismiss for the same
            // request, so the list can close the dialog too.
            ThreadsList(
                label,
                classUrl,
                username,
                courseId,
                jat,
                webViewClient,
                userAgentUpdater,
                authInterface,
                lifecycleScope.dismissHandler(request),
                modifier
            )
        }
    }
}
