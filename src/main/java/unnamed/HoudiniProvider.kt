package unnamed

/**
 * Gives the live-class connection (Houdini) of the current course session, whose events the
 * attendance screen listens to.
 */
interface HoudiniProvider {
    fun getHoudiniManager(): HoudiniManager?
}
