/*
 * Binds the discussion_fragment_v3 layout by calling findViewById for each field while the object
 * is built, and wraps the submit bar in its own binding. There is no lookup loop or message of its
 * own. Each field has a non-null Kotlin type, so a missing id throws from Kotlin's null check
 * during construction.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belrelor.android.app.ui.core.HorizontalWrappingViewGroup
import com.belrelor.android.app.ui.load_failure.ModuleItemLoadFailureView
import com.belrelor.android.app.util.full_screen_animation.FullScreenCustomImageView

/** Binding for the discussion_fragment_v3 layout: the v2 screen's views, with the submit bar as the response form. */
class DiscussionFragmentV3Binding private constructor(val root: ConstraintLayout) {
    /**
     * The root doubles as this field, as in the v2 binding.
     */
    val discussionConstraintLayout: ConstraintLayout = root
    val toolbar: Toolbar = root.findViewById(R.id.discussionToolbar)
    val discussionTitle: TextView = root.findViewById(R.id.discussionTitle)
    val discussionTopicView: HorizontalWrappingViewGroup = root.findViewById(R.id.discussionTopicView)
    val discussionTopicImage: ImageView = root.findViewById(R.id.discussionTopicImage)
    val refreshLayout: SwipeRefreshLayout = root.findViewById(R.id.discussionSwipeRefresh)
    val responseList: RecyclerView = root.findViewById(R.id.discussionResponsesRecycler)
    val submitBar: SubmitBarBinding = SubmitBarBinding.bind(root.findViewById(R.id.discussionSubmitBar))
    val discussionControlGroup: Group = root.findViewById(R.id.discussionControlGroup)
    val failureView: ModuleItemLoadFailureView = root.findViewById(R.id.discussionErrorView)
    val fullScreenImageView: FullScreenCustomImageView = root.findViewById(R.id.discussionFullScreenImage)

    companion object {
        // parent may be null. The view is then inflated without a parent's layout parameters and
        // never attached, whatever attachToParent says.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DiscussionFragmentV3Binding(inflater.inflate(R.layout.discussion_fragment_v3, parent, false) as ConstraintLayout)
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
