/*
 * Composable that builds a routed dependency object from the parent page component and starts its
 * feature load. It then shows the current question sheet, or failing that the question session's
 * module sheet. State comes from flows on both objects and is collected as Compose state, so
 * changes recompose the screen. User actions go back out through flows on a composition-bound
 * scope: system back, the floating button, submits and page navigation. Nothing is drawn while
 * neither a question nor a session is present.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.native_pages.NativePageComponent
import kotlinx.coroutines.launch

@Composable
internal fun TabletQuestionScreen(parentComponent: NativePageComponent) {

    // Coroutines launched here are cancelled when the screen leaves composition, so pending event
    // emissions end with it.
    val scope = rememberCoroutineScope()

    val keyboard by keyboardAsState()
    // Keyed on parentComponent, so the router is created once per component; the derivedStateOf
    // wrapper lets it read the latest keyboard state without this block rerunning on every
    // keyboard change.
    val deps = remember(parentComponent) {
        parentComponent.routerFactory.create(derivedStateOf { keyboard })
    }

    // Remembered without a key, so the connection flow is obtained once and not rebuilt on each
    // recomposition.
    val bannerState by remember {
        parentComponent.observeConnectionState()
    }.collectAsState()

    // Runs load once per deps instance, and again only if a new parentComponent yields new deps.
    LaunchedEffect(deps) {
        deps.features().load()
    }

    // emit suspends, so it is launched on the composition scope rather than called directly from
    // the back callback.
    BackHandler {
        scope.launch {
            deps.backEvents.emit(Unit)
        }
    }

    val headerState by parentComponent.observeLayout().collectAsState()
    val questionState by deps.question.collectAsState()
    val questionSessionState by deps.questionSession.collectAsState()
    val questionDraftState by deps.questionDraft.collectAsState()
    val navigationState by parentComponent.observeHeader().collectAsState()

    // The question takes precedence: when both are set, its let returns a non-null result, so the
    // elvis branch for the session is skipped.
    if (questionState != null || questionSessionState != null) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .fsUnmask(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier.weight(1f)) {
                questionState?.let {

                    val questionDraft = questionDraftState
                    val submitCallback = scope.callback(deps.events)
                    val submitAction = scope.callback(deps.submitEvents)
                    QuestionSheetLayoutContent(
                        modifier = Modifier.fillMaxSize(),
                        isShowBanner = true,
                        isAnchored = false,
                        questionDraft = questionDraft,
                        onFeedbackClicked = {},
                        submitCallback = submitAction,
                        triggerErrorState = submitCallback,
                        questionHeader = it.questionHeader,
                        currentQuestion = it.currentQuestion,
                        headerState = headerState
                    )
                } ?: questionSessionState?.let {
                    // Shared by the offline shortcut and page selection
                    val onOfflineShortcut = {
                        scope.callback(deps.events).invoke()
                        it.dismiss()
                    }
                    // Read during composition, so it reflects the banner state as of this
                    // recomposition.
                    val isOffline = bannerState.isOffline()
                    ModuleItemSheetLayoutContent(
                        isShowBanner = true,
                        isAnchored = false,
                        isLoading = false,
                        contentAlpha = 1f,
                        onDeliveryFeedbackVisible = {},
                        onOfflineShortcutCallback = onOfflineShortcut,
                        session = it.questionHeader,
                        onDeliveryFeedbackDismiss = {},
                        onPageSelected = { pageIndex ->
                            it.selectPage(pageIndex, onOfflineShortcut)
                        },
                        isOffline = isOffline
                    )
                }
                // Declared after the sheet content inside the Box, so it is drawn on top of it,
                // centred.
                FloatingActionButton(
                    onClick = scope.callback(deps.backEvents),
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.Center)
                ) {
                    Icon(
                        Icons.Default.Build,
                        modifier = Modifier.size(24.dp),
                        contentDescription = "Search"
                    )
                }
            }
            // A fixed 48dp bar below the Box, which takes the remaining height through weight 1f.
            QuestionNavigationView(
                state = navigationState,
                previousCallback = scope.callback(parentComponent.observeAnnotations()),
                nextCallback = scope.callback(parentComponent.observeScroll()),
                modifier = Modifier.height(48.dp)
            )
        }
    }
}
