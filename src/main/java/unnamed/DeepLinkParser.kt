/*
 * Turns a deep-link string into a DeepLinkState using regular expressions and query parameters.
 * parse rejects empty links and links without the base host. It then throws UnspecifiedException
 * unless a course id, a join code or the MY_LIBRARY space identifies a target. The slide, thread,
 * question and attendance ids are each null when their pattern does not match.
 */
package unnamed

import com.belrelor.android.app.content_spaces.ContentSpace
import com.belrelor.android.app.deeplinking.DeepLinkState
import com.belrelor.android.app.deeplinking.QuickAccessType
import java.util.regex.Pattern

open class DeepLinkParser(private val resourceProvider: ResourceProvider) {
    companion object

    /**
     * find() looks for the first match anywhere in the input rather than across the whole string.
     * The result is null when nothing matches or when the requested group took no part in the
     * match.
     */
    private fun getGroupFromPattern(input: String, pattern: String, groupIndex: Int = 1): String? {
        val matcher = Pattern.compile(pattern).matcher(input)
        return if (matcher.find()) matcher.group(groupIndex) else null
    }

    /**
     * Quick access counts only when the query value is exactly "true", so "TRUE" or "1" fail the
     * strict parse, and the caller also passed isLoggedInRequired.
     */
    private fun getJoinCodeAndQuickAccess(deepLink: String, isLoggedInRequired: Boolean): Pair<String?, Boolean> {
        val uri = UriParser.parse(deepLink)
        val joinCode = uri?.getQueryParameter("join_code")
        val quickAccess = uri?.getQueryParameter("quick_access")
        val quickAccessBoolean =
            quickAccess != null && quickAccess.toBooleanStrictOrNull() == true

        return Pair(joinCode, quickAccessBoolean && isLoggedInRequired)
    }

    /**
     * Throws IllegalArgumentException for a null or empty link, or one without "belrelor.com/".
     * Throws UnspecifiedException when there is no course id and no join code and the content
     * space is not MY_LIBRARY.
     */
    open fun parse(deepLink: String?, isLoggedInRequired: Boolean = false): DeepLinkState {
        if (deepLink.isNullOrEmpty()) {
            throw IllegalArgumentException(resourceProvider.getString(R.string.deep_link_null_or_empty))
        } else {
            // matches() must cover the whole string, so the leading and trailing ".*" let
            // "belrelor.com/" appear anywhere.
            val baseUrlPattern = ".*belrelor\\.com/.*"
            val matcher = Pattern.compile(baseUrlPattern).matcher(deepLink)

            if (!matcher.matches()) {
                throw IllegalArgumentException(resourceProvider.getString(R.string.deep_link_base_url_invalid))
            }
        }

        val (joinCode, isQuickAccess) = getJoinCodeAndQuickAccess(deepLink, isLoggedInRequired)

        // Group 1 is the run of digits in the second path segment after the host. For example,
        // ".../e/123/content" yields "123", while a link whose second segment starts with a letter
        // yields null.
        val courseIdPattern = ".*belrelor\\.com/\\w+/(\\d+)(/.*)*"
        val courseId = getGroupFromPattern(deepLink, courseIdPattern)

        // the first path segment that names a content space wins
        val parentContentSpace = deepLink.split('/').firstNotNullOfOrNull { word ->
            ContentSpaceParser.parse(word)
        } ?: ContentSpace.COURSE_HOME

        // a course id, a join code or the my library content space is required, otherwise throw error
        val shouldShowUnspecifiedException =
            courseId == null && parentContentSpace != ContentSpace.MY_LIBRARY && joinCode == null

        if (shouldShowUnspecifiedException) {
            throw UnspecifiedException()
        }

        val slideIndexPattern = "/(item|content)/(\\d+::[\\w-]*|\\d+)"
        val slideIndex = getGroupFromPattern(deepLink, slideIndexPattern, 2)

        val discussionThreadIdPattern = "thread_id=([\\w-]*)"
        val discussionThreadId = getGroupFromPattern(deepLink, discussionThreadIdPattern)

        val questionIdPattern = "#([\\w-]*)"
        val questionId = getGroupFromPattern(deepLink, questionIdPattern)

        // Matches only an http or https link whose path is /e/<digits>/attendance/<digits>. Group
        // 3 is the optional response query value, and it is null when that value is absent.
        val pulseCourseIdAndTaskIdAndAttendancePattern =
            "^https?://.*belrelor\\.com/e/(\\d+)/attendance/(\\d+)/?(?:\\?.*response=(\\d+).*)?$"
        val pulseCourseId = getGroupFromPattern(deepLink, pulseCourseIdAndTaskIdAndAttendancePattern)
        val pulseTaskId = getGroupFromPattern(deepLink, pulseCourseIdAndTaskIdAndAttendancePattern, 2)
        val pulseTaskAttendanceId = getGroupFromPattern(deepLink, pulseCourseIdAndTaskIdAndAttendancePattern, 3)

        // The courseId field prefers the path id, then the attendance-link course id, then the
        // join code, so a link carrying only a join code still gets a non-null courseId.
        val deepLinkJoinCode = courseId ?: pulseCourseId ?: joinCode

        // When quick access is on, a join code selects LOGIN even if a course id is also present.
        // A course id alone selects SSO_LOGIN, and otherwise the type stays null.
        var deepLinkQuickAccessType: QuickAccessType? = null
        if (isQuickAccess && joinCode != null) {
            deepLinkQuickAccessType = QuickAccessType.LOGIN
        } else if (isQuickAccess && courseId != null) {
            deepLinkQuickAccessType = QuickAccessType.SSO_LOGIN
        }

        return DeepLinkState(
            deepLink = deepLink,
            courseId = deepLinkJoinCode,
            parentContentSpace = parentContentSpace,
            slideIndex = slideIndex,
            threadId = discussionThreadId,
            interactionId = questionId,
            attendanceId = pulseTaskAttendanceId,
            pulseTaskId = pulseTaskId,
            quickAccessType = deepLinkQuickAccessType,
        )
    }
}
