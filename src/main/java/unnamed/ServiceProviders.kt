/*
 * Creates the comment and discussion repositories, passing each injected dependency straight into
 * the concrete class's constructor in the order shown.
 */
package unnamed

class ServiceProviders {

  /**
   * Each call builds a new DiscussionCommentsController and returns it as the CommentRepository.
   */
  fun provideHoudiniService(
    apiService: DiscussionResponseApi,
    houdiniManager: HoudiniManager,
    sessionManager: SessionManager,
    metricManager: MetricManager,
  ): CommentRepository {
    return DiscussionCommentsController(apiService, houdiniManager, sessionManager, metricManager)
  }

  /**
   * Each call likewise builds a new DiscussionManager, which also takes the fetcher and the
   * answered-items manager.
   */
  fun provideDiscussionService(
    apiService: DiscussionResponseApi,
    houdiniManager: HoudiniManager,
    sessionManager: SessionManager,
    discussionFetcher: DiscussionFetcher,
    answeredItemsManager: AnsweredItemManager,
    metricManager: MetricManager,
  ): DiscussionRepository {
    return DiscussionManager(
      apiService,
      houdiniManager,
      sessionManager,
      discussionFetcher,
      answeredItemsManager,
      metricManager,
    )
  }
}
