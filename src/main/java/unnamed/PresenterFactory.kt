/*
 * Builds discussion repositories from dependencies the caller supplies, passing each one straight
 * to an implementation constructor. The session variant also takes session and answered-item
 * managers and returns its result as a DiscussionDataSource.
 */
package unnamed

class PresenterFactory {

    fun createBasicPresenter(
        apiService: DiscussionApi,
        uiScheduler: TaskScheduler,
        ioScheduler: TaskScheduler,
        houdiniManager: HoudiniManager,
        metricManager: MetricManager
    ): DiscussionCommentsRepository {
        return DiscussionCommentsRepositoryImpl(
            apiService,
            uiScheduler,
            ioScheduler,
            houdiniManager,
            metricManager
        )
    }


    fun createSessionPresenter(
        apiService: DiscussionApi,
        uiScheduler: TaskScheduler,
        ioScheduler: TaskScheduler,
        houdiniManager: HoudiniManager,
        sessionManager: SessionManager,
        answeredItemManager: AnsweredItemManager,
        metricManager: MetricManager
    ): DiscussionDataSource {
        // Arguments are positional, so their order must match the constructor; swapping the two
        // TaskScheduler arguments would still compile but exchange the UI and IO schedulers.
        return DiscussionRepositoryImpl(
            apiService,
            uiScheduler,
            ioScheduler,
            houdiniManager,
            sessionManager,
            answeredItemManager,
            metricManager
        )
    }
}
