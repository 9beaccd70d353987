/*
 * Acts as a FlowCollector for finished e-text downloads, so it can be passed straight to collect,
 * and shows a short snackbar with a fixed success string for each item.
 */
package unnamed

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import com.belrelor.android.app.course_lobby.CourseData
import kotlinx.coroutines.flow.FlowCollector

internal class EtextDownloadSuccessAction(
    private val snackbar: SnackbarController,
    private val context: Context,
) : FlowCollector<CourseData> {
    suspend fun showDownloadSuccess(courseData: CourseData) {
        snackbar.showSnackbar(
            context.getString(StringIds.etext_download_success),
            duration = SnackbarDuration.Short,
        )
    }

    /**
     * Each item is awaited, so the collecting flow does not take the next success until
     * showDownloadSuccess returns.
     */
    override suspend fun emit(value: CourseData) {
        showDownloadSuccess(value)
    }
}
