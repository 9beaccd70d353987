package unnamed

/**
 * Told when the student starts having a page read aloud and when that playback stops, with how
 * long it ran, at which speed and whether the app went to the background meanwhile. EventReporter
 * reports these as analytics (reportPageStart, reportPageTime); the text-to-speech controller calls
 * them as onPlaybackStarted and onPlaybackStopped.
 */
interface PageActivityListener {
    fun reportPageStart(courseId: String, pageId: String)

    fun reportPageTime(
        courseId: String,
        pageId: String,
        durationSeconds: Int,
        speedSetting: Float,
        isBackgrounded: Boolean,
    )

    fun onPlaybackStarted(courseId: String, pageId: String) = reportPageStart(courseId, pageId)

    fun onPlaybackStopped(courseId: String, pageId: String, durationSeconds: Int, speedSetting: Float, isBackgrounded: Boolean) =
        reportPageTime(courseId, pageId, durationSeconds, speedSetting, isBackgrounded)
}
