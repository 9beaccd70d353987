/*
 * Callback whose onComplete does nothing, for callers that need no completion handling.
 */
package unnamed

class NoOpCompletion : Callback {
    override fun onComplete() {
        /* no-op */
    }
}
