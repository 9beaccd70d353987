/*
 * Supplies composable slot lambdas for screen titles and an add-course icon, plus two preview
 * renderers that feed fixed sample data into CourseLobbyLayout. Each private preview object holds
 * empty event handlers and a renderLobby function that builds three courses and two textbooks,
 * wraps them in a CourseGroup and a TextbookCollection, and passes them to the layout with every
 * callback forwarding to a handler. The two renderers match except for the selected tab (LIBRARY
 * or COURSES) and the connection banner state (Offline or None). The public lambdas
 * libraryLobbyPreview and coursesLobbyPreview are the only way in, since both objects are private.
 */
package unnamed

import androidx.compose.material.Icon
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.belrelor.android.app.course_lobby.CourseData
import com.belrelor.android.app.course_lobby.ui.CourseLobbyTab
import com.belrelor.android.app.courses.models.Course
import com.belrelor.android.app.repository.textbooks.model.Textbook
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor

// Composable slot properties
val libraryTitle: @Composable () -> Unit = { Text(StringResources.string(StringIds.title_activity_library)) }
/**
 * Shows the same string resource as homeAppBarTitle, but as a separate value, so either slot can
 * change without touching the other.
 */
val homeTitle: @Composable () -> Unit = { Text(StringResources.string(StringIds.title_activity_home)) }
/**
 * The text is looked up through StringResources.string each time the lambda runs, not once when
 * the property is created.
 */
val coursesTitle: @Composable () -> Unit = { Text(StringResources.string(StringIds.title_activity_thcourses)) }
/**
 * The contentDescription gives the icon a label that accessibility services read out.
 */
val addCourseIcon: @Composable () -> Unit = { Icon(Icons.Default.Add, contentDescription = StringResources.string(StringIds.action_add_course)) }
val homeAppBarTitle: @Composable () -> Unit = { Text(StringResources.string(StringIds.title_activity_home)) }

// Sub-object for LibraryLobbyPreview
private object LibraryLobbyPreview {
    /**
     * Every handler in this object has an empty body, so any tap, search or toggle in the preview
     * changes nothing and triggers no navigation.
     */
    fun onTextbookSelected(it: Textbook) {}
    fun onCourseDataSelected(it: CourseData) {}
    fun onSearchQueryChange(it: String) {}
    fun onSearchSubmit(it: String) {}
    fun onAddCourseClick() {}
    fun onDismissClick() {}
    fun onRefreshClick() {}
    fun onSyncClick() {}
    fun onRetryClick() {}
    fun onBackClick() {}
    fun onHelpClick() {}
    fun onMenuClick() {}
    /**
     * Receives the value from onDrivingModeEnabledChanged; the preview ignores it, so the toggle's
     * shown state comes only from what the layout itself holds.
     */
    fun onToggleChanged(value: Boolean) {}
    fun onSettingsClick() {}
    fun onTabSelected(it: CourseLobbyTab) {}
    fun onCourseClick(it: Course) {}
    fun onCourseLongClick(it: Course) {}

    @Composable
    fun renderLobby() {
        // Three courses give the list more than one row to show.
        val courses = listOf(
            CourseFactory.create("All Hands"),
            CourseFactory.create("Some Hands"),
            CourseFactory.create("None of the Hands")
        )
        // The second CourseGroup argument is passed as null.
        val courseGroup = CourseGroup(courses, null)

        // The first textbook has five authors and the second none, so the preview shows both a
        // filled and an empty author list.
        val textbooks = listOf(
            Textbook(
                "123456",
                123456,
                "images/marketplace/cover_photos/7add525f-ddb0-4ca3-9157-9722fd57304c/Long_6e_Cover.jpg",
                "Human Physiology",
                listOf("Ashby", "Brandt", "Cole", "Dorsey", "Ellery"),
                123
            ),
            Textbook(
                "123456",
                987654,
                "images/marketplace/cover_photos/ff9a4f78-f62d-4aa6-801c-db4b45bdf41a/humanvoyage.jpg",
                "A Human Voyage: Exploring Biological Anthropology, 2nd Edition",
                emptyList(),
                987
            )
        )
        val	textbookCollection = TextbookCollection(textbooks, null)
        // Each on… parameter gets a lambda that forwards to the matching empty handler above.
        // Besides the tab, this call sets the offline banner, an empty items list, the agreement
        // hidden (showAgreement = false) and a warning banner with fixed title and message text.
        CourseLobbyLayout(
            courseGroup = courseGroup,
            textbookCollection = textbookCollection,
            selectedTab = CourseLobbyTab.LIBRARY,
            isTabSwitchingEnabled = true,
            isShowingCurrentCourse = false,
            snackbarContent = remember {
                // remember keeps one SnackbarHostState across recompositions; without it a new
                // host state would be built on every recomposition and any snackbar on screen
                // would be lost.
                SnackbarHostState()
            },
            connectionBannerState = ConnectionStateMonitor.BannerState.Offline,
            onTabSelected = { onTabSelected(it) },
            onCourseGroupRefreshClicked = { onRefreshClick() },
            loadingMessage = "1",
            isShowingCourseContent = true,
            isRetryEnabled = false,
            onCourseContentSyncClicked = { onSyncClick() },
            onContentSynchronizationRetryClicked = { onRetryClick() },
            onBackClicked = { onBackClick() },
            onHelpClicked = { onHelpClick() },
            onMenuClicked = { onMenuClick() },
            onDrivingModeEnabledChanged = { onToggleChanged(it) },
            onSettingsClicked = { onSettingsClick() },
            onCourseClicked = { onCourseClick(it) },
            onCourseLongClicked = { onCourseLongClick(it) },
            onTextbookSelected = { onTextbookSelected(it) },
            onCourseDataSelected = { onCourseDataSelected(it) },
            onSearchQueryChanged = { onSearchQueryChange(it) },
            onSearchSubmitted = { onSearchSubmit(it) },
            onAddCourseClicked = { onAddCourseClick() },
            items = emptyList(),
            isTermSelectionEnabled = true,
            isRefreshing = false,
            warningBanner = LobbyWarningBannerFeatureModel("Title", "Some message"),
            isAgreementAccepted = false,
            onAgreementDismissed = {
                onDismissClick()
            },
            showAgreement = false,
            courseExtras = mapOf(),
        )
    }
}

// Preview content for the library tab
val libraryLobbyPreview: @Composable () -> Unit = {
    LibraryLobbyPreview.renderLobby()
}

// Sub-object for CoursesLobbyPreview (similar structure)
private object CoursesLobbyPreview {
    /**
     * Same empty handlers as LibraryLobbyPreview, so interactions in this preview do nothing
     * either.
     */
    fun onTextbookSelected(it: Textbook) {}
    fun onCourseDataSelected(it: CourseData) {}
    fun onSearchQueryChange(it: String) {}
    fun onSearchSubmit(it: String) {}
    fun onAddCourseClick() {}
    fun onDismissClick() {}
    fun onRefreshClick() {}
    fun onSyncClick() {}
    fun onRetryClick() {}
    fun onBackClick() {}
    fun onHelpClick() {}
    fun onMenuClick() {}
    fun onToggleChanged(value: Boolean) {}
    fun onSettingsClick() {}
    fun onTabSelected(it: CourseLobbyTab) {}
    fun onCourseClick(it: Course) {}
    fun onCourseLongClick(it: Course) {}

    @Composable
    fun renderLobby() {
        // The course and textbook data match the library preview exactly, so any visual difference
        // between the two previews comes only from the tab and banner arguments.
        val courses = listOf(
            CourseFactory.create("All Hands"),
            CourseFactory.create("Some Hands"),
            CourseFactory.create("None of the Hands")
        )
        // As in the library preview, the second CourseGroup argument is null.
        val courseGroup = CourseGroup(courses, null)

        val textbooks = listOf(
            Textbook(
                "123456",
                123456,
                "images/marketplace/cover_photos/7add525f-ddb0-4ca3-9157-9722fd57304c/Long_6e_Cover.jpg",
                "Human Physiology",
                listOf("Ashby", "Brandt", "Cole", "Dorsey", "Ellery"),
                123
            ),
            Textbook(
                "123456",
                987654,
                "images/marketplace/cover_photos/ff9a4f78-f62d-4aa6-801c-db4b45bdf41a/humanvoyage.jpg",
                "A Human Voyage: Exploring Biological Anthropology, 2nd Edition",
                emptyList(),
                987
            )
        )
        val	textbookCollection = TextbookCollection(textbooks, null)
        // Unlike the library preview, this call selects CourseLobbyTab.COURSES and passes
        // BannerState.None, so the courses tab is shown without the offline banner; every other
        // argument is the same.
        CourseLobbyLayout(
            courseGroup = courseGroup,
            textbookCollection = textbookCollection,
            selectedTab = CourseLobbyTab.COURSES,
            isTabSwitchingEnabled = true,
            isShowingCurrentCourse = false,
            snackbarContent = remember {
                // Remembered for the same reason as in the library preview: one host state
                // survives recomposition.
                SnackbarHostState()
            },
            connectionBannerState = ConnectionStateMonitor.BannerState.None,
            onTabSelected = { onTabSelected(it) },
            onCourseGroupRefreshClicked = { onRefreshClick() },
            loadingMessage = "1",
            isShowingCourseContent = true,
            isRetryEnabled = false,
            onCourseContentSyncClicked = { onSyncClick() },
            onContentSynchronizationRetryClicked = { onRetryClick() },
            onBackClicked = { onBackClick() },
            onHelpClicked = { onHelpClick() },
            onMenuClicked = { onMenuClick() },
            onDrivingModeEnabledChanged = { onToggleChanged(it) },
            onSettingsClicked = { onSettingsClick() },
            onCourseClicked = { onCourseClick(it) },
            onCourseLongClicked = { onCourseLongClick(it) },
            onTextbookSelected = { onTextbookSelected(it) },
            onCourseDataSelected = { onCourseDataSelected(it) },
            onSearchQueryChanged = { onSearchQueryChange(it) },
            onSearchSubmitted = { onSearchSubmit(it) },
            onAddCourseClicked = { onAddCourseClick() },
            items = emptyList(),
            isTermSelectionEnabled = true,
            isRefreshing = false,
            warningBanner = LobbyWarningBannerFeatureModel("Title", "Some message"),
            isAgreementAccepted = false,
            onAgreementDismissed = {
                onDismissClick()
            },
            showAgreement = false,
            courseExtras = mapOf(),
        )
    }
}

// Preview content for the courses tab
val coursesLobbyPreview: @Composable () -> Unit = {
    CoursesLobbyPreview.renderLobby()
}
