package unnamed

/**
 * Job that is not cancelled when one of its children fails.
 */
private class NonHandlingSupervisorJob(parent: Job?) : JobImpl(parent) {
    /**
     * Returning false leaves a child's failure unhandled here, so this job and its other children
     * stay active.
     */
    override fun childCancelled(cause: Throwable): Boolean {
        return false
    }
}
