/*
 * Acts as a FlowCollector for failed e-text downloads, so it can be passed straight to collect,
 * and shows a short snackbar with a fixed failure string for each item.
 */
package unnamed

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import com.belrelor.android.app.course_lobby.CourseData
import kotlinx.coroutines.flow.FlowCollector

internal class EtextDownloadFailAction(
    private val snackbar: SnackbarController,
    private val context: Context,
) : FlowCollector<CourseData> {
    suspend fun showDownloadFailure(courseData: CourseData) {
        snackbar.showSnackbar(
            context.getString(StringIds.etext_download_fail),
            duration = SnackbarDuration.Short,
        )
    }

    /**
     * Each item is awaited, so the collecting flow does not take the next failure until
     * showDownloadFailure returns.
     */
    override suspend fun emit(value: CourseData) {
        showDownloadFailure(value)
    }
}
