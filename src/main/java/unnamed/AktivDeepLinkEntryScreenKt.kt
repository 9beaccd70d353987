/*
 * Handles an incoming Aktiv deep link on screen: it refreshes the component's features, passes the
 * URL to the component's parser, and watches the component's deep-link state. That state drives
 * both navigation and the view. A non-null redirect clears the state and starts
 * DeepLinkEntryActivity, while a non-null error picks one of two error views. With no auth error
 * and no parse failure, a spinner shows until a redirect arrives.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.aktiv_auth.AktivDeepLinkComponent
import com.belrelor.android.app.deeplinking.DeepLinkEntryActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AktivDeepLinkEntryScreen(
    deepLinkUrl: String?,
    onBackPressed: () -> Unit,
    component: AktivDeepLinkComponent,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val deepLinkFlow = component.deepLinkStateFlow()
    // Starts as null, so the spinner shows until the state flow reports an error.
    val authError by remember { deepLinkFlow.map { it?.error } }.collectAsState(initial = null)
    // Only parse failures are kept here; auth failures come from the state flow instead.
    var parseError by remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once each time the screen enters composition, not on recomposition
    // or when the URL changes.
    LaunchedEffect(Unit) {
        component.features().loadOrRefresh()
    }
    // Keyed on the URL, so a different link is parsed again. Any failure while parsing shows the
    // parse-error screen instead of the spinner.
    LaunchedEffect(deepLinkUrl) {
        // Reset first so a new URL does not inherit the previous URL's error screen.
        parseError = false
        try {
            component.parser().parse(deepLinkUrl)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            parseError = true
        }
    }
    LaunchedEffect(Unit) {
        // Open each new redirect and clear the state before leaving
        deepLinkFlow.mapNotNull { it?.redirect }.distinctUntilChanged().collect {
            // mapNotNull drops the null this write emits, so clearing the state does not start
            // another activity.
            deepLinkFlow.value = null
            DeepLinkEntryActivity.startWithUri(context, it)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    BackArrow(onBackPressed)
                }
            )
        }
    ) { paddingValues ->
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .fsUnmask()
                .padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {
            // Branch order sets priority: when an auth error and a parse failure are both present,
            // only the auth error view shows.
            when {
                authError != null -> {
                    // ForbiddenError offers no action. Any other error offers a back-to-login
                    // button that writes a copy of the current state with its error cleared. That
                    // write then lets the parse-error or spinner branch show. If the state is
                    // already null, the button passes null.
                    when (authError) {
                        is ForbiddenError -> ErrorContent(
                            painter = painterResource(R.drawable.hands_illustrations),
                            contentDescription = null,
                            title = stringResource(R.string.error_student_only_title),
                            message = stringResource(R.string.error_student_only_message),
                        )
                        else -> ErrorContent(
                            painter = painterResource(R.drawable.ic_load_fail_image),
                            contentDescription = null,
                            title = stringResource(R.string.error_aktiv_auth_title),
                            message = stringResource(R.string.error_aktiv_auth_message),
                            action = ErrorAction(
                                onClick = { stateUpdater(scope, deepLinkFlow)(deepLinkFlow.value?.copy(error = null)) },
                                content = { Text(stringResource(R.string.back_to_login)) }
                            )
                        )
                    }

                }
                // Reached only when there is no auth error, so a parse failure never hides an auth
                // error.
                parseError -> ErrorContent(
                    painter = painterResource(R.drawable.hands_illustrations),
                    contentDescription = null,
                    title = stringResource(R.string.deep_link_aktiv_parse_error_title),
                    message = stringResource(R.string.deep_link_aktiv_parse_error_message),
                )
                else -> ProgressIndicator(
                    modifier = Modifier.testTag("loadingSpinner")
                )
            }
        }
    }
}
