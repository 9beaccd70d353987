package unnamed

/** Where a load stands: LoadState under the name the view models use. */
typealias TrackingState = LoadState
