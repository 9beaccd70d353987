package unnamed

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the class thread a slide asks for: while a ShowThreadRequest is pending, its dialog
 * (SlidesClassThreadsDialog); closing it (back or outside) answers the request.
 */
@Composable
fun SlideThreads(
    requester: Requester<ShowThreadRequest, Any>,
    webViewClient: SlideWebViewClient,
    userAgentUpdater: WebViewUserAgentUpdater,
    credentials: ApiCredentialsJsInterface,
) {
    val request by requester.requests.collectAsState()
    val pending = request ?: return
    SlidesClassThreadsDialog(pending, webViewClient, userAgentUpdater, credentials)
}

/** Answers [request] once (a later dismissal of a request already answered does nothing). */
fun CoroutineScope.dismissHandler(request: Requester.Request<ShowThreadRequest, Any>): () -> Unit =
    { launch { if (!request.isCancelled) request.respond(Unit) } }

/** The class threads page at [classUrl] in a web view, signed in through [authInterface]; [label] names it. */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun ThreadsList(
    label: String,
    classUrl: String,
    username: String,
    courseId: String?,
    jat: String?,
    webViewClient: AppWebViewClient,
    userAgentUpdater: WebViewConfigurer,
    authInterface: AuthInterface,
    onDismiss: () -> Unit,
    modifier: Modifier,
) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                userAgentUpdater.configure(this)
                this.webViewClient = webViewClient
                addJavascriptInterface(authInterface, "Android")
                contentDescription = label
                loadUrl(classUrl)
            }
        },
        modifier = modifier,
    )
}
