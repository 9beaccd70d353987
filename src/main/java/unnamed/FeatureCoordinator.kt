/*
 * Owns the shared flows the omni box features communicate through, and collects the five features
 * into one FeatureSet in a fixed order.
 */
package unnamed

/**
 * Coordinates all features.
 */
internal class OmniBoxFeatureCoordinator {
  /**
   * Starts as null until a presenter state is published.
   */
  val presenterState: MutableStateFlow<PresenterState?> = MutableStateFlow(null)
  /**
   * The one extra buffer slot lets tryEmit succeed for a single value that subscribers have not
   * collected yet.
   */
  val textEvents: MutableSharedFlow<String> = MutableSharedFlow(extraBufferCapacity = 1)
  /**
   * These request flows have no buffer, so emit suspends until every subscriber has received the
   * value.
   */
  val clearFocusRequests: MutableSharedFlow<Any> = MutableSharedFlow()
  val dismissRequests: MutableSharedFlow<Any> = MutableSharedFlow()
  val collapseRequests: MutableSharedFlow<Any> = MutableSharedFlow()
  private val pendingActions: MutableSharedFlow<() -> Unit> = MutableSharedFlow()
  private val currentAction: MutableStateFlow<(() -> Unit)?> = MutableStateFlow(null)

  fun buildFeatures(
    presenterFeature: ContinuousSearch,
    clearFocusFeature: ClearFocusFeature,
    longTextFeature: LongTextFeature,
    dismissFeature: DismissFeature,
    collapseFeature: OmniBoxCollapseFeature,
  ): FeatureSet =
    FeatureSet(
      arrayOf<Feature>(
        presenterFeature,
        clearFocusFeature,
        longTextFeature,
        dismissFeature,
        collapseFeature
      )
    )
}
