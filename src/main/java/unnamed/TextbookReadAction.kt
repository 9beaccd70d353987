/*
 * When started, collects read-textbook clicks. For each click it sends the course mapping to the
 * content service and logs a failure metric if that call throws. It then records a textbook-read
 * event with the textbook's course id and the mapping's cipId.
 */
package unnamed

import com.belrelor.android.app.repository.textbooks.model.Textbook
import com.belrelor.android.app.util.metrics.MetricEvent

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TextbookReadAction(
    private val onReadTextbookClicked: MutableSharedFlow<CourseMappingInfo>,
    private val service: ContentApi,
    private val metricManager: MetricManager,
    private val textBook: Textbook,
) : SuspendingStartable {
    override suspend fun start() {
        runInScope {
            onReadTextbookClicked.collectLatest {
                // launch returns at once, so a slow request for one click does not hold up the
                // collector.
                launch {
                    try {
                        service.updatePublicCodeAndProfileName(it)
                    } catch (exception: Exception) {
                        metricManager.metricReporter.logEvent(
                            MetricEvent.SubmitPublicCodeAndProfNameFail,
                            null,
                            exception,
                        )
                    }
                    // This runs whether or not the update succeeded, since the catch only logs the
                    // failure.
                    metricManager.textbookTracker.trackTextbookRead("${textBook.courseId}", "${it.cipId}")
                }
            }
        }
    }
}
