package unnamed

/** Fixed pauses of the practice screens, in milliseconds. */
object DelayDurations {
    /** How long the pull-to-refresh indicator stays after a refresh has finished. */
    const val REFRESH_DELAY_MS = 1000L
}
