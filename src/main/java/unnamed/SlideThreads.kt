package unnamed

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch

/**
 * Shows the class thread a slide asks for: while a ShowThreadRequest is pending, a full-width
 * dialog with the thread's page; closing it (back or outside) answers the request.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun SlideThreads(
    requester: Requester<ShowThreadRequest, Any>,
    webViewClient: SlideWebViewClient,
    userAgentUpdater: WebViewUserAgentUpdater,
    credentials: ApiCredentialsJsInterface,
) {
    val request by requester.requests.collectAsState()
    val pending = request ?: return
    val scope = rememberCoroutineScope()
    val dismiss: () -> Unit = { scope.launch { if (!pending.isCancelled) pending.respond(Unit) } }
    Dialog(onDismissRequest = dismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    userAgentUpdater.configure(this)
                    this.webViewClient = webViewClient
                    addJavascriptInterface(credentials, "Android")
                    contentDescription = pending.input.label
                    loadUrl(pending.input.url)
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
