/*
 * Renders a course gradebook screen in Compose. It turns the view model's and the component's
 * flows into state, draws a header from the course, and below it shows a pull-to-refresh area with
 * either an error panel or the grade list. User actions go back as emissions into the component's
 * flows (refreshRequests, selectionEvents, itemClicks and others) through callbacks built on one
 * remembered coroutine scope. This screen also collects the itemClicks flow, so a click emitted by
 * the list opens a GradeDetailFragment through the given fragment manager.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.gradebook.ui.components.GradeDetailFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GradebookScreen(
    fragmentManager: FragmentManager,
    component: GradebookRepository
) {
    // Compose cancels this scope when the screen leaves composition. Every emit callback below is
    // built on it.
    val scope = rememberCoroutineScope()
    val course: Course? = component.course
    val viewModel: GradebookViewModel = component.viewModel
    val isGradebookEnabled: Boolean = component.isGradebookEnabled
    // The localized default title shows until the title flow emits.
    val screenTitle by viewModel.title.collectAsState(stringResource(R.string.gradebook_title))
    val listOptions by viewModel.listOptions.collectAsState()
    // Starting from Idle means neither the refresh indicator nor the error panel appears before
    // the first real state arrives.
    val loadState by viewModel.loadState.collectAsState(initial = LoadState.Idle())
    val itemsByDate by viewModel.itemsByDate.collectAsState(initial = emptyMap())
    val itemCount by viewModel.itemCount.collectAsState(initial = 0)
    val selectedItem by viewModel.selectedItem.collectAsState()
    // Stays false until the preferences flow emits. The click collector below reads it through its
    // state delegate, so each opened detail gets the value current at click time.
    val isPreferenceEnabled by component.preferences.isEnabled.collectAsState(initial = false)
    // The list state is remembered here, not inside the list, so the scroll position survives
    // while the list is given null during a selection.
    val listState = rememberLazyListState()
    // While an item is selected, back emits null to clear the selection.
    BackHandler(enabled = selectedItem != null) {
        emitValueCallback(scope, component.selectionEvents).invoke(null)
    }
    // Keyed on the component, so features load again only when a different component is passed in.
    LaunchedEffect(component) {
        component.features().load()
    }
    // Keyed on Unit, so the collector starts once and keeps the fragment manager and
    // isGradebookEnabled captured at first composition.
    LaunchedEffect(Unit) {
        component.itemClicks.onEach { item ->
            GradeDetailFragment.newInstance(item, isPreferenceEnabled, isGradebookEnabled).show(fragmentManager, null)
        }.collect()
    }
    // Only Loading counts as refreshing. A completed pull calls a callback that emits into
    // refreshRequests.
    val pullRefreshState = rememberPullRefreshState(
        loadState is LoadState.Loading,
        emitCallback(scope, component.refreshRequests)
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .fsUnmask()
    ) {
        // A null course or baseDetails becomes an empty string, so the header always gets non-null
        // text.
        val courseName = course?.baseDetails?.name ?: ""
        val courseCode = course?.baseDetails?.courseCode ?: ""
        GradebookHeader(screenTitle, courseName, courseCode)
        // weight(1f) gives this box the height left under the header. clipToBounds keeps the
        // top-aligned indicator from drawing outside the box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .pullRefresh(pullRefreshState)
                .clipToBounds()
        ) {
            // The vertical scroll lets pullRefresh receive drags even when the content is short,
            // as with the error panel.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only Error replaces the list. Idle, Loading and any other state keep showing it.
                if (loadState is LoadState.Error) {
                    // The retry action emits into the same refreshRequests flow as a pull, so both
                    // take the same reload path.
                    ErrorContent(
                        painterResource(R.drawable.ic_load_fail_image),
                        stringResource(R.string.gradebook_error_closed_grades_failed),
                        null,
                        stringResource(R.string.gradebook_error_closed_grades_failed),
                        onAction = ErrorAction(
                            emitCallback(scope, component.refreshRequests),
                            ErrorActionStyle.Default
                        )
                    )
                } else {
                    // The list state is only handed over while nothing is selected.
                    GradebookList(
                        component,
                        itemsByDate,
                        if (selectedItem == null) listState else null,
                        selectedItem == null,
                        isPreferenceEnabled,
                        component.displayConfig,
                        isGradebookEnabled,
                        listOptions,
                        itemCount,
                        emitValueCallback(scope, component.actionEvents),
                        emitValueCallback(scope, component.itemClicks),
                        emitValueCallback(scope, component.selectionEvents),
                        emitCallback(scope, component.showMoreRequests),
                        Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    )
                }
            }
            // Placed after the content column so it draws on top of it.
            PullRefreshIndicator(
                loadState is LoadState.Loading,
                pullRefreshState,
                Modifier
                    .align(Alignment.TopCenter)
                    .testTag("pull_refresh_test_tag")
            )
        }
    }
}
