package unnamed

/**
 * WorkStateListener listens for changes in a [WorkSpec].
 */
fun interface WorkStateListener {
    /**
     * Triggered when [WorkSpec] state has an update.
     *
     * @param workSpec - [WorkSpec] with updates
     * @param state The updated state
     */
    fun onWorkStateChanged(workSpec: WorkSpec, state: WorkState)
}
