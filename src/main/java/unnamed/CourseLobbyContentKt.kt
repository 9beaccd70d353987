/*
 * Builds the lobby screen's content by showing the snackbar controller's current snackbar and
 * passing the remaining inputs on to CourseLobbyLayout, combining several flags on the way. The
 * showSnackbar extension gives a snackbar without an action a short duration and one with an
 * action an indefinite one, so an action stays on screen until the student answers it.
 */
package unnamed

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.belrelor.android.app.course_lobby.CourseData
import com.belrelor.android.app.course_lobby.ui.CourseLobbyTab
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.repository.textbooks.model.Textbook
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor

/**
 * The lobby screen's content in the order CourseLobbyScreen passes it: the course and library
 * lists with their app bar, tabs and prompts (CourseLobbyLayout), and the snackbar that
 * [snackbarController] holds.
 */
@Composable
fun CourseLobbyContent(
    courses: CourseGroup,
    textbooks: TextbookCollection,
    selectedTab: CourseLobbyTab,
    showRatePrompt: Boolean,
    isRefreshing: Boolean,
    snackbarController: SnackbarController,
    bannerState: ConnectionStateMonitor.BannerState,
    onTabSelected: (CourseLobbyTab) -> Unit,
    onSearchClicked: () -> Unit,
    displayName: String?,
    isSyncing: Boolean,
    isDownloading: Boolean,
    onSupportClicked: () -> Unit,
    onAccountClicked: () -> Unit,
    onNotificationsClicked: () -> Unit,
    onRefresh: () -> Unit,
    onJoinCourseClicked: () -> Unit,
    onRateAppResponse: (Boolean) -> Unit,
    onBannerClosed: () -> Unit,
    onCourseClicked: (Course) -> Unit,
    onEtextClicked: (Textbook) -> Unit,
    onRemoveCourse: (Course) -> Unit,
    onDownload: (CourseData) -> Unit,
    onCancelDownload: (String) -> Unit,
    onDeleteDownload: (String) -> Unit,
    onRetry: () -> Unit,
    downloadedCourseIds: List<String>,
    isOfflineModeEnabled: Boolean,
    isOfflineCoursesEnabled: Boolean,
    downloadProgress: DownloadProgress?,
    shouldScrollToTop: Boolean,
    onScrolledToTop: () -> Unit,
    isOffline: Boolean,
    downloadStates: Map<CourseData, CourseProgress>,
) {
    // remember keeps one host state across recompositions, so a snackbar already on screen is not
    // dropped when the content redraws.
    val snackbarState = remember { SnackbarHostState() }
    // Read on each recomposition; a different value restarts the effect below, which cancels a
    // snackbar still showing for the old one.
    val current = snackbarController.getCurrent()
    // Shows the controller's snackbar and hands back how it ended.
    LaunchedEffect(current) {
        // A null current means nothing to show, so the effect ends at once.
        if (current != null) {
            // showSnackbar suspends until the action is tapped or the snackbar is dismissed, and
            // that outcome is handed back to the controller.
            when (snackbarState.showSnackbar(current.visuals)) {
                SnackbarResult.ActionPerformed -> current.performAction()
                SnackbarResult.Dismissed -> current.dismiss()
            }
        }
    }
    // The refresh indicator shows while either refreshing or syncing. Downloads need both offline
    // flags, and selection also needs no download running: with both flags true and isDownloading
    // true, downloads stay enabled while selection is off.
    CourseLobbyLayout(
        courses, textbooks, selectedTab, showRatePrompt, isRefreshing || isSyncing, snackbarState, bannerState,
        onTabSelected, onNotificationsClicked, displayName, !isOffline, isOffline, onNotificationsClicked,
        onSupportClicked, onAccountClicked, onRefresh, onJoinCourseClicked, onRateAppResponse, onRetry,
        onRemoveCourse, onCourseClicked, onEtextClicked, onDownload, onCancelDownload, onDeleteDownload,
        onBannerClosed, downloadedCourseIds, isOfflineModeEnabled && isOfflineCoursesEnabled,
        isOfflineModeEnabled && isOfflineCoursesEnabled && !isDownloading, null,
        shouldScrollToTop, onScrolledToTop, !isOffline, downloadStates,
    )
}

/** The snackbar call form of the lobby's actions: a message, an optional action and how long it shows. */
suspend fun SnackbarController.showSnackbar(
    message: String,
    actionLabel: String? = null,
    duration: SnackbarDuration = if (actionLabel == null) SnackbarDuration.Short else SnackbarDuration.Indefinite,
): SnackbarResult = show(message, actionLabel, false, duration)
