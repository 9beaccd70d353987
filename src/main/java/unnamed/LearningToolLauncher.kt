package unnamed

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Builds the address of one learning-tool item's page on the server (webviews/<course>/learning_tool/<item>),
 * asked for the app's [platform] and for what [LearningToolConfig] says the page shows.
 */
class LearningToolLauncher(
    private val baseUrl: String,
    private val courseId: String,
    private val itemId: String,
    private val platform: String,
) {
    fun createUrl(options: LearningToolConfig): HttpUrl {
        val url = "${baseUrl}webviews/$courseId/learning_tool/$itemId/".toHttpUrl().newBuilder()
            .addQueryParameter("platform", platform)
            .addQueryParameter("display_mode", options.displayMode.serverName)
        options.viewType?.let { url.addQueryParameter("view_type", it.serverName) }
        if (options.isNativeSubmissionRequired) url.addQueryParameter("native_submission", "true")
        options.feedback?.let { feedback ->
            feedback.correctnessType?.let { url.addQueryParameter("correctness", it.name.lowercase()) }
            feedback.feedbackMessage?.let { url.addQueryParameter("feedback", it) }
        }
        return url.build()
    }
}

/** A learning tool can't load: the session has no token for the tool's page. */
class MissingJatException(message: String) : IllegalStateException(message)

/** The learning tool's page failed to load in its web view. */
class LearningToolException(message: String) : RuntimeException(message)
