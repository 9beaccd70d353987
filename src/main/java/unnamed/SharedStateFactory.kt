/*
 * Builds a new SharedState on each invoke and serves as the default factory for sharedState.
 */
package unnamed

internal object SharedStateFactory : Function0<SharedState> {
    override fun invoke(): SharedState {
        return SharedState()
    }
}
