package unnamed

import com.belrelor.android.app.R
import com.belrelor.android.app.discussions.models.Discussion
import com.belrelor.android.app.discussions.models.DiscussionResponderVisibility

/** How a discussion response or comment names its author: the [label], its [color] and an [iconRes]. */
data class DiscussionAuthorLabel(val label: String, val color: Int, val iconRes: Int?) {

    companion object {
        /**
         * The user's own rows say "you"; an instructor's (not [isStudent]) show the name with the
         * instructor icon; a student's show the name only where the discussion lets students see
         * responders (prof_and_students), else they are anonymous.
         */
        fun of(
            discussion: Discussion?,
            fullName: String,
            isSelf: Boolean,
            isStudent: Boolean,
            resourceProvider: ResourceProvider,
        ): DiscussionAuthorLabel = when {
            isSelf -> DiscussionAuthorLabel(
                resourceProvider.getString(R.string.discussions_you),
                resourceProvider.getColorValue(R.color.discussion_author_self),
                null,
            )
            !isStudent -> DiscussionAuthorLabel(
                fullName,
                resourceProvider.getColorValue(R.color.discussion_author_instructor),
                R.drawable.ic_discussion_instructor,
            )
            discussion?.responderVisibility == DiscussionResponderVisibility.PROF_AND_STUDENTS -> DiscussionAuthorLabel(
                fullName,
                resourceProvider.getColorValue(R.color.discussion_author_student),
                null,
            )
            else -> DiscussionAuthorLabel(
                resourceProvider.getString(R.string.discussions_anonymous),
                resourceProvider.getColorValue(R.color.discussion_author_student),
                null,
            )
        }
    }
}

/** The author label under the name the v2 comment rows use. */
object CommentStyle {
    fun resolve(discussion: Discussion?, authorFullName: String, isSelf: Boolean, isAuthor: Boolean, resourceProvider: ResourceProvider) =
        DiscussionAuthorLabel.of(discussion, authorFullName, isSelf, isAuthor, resourceProvider)
}

/** The author label under the name the v3 comment rows use. */
object AuthorLabelResolver {
    fun resolve(discussion: Discussion?, authorFullName: String, isMine: Boolean, isStudent: Boolean, resourceProvider: ResourceProvider) =
        DiscussionAuthorLabel.of(discussion, authorFullName, isMine, isStudent, resourceProvider)
}

/** The author label under the name the v2 comments screen's header uses. */
object ResponseHeaderFormatter {
    fun buildHeader(discussion: Discussion?, ownerFullName: String, isOwner: Boolean, isStudent: Boolean, resourceProvider: ResourceProvider) =
        DiscussionAuthorLabel.of(discussion, ownerFullName, isOwner, isStudent, resourceProvider)
}

/** The author label under the name the response rows use. */
object DiscussionRowFormatter {
    fun format(
        discussion: Discussion?,
        ownerFullName: String,
        isRequesterOwnerOfRow: Boolean,
        isResponseByStudent: Boolean,
        resourceProvider: ResourceProvider,
    ) = DiscussionAuthorLabel.of(discussion, ownerFullName, isRequesterOwnerOfRow, isResponseByStudent, resourceProvider)
}

/** The author label under the name the v3 comments screen's header uses. */
class DiscussionTextFormatter private constructor() {
    fun format(discussion: Discussion?, ownerFullName: String, isMine: Boolean, isStudent: Boolean, resourceProvider: ResourceProvider) =
        DiscussionAuthorLabel.of(discussion, ownerFullName, isMine, isStudent, resourceProvider)

    companion object {
        @JvmField
        val DEFAULT = DiscussionTextFormatter()
    }
}
