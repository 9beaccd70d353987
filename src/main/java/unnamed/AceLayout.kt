/*
 * Shows a web page in a Compose scaffold whose top bar (back or home icon, title, feedback and
 * close buttons) follows the page's state. The WebView is built once in the AndroidView factory:
 * it clears cookies, installs a wrapper client that passes resource loads and errors on to the
 * given client, and loads the URL with identity headers. Three state values link the page and the
 * bar. backAvailable is refreshed on each resource load, titleOverride on each history update
 * through updateTitle, and goBackRequested is set by the back arrow or system back and cleared by
 * the update block after it calls goBack.
 */
package unnamed

import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.fullstory.FS
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.native_pages.NativePageComponent
import kotlinx.coroutines.CoroutineScope

/**
 * The client argument is never installed itself. It gets only the onLoadResource and error
 * callbacks that the inner wrapper forwards, so none of its other overrides run for this view.
 */
@Composable
internal fun AceLayout(
    title: String,
    url: String,
    username: String,
    userAgent: String?,
    authToken: String?,
    client: TopHatWebViewClient,
    userAgentUpdater: WebViewConfigurer,
    authInterface: AuthInterface,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    component: NativePageComponent,
    onClickFeedback: () -> Unit,
    scope: CoroutineScope
) {
    // Chooses between the arrow and home icons and turns the BackHandler on or off. It starts
    // false, so the home icon shows until a resource load finds history.
    val backAvailable = remember { mutableStateOf(value = false) }
    // Set by the app bar or the system back button, consumed by the web view update
    val goBackRequested = remember { mutableStateOf(value = false) }
    // Read at composition and captured by the factory, which runs once, so a later theme change
    // does not reload the page with a new dark_mode value.
    val isDarkTheme = isSystemInDarkTheme()
    // Passed to both the SnackbarHost below and FeedbackSheet, so both use the same host.
    val sheetState = remember { SnackbarHostState() }
    // Null means the default ace_entry string; updateTitle sets or clears it as the URL changes.
    val titleOverride = remember { mutableStateOf<String?>(null) }

    Scaffold(
        modifier = modifier.fsUnmask(),
        topBar = {
            Column {
                TopHatAppBar(
                    navigationIcon = {
                        if (backAvailable.value) {
                            // Only raises the flag; the goBack call happens in the AndroidView
                            // update block, where the WebView instance is available.
                            IconButton(
                                onClick = { goBackRequested.value = true },
                                modifier = Modifier.padding(top = 14.dp)
                            ) {
                                Icon(Icons.Filled.ArrowBack, contentDescription = null)
                            }
                        } else {
                            IconButton(onClick = {}, modifier = Modifier.padding(top = 14.dp)) {
                                Icon(Icons.Filled.Home, contentDescription = null)
                            }
                        }
                    },
                    title = {
                        Row(
                            modifier = Modifier.padding(top = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            // Example: on a class thread page the bar reads the threads string,
                            // then ": ", then title; on other pages it uses ace_entry in place of
                            // the threads string.
                            val customTitle = titleOverride.value ?: stringResource(R.string.ace_entry)
                            Text(
                                text = String.format("%s: %s", customTitle, title),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.titleMedium
                            )
                        }
                    },
                    actions = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            IconButton(onClick = onClickFeedback, modifier = Modifier.padding(top = 14.dp)) {
                                Icon(Icons.Filled.Email, contentDescription = null)
                            }
                            AppDivider(
                                modifier = Modifier
                                    .width(1.dp)
                                    .height(28.dp)
                                    .padding(top = 14.dp)
                            )
                            IconButton(onClick = onClose, modifier = Modifier.padding(top = 14.dp)) {
                                Icon(Icons.Filled.Close, contentDescription = null)
                            }
                        }
                    }
                )
                AppDivider()
            }
        },
        snackbarHost = { SnackbarHost(hostState = sheetState, snackbar = { Snackbar(it) }) }
    ) {
        // Active only while the page has history, so at the first page system back falls through
        // to the enclosing handler.
        BackHandler(enabled = backAvailable.value) {
            goBackRequested.value = true
        }
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // Clears all cookies before anything loads each time the view is created, and
                    // blocks third-party cookies for this view.
                    CookieManager.getInstance().removeAllCookies(null)
                    CookieManager.getInstance().setAcceptThirdPartyCookies(this, false)
                    userAgentUpdater.apply(this)
                    // The anonymous subclass is installed through FS.setWebViewClient. Overrides
                    // not listed here use the base TopHatWebViewClient behaviour, not the passed
                    // client.
                    FS.setWebViewClient(this, object : TopHatWebViewClient() {
                        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                            updateTitle(view, url, titleOverride)
                            super.doUpdateVisitedHistory(view, url, isReload)
                        }

                        override fun onLoadResource(view: WebView?, url: String?) {
                            client.onLoadResource(view, url)
                            // Checked on every resource load, so the back arrow appears after the
                            // first in-page navigation and goes away once history runs out.
                            backAvailable.value = view?.canGoBack() ?: false
                        }

                        // The three error overrides forward unchanged to client, covering both the
                        // request-based callbacks and the older error-code callback.
                        override fun onReceivedError(
                            view: WebView,
                            request: WebResourceRequest,
                            error: WebResourceError
                        ) = client.onReceivedError(view, request, error)

                        override fun onReceivedHttpError(
                            view: WebView,
                            request: WebResourceRequest,
                            errorResponse: WebResourceResponse
                        ) = client.onReceivedHttpError(view, request, errorResponse)

                        override fun onReceivedError(
                            view: WebView,
                            errorCode: Int,
                            description: String,
                            failingUrl: String
                        ) = client.onReceivedError(view, errorCode, description, failingUrl)
                    })
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // Exposes authInterface to page scripts as the global Android; this needs
                    // javaScriptEnabled, which is set above.
                    addJavascriptInterface(authInterface, "Android")
                    // Example: a url ending "?id=5" in dark theme becomes "?id=5&dark_mode=true".
                    // The parameter begins with "&", so url is expected to already have a query
                    // string.
                    val pageUrl = url + "&dark_mode=$isDarkTheme"
                    // These headers go only with this first loadUrl request, not with later
                    // navigations the page starts.
                    val headers = mapOf(
                        "NATIVE-WEBVIEW" to "Android",
                        "USERNAME" to username,
                        "COURSE-ID" to (userAgent ?: ""),
                        "Authorization" to "Bearer $authToken",
                    )
                    FS.trackWebView(this)
                    loadUrl(pageUrl, headers)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 16.dp, start = 16.dp, end = 8.dp)
                .padding(it),
            update = {
                // Performs a pending back navigation
                if (goBackRequested.value) {
                    // Runs when the change to goBackRequested triggers a recomposition. Setting it
                    // back to false stops later recompositions from going back again.
                    it.goBack()
                    goBackRequested.value = false
                }
            }
        )
        // Gets the caller's scope and the shared snackbar state.
        FeedbackSheet(coroutineScope = scope, component = component, sheetState = sheetState)
    }
}

// Shows the threads title while a class thread page is open
private fun updateTitle(
    view: WebView?,
    url: String?,
    titleOverride: MutableState<String?>
) {
    // Null or blank URLs leave the current override as it is.
    url?.takeIf { it.isNotBlank() }?.let {
        // Example: ".../class-threads/42" sets the threads title, and ".../home" resets it to null
        // so the default comes back.
        if (it.contains("/class-threads/")) {
            val title = view?.context?.getString(R.string.threads)
            // If the view or its context is null, the override keeps its previous value.
            if (title != null) {
                titleOverride.value = title
            }
        } else {
            titleOverride.value = null
        }
    }
}
