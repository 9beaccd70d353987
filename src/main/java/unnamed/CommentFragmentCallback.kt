package unnamed

import com.belrelor.android.app.discussions_v3.view.ui.DiscussionCommentFragmentV2

interface CommentFragmentCallback {

    /**
     * The fragment may be null, so implementations must handle its absence.
     */
    fun onFragment(fragment: DiscussionCommentFragmentV2?)

    /** The fragment injects itself by this name. */
    fun inject(fragment: DiscussionCommentFragmentV2) = onFragment(fragment)
}
