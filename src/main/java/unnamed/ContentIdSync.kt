/*
 * Keeps the content id map in step with the course tree. When the tree's root hash differs from
 * the current map's hash, it fetches a map for the current session and retries failures with
 * backoff. It then converts the response through idMapperHelper and publishes it.
 * contentIdStatefulMapFlow tracks Idle, Failure and Success, while contentIdMapFlow holds only the
 * latest mapped result, which the change filter reads.
 */
package unnamed

import com.belrelor.android.app.util.metrics.Subject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.update

class ContentIdSync(
    private val api: ContentIdMapApi,
    private val courseSessionManager: CourseSessionController,
    private val treeFlow: MutableStateFlow<CourseTree?>,
    private val contentIdMapFlow: MutableStateFlow<ContentIdMap>,
    private val contentIdStatefulMapFlow: MutableStateFlow<ContentIdState<ContentIdMap>>,
    private val idMapperHelper: IdMapperHelper,
    private val backoff: BackoffTracker,
    private val ioDispatcher: IoDispatcher,
    private val metricReporter: MetricReporter,
) : SuspendingStartable {

    override suspend fun start() {
        // Each call begins from Idle, replacing any Failure or Success left by an earlier run.
        contentIdStatefulMapFlow.update { ContentIdState.Idle }

        // The lambda ignores the tree value, so a changed tree just triggers one request keyed by
        // session id; flatMapLatest cancels any request or retry wait still running for an older
        // tree.
        ContentIdChanges(treeFlow, contentIdMapFlow).flatMapLatest {
            // Backoff restarts per tree, so delays grow only across retries of one request.
            backoff.reset()
            ContentIdRequests(
                upstream = flowOf(Unit),
                api = api,
                courseSessionManager = courseSessionManager,
            ).flowOn(ioDispatcher).retry { error ->
                contentIdStatefulMapFlow.update { ContentIdState.Failure(error) }
                reportFetchFailure(error)
                backoff.incrementTryCount()
                delay(backoff.nextDelayMs())
                // Returning true retries every error with no limit, each attempt first marking
                // Failure, reporting and waiting; a null session id also lands here, since the !!
                // throws inside the retried flow.
                true
            }
        }.collectLatest {
            // collectLatest drops a mapping still in progress when a newer response arrives.
            val newMap = idMapperHelper.mapIds(it)
            contentIdStatefulMapFlow.update { ContentIdState.Success(newMap) }
            // Written last so the filter compares later trees against this map's hash, skipping
            // any whose root hash now matches.
            contentIdMapFlow.value = newMap
        }
    }

    private fun reportFetchFailure(error: Throwable) {
        metricReporter.reportError(
            "content_id_map fetch fail",
            Subject.Tree,
            null,
            error,
        )
    }

    // Filter and collect only when there is a change in the current courseTree with respect to the contentIdMap
    private class ContentIdChanges(
        private val upstream: Flow<CourseTree?>,
        private val contentIdMapFlow: MutableStateFlow<ContentIdMap>,
    ) : Flow<CourseTree?> {
        override suspend fun collect(collector: FlowCollector<CourseTree?>) {
            upstream.collect(ContentIdChangeFilter(collector, contentIdMapFlow))
        }
    }

    private class ContentIdChangeFilter(
        private val downstream: FlowCollector<CourseTree?>,
        private val contentIdMapFlow: MutableStateFlow<ContentIdMap>,
    ) : FlowCollector<CourseTree?> {
        override suspend fun emit(value: CourseTree?) {
            val oldMapHash = contentIdMapFlow.value.hash
            val newTreeHash = value?.root?.info?.hash

            // Equal hashes drop the tree; a null tree or one without root info gives a null hash
            // and passes whenever the map hash is non-null.
            if (oldMapHash != newTreeHash) {
                downstream.emit(value)
            }
        }
    }

    private class ContentIdRequests(
        private val upstream: Flow<Unit>,
        private val api: ContentIdMapApi,
        private val courseSessionManager: CourseSessionController,
    ) : Flow<ContentIdMapResponse> {
        override suspend fun collect(collector: FlowCollector<ContentIdMapResponse>) {
            upstream.collect(
                ContentIdFetchMapper(
                    downstream = collector,
                    api = api,
                    courseSessionManager = courseSessionManager,
                )
            )
        }
    }

    private class ContentIdFetchMapper(
        private val downstream: FlowCollector<ContentIdMapResponse>,
        private val api: ContentIdMapApi,
        private val courseSessionManager: CourseSessionController,
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // Turns the single Unit from flowOf into one awaited API call, running on ioDispatcher
            // through the flowOn in start.
            downstream.emit(
                api
                    .get(courseSessionManager.getSessionId()!!)
                    .await()
            )
        }
    }
}
