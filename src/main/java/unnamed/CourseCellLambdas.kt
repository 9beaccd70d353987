/*
 * Holds ready-made composable lambdas: two RowScope label lambdas that show localized text, and
 * three private courseCell renderings that differ only in the course that CourseFactory builds.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared composable lambdas for the course lobby course cell and its previews.
object CourseCellLambdas {
    private val courseCellPreviewAlt = @Composable {
        // Differs from courseCellPreview only by passing isCurrent = false; both callbacks do
        // nothing and loading is off.
        courseCell(CourseFactory.create("A course", isCurrent = false), {}, {}, isLoading = false)
    }

    /**
     * The RowScope receiver matches the content slot of Material3 buttons.
     */
    val removeButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = Res.string(StringIds.course_remove))
    }

    private val courseCellPreview = @Composable {
        courseCell(CourseFactory.create("A course"), {}, {}, isLoading = false)
    }

    val enterButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = Res.string(StringIds.course_enter))
    }

    private val longTextCoursePreview = @Composable {
        // Passes long code and name strings so the cell's handling of overlong text can be seen.
        courseCell(
            CourseFactory.create(
                "A course",
                code = "Long course code long course code long course code",
                name = "Long section name long section name long section name"
            ),
            {},
            {},
            isLoading = false
        )
    }
}
