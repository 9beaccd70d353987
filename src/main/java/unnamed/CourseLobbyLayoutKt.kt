/*
 * Builds the course lobby screen as a stateless composable: all data and every user action come in
 * as parameters, and the only state it keeps itself is one grid scroll state per tab and a flag
 * for a dismissed warning banner. A connection banner sits above a Scaffold whose top bar depends
 * on the available space: a medium app bar with an optional warning banner when wide, a plain app
 * bar when tall. Under a two-tab row, a pull-to-refresh box shows either the courses grid or the
 * library header and grid, passing callbacks straight through. A scroll-to-top request is acted on
 * when the flag changes and is then reported back through onScrollToTop.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fullstory.compose.fsUnmask
import com.belrelor.android.app.R
import com.belrelor.android.app.course_lobby.CourseData
import com.belrelor.android.app.course_lobby.ui.CourseLobbyTab
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.repository.textbooks.model.Textbook
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CourseLobbyLayout(
    coursesState: CourseGroup,
    textbooksState: TextbookListState,
    selectedTab: CourseLobbyTab,
    isLoading: Boolean,
    isRefreshing: Boolean,
    snackbarState: SnackbarHostState,
    bannerState: ConnectionStateMonitor.BannerState,
    onTabSelected: (CourseLobbyTab) -> Unit,
    onNotificationsClicked: () -> Unit,
    courseName: String?,
    hasNetwork: Boolean,
    isOffline: Boolean,
    onMessageCenterClicked: () -> Unit,
    onSupportClicked: () -> Unit,
    onAccountClicked: () -> Unit,
    onRefresh: () -> Unit,
    onAddClicked: () -> Unit,
    onRateAppResponse: (Boolean) -> Unit,
    onRetryClicked: () -> Unit,
    onRemoveCourse: (Course) -> Unit,
    onEnterCourse: (Course) -> Unit,
    onReadTextbook: (Textbook) -> Unit,
    onDownload: (CourseData) -> Unit,
    onCancelDownload: (String) -> Unit,
    onDeleteDownload: (String) -> Unit,
    onConnectionBannerClose: () -> Unit,
    downloadedCourses: List<String>,
    isSearchEnabled: Boolean,
    showBanner: Boolean,
    warning: LobbyWarningBannerFeatureModel?,
    shouldScrollToTop: Boolean,
    onScrollToTop: () -> Unit,
    isOnline: Boolean,
    downloadingState: Map<CourseData, DownloadProgress>
) {
    // Each tab gets its own grid state, so switching tabs keeps each list's scroll position, and
    // the scroll-to-top effect can pick the one that matches the selected tab.
    val coursesGridState = rememberLazyGridState()
    val libraryGridState = rememberLazyGridState()

    // Set once the user closes the warning banner.
    var isWarningDismissed by remember {
        // The remember has no key, so a dismissal stays in force even if a different warning
        // arrives later while this composable stays in composition; it resets only when the screen
        // leaves composition.
        mutableStateOf(false)
    }

    // Scrolls the list of the selected tab back to the top when requested.
    LaunchedEffect(shouldScrollToTop) {
        // The effect runs on first composition with the initial value and again only when the
        // flag's value changes. This check stops a false value from scrolling, and the caller must
        // clear the flag before a second request can fire.
        if (shouldScrollToTop) {
            // selectedTab is not an effect key, so the tab used is the one selected when the flag
            // flipped.
            when (selectedTab) {
                CourseLobbyTab.COURSES -> coursesGridState.scrollToItem(0, 0)
                CourseLobbyTab.LIBRARY -> libraryGridState.scrollToItem(0, 0)
            }
            // Runs only after scrollToItem has finished; if the effect is cancelled mid-scroll,
            // because the flag changed or the screen left composition, the callback is never made.
            onScrollToTop()
        }
    }

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize().fsUnmask()
    ) {
        // Compact means taller than wide. For example, 400 x 800 dp is compact and gets the plain
        // app bar, while 1280 x 800 dp gets the medium bar. The warning banner is composed only in
        // the wide branch.
        val isCompact = maxWidth < maxHeight
        Column(Modifier.fillMaxSize()) {
            // Placed above the Scaffold so the banner pushes the whole screen down. Tapping the
            // connection banner calls the same onRefresh as pulling to refresh.
            BannerHost(
                bannerState = bannerState,
                onConnectionBannerClick = onRefresh,
                onConnectionBannerClosed = onConnectionBannerClose
            )
            Scaffold(
                topBar = {
                    if (!isCompact) {
                        // Wide layout: medium app bar with the warning banner below it.
                        Column {
                            TopHatAppBarMedium(
                                title = { Text(text = stringResource(R.string.course_lobby_title)) },
                                actions = {
                                    LobbyAppBarActions(
                                        onNotificationsClicked,
                                        courseName,
                                        hasNetwork,
                                        onSupportClicked,
                                        onAccountClicked,
                                        isOffline,
                                        onMessageCenterClicked
                                    )
                                }
                            )
                            // The content lambda gets no smart cast from the visible condition and
                            // can still be composed during the exit animation, so the inner null
                            // check guards the reads of title and message.
                            AnimatedVisibility(visible = warning != null && !isWarningDismissed) {
                                if (warning != null) {
                                    Column {
                                        // A missing title or message is shown as an empty string
                                        // rather than hiding the banner.
                                        LobbyWarningBanner(
                                            warning.title ?: "",
                                            warning.message ?: "",
                                            Modifier.padding(horizontal = 16.dp),
                                            onDismiss = { isWarningDismissed = true }
                                        )
                                        Spacer(Modifier.height(8.dp))
                                    }
                                }
                            }
                        }
                    } else {
                        TopHatAppBar(
                            title = { Text(text = stringResource(R.string.course_lobby_title)) },
                            actions = {
                                LobbyAppBarActions(
                                    onNotificationsClicked,
                                    courseName,
                                    hasNetwork,
                                    onSupportClicked,
                                    onAccountClicked,
                                    isOffline,
                                    onMessageCenterClicked
                                )
                            }
                        )
                    }
                },
                snackbarHost = { SnackbarHost(hostState = snackbarState) },
                floatingActionButton = {
                    FloatingActionButton(onClick = { onAddClicked() }) {
                        Icon(imageVector = Icons.Default.Add, contentDescription = null)
                    }
                }
            )
            { padding ->
                val pullRefreshState = rememberPullRefreshState(isRefreshing, onRefresh)
                Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                    // The rate prompt is composed only while isLoading is true and sits above the
                    // tab row, taking space from the content below.
                    if (isLoading) {
                        RateAppPrompt(onRateAppResponse)
                    }
                    // Tab selection is only reported through onTabSelected; the highlighted tab
                    // changes only when the caller passes a new selectedTab.
                    TopTabBar(Modifier.fillMaxWidth()) {
                        TopTab(
                            { Text(text = stringResource(R.string.courses)) },
                            selectedTab == CourseLobbyTab.COURSES,
                            { onTabSelected(CourseLobbyTab.COURSES) }
                        )
                        TopTab(
                            { Text(text = stringResource(R.string.library)) },
                            selectedTab == CourseLobbyTab.LIBRARY,
                            { onTabSelected(CourseLobbyTab.LIBRARY) }
                        )
                    }
                    // weight(1f) gives this box the height left under the tab row. pullRefresh
                    // listens to nested scroll from the content inside, and clipToBounds keeps the
                    // indicator from drawing over the tabs as it slides down.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .pullRefresh(pullRefreshState)
                            .clipToBounds()
                    ) {
                        // The vertically scrolling column gives the pull-refresh modifier a scroll
                        // source even when the grid inside has little or no content to scroll.
                        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                            if (selectedTab == CourseLobbyTab.COURSES) {
                                // Receives the courses grid state used by the scroll-to-top effect
                                // and onAddClicked, so this tab can start the same add flow as the
                                // floating button.
                                CoursesTabContent(
                                    coursesState,
                                    onRetryClicked,
                                    onRemoveCourse,
                                    onEnterCourse,
                                    onAddClicked,
                                    Modifier.fillMaxWidth().weight(1f),
                                    coursesGridState,
                                    onDownload,
                                    showBanner
                                )
                            } else {
                                LibraryTabHeader()
                                // Only the library tab gets the download callbacks, the downloaded
                                // IDs, the online flag and the per-course progress map; the
                                // courses tab receives onDownload alone.
                                LibraryTabContent(
                                    textbooksState,
                                    onRetryClicked,
                                    onReadTextbook,
                                    onDownload,
                                    onCancelDownload,
                                    onDeleteDownload,
                                    downloadedCourses,
                                    isSearchEnabled,
                                    isOnline,
                                    Modifier.fillMaxWidth().weight(1f),
                                    libraryGridState,
                                    downloadingState
                                )
                            }
                        }
                        // Composed after the scrolling column so it draws on top of the content,
                        // centred at the top of the box.
                        PullRefreshIndicator(
                            isRefreshing,
                            pullRefreshState,
                            Modifier.align(Alignment.TopCenter)
                        )
                    }
                }
            }
        }
    }
}
