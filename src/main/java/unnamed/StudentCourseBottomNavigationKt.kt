/*
 * Draws a Material 3 bottom navigation bar with one item per course screen, tinting the selected
 * item and passing each item's badge text to CourseBadge. setContentStudentCourseBottomNavigation
 * mounts it inside ModalHost on an existing ComposeView, so view-based screens can host it.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.belrelor.android.app.course.activity.CourseScreen

@Composable
fun StudentCourseBottomNavigation(
    screens: List<CourseScreen>,
    selectedScreen: CourseScreen,
    onScreenSelected: (CourseScreen) -> Unit,
    classroomCount: Int?,
    assignedCount: Int?,
    showAceBadge: Boolean,
    selectedColor: Color = AppTheme.colors.selectedItemColor,
    unselectedColor: Color = AppTheme.colors.unselectedItemColor,
) {
    NavigationBar(
        containerColor = AppTheme.colors.navigationBarContainer,
    ) {
        screens.forEach { screen ->
            val isSelected = screen == selectedScreen
            // A null badgeText means no count for that screen; for example, classroomCount 3 gives
            // "3" and a null count gives null. ACE practice gets empty text only when showAceBadge
            // is true, and CourseBadge also receives the isAce flag.
            val badgeText = when (screen) {
                CourseScreen.CLASSROOM -> classroomCount?.toString()
                CourseScreen.ASSIGNED -> assignedCount?.toString()
                CourseScreen.ACE_PRACTICE -> if (showAceBadge) "" else null
                else -> null
            }
            val isAce = screen == CourseScreen.ACE_PRACTICE

            // The badge slot is always composed and CourseBadge receives badgeText even when it is
            // null, so CourseBadge decides whether to draw anything.
            NavigationBarItem(
                selected = isSelected,
                onClick = { onScreenSelected(screen) },
                icon = {
                    BadgedBox(
                        badge = {
                            CourseBadge(
                                text = badgeText,
                                isAce = isAce,
                                isSelected = isSelected,
                                modifier = Modifier.padding(vertical = 2.dp),
                            )
                        }
                    ) {
                        // The icon resource depends on the selection state, and the screen title
                        // also serves as the content description.
                        Icon(
                            painter = IconPainterProvider.painter(screen.stateResourceId(isSelected)),
                            contentDescription = StringResources.string(screen.titleResourceId),
                            tint = if (isSelected) selectedColor else unselectedColor
                        )
                    }
                },
                label = {
                    Text(text = StringResources.string(screen.titleResourceId))
                },
                alwaysShowLabel = true,
            )
        }
    }
}

/**
 * The arguments are captured as plain values, so changing the selection or the counts means
 * calling this again to replace the whole content.
 */
fun setContentStudentCourseBottomNavigation(
    composeView: ComposeView,
    screens: List<CourseScreen>,
    selectedScreen: CourseScreen,
    onScreenSelected: (CourseScreen) -> Unit,
    classroomCount: Int?,
    assignedCount: Int?,
    showAceBadge: Boolean,
) {
    composeView.setContent {
        ModalHost {
            StudentCourseBottomNavigation(
                screens = screens,
                selectedScreen = selectedScreen,
                onScreenSelected = onScreenSelected,
                classroomCount = classroomCount,
                assignedCount = assignedCount,
                showAceBadge = showAceBadge,
            )
        }
    }
}
