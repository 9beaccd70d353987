/*
 * Shows a discussion's comments as rows in a RecyclerView. The init block subscribes to the
 * presenter's comments for the given lifecycle owner, and each non-empty list it receives replaces
 * the held list and redraws every row. Binding a row asks CommentStyle for a label, colour and
 * optional icon, based on the discussion, the author's name, whether the viewer wrote the comment
 * and the response owner's role. It then fills the comment text, the date and a spoken
 * description. Every row is inflated from one layout into one holder type.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fullstory.FS
import com.belrelor.android.app.discussions.models.Discussion
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2
import com.belrelor.android.app.session.user.models.Role

class DiscussionCommentAdapter(
    private val context: Context,
    private val userSessionManager: SessionManager,
    private val resourceProvider: ResourceProvider,
    viewModel: DiscussionPresenterImpl,
    lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private var discussion: Discussion,
    private var discussionResponse: DiscussionResponseV2,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by applyComments; it is never edited item by item, so item counts and
     * positions always match the latest list received.
     */
    private var comments: MutableList<DiscussionResponseComment> = mutableListOf()

    init {
        viewModel.comments.observe(lifecycleOwner) { commentsList ->
            applyComments(commentsList)
        }
    }

    /**
     * A null or empty list is ignored, so the rows from the previous list stay on screen instead
     * of being cleared.
     */
    private fun applyComments(commentsList: List<DiscussionResponseComment>?) {
        commentsList
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                comments = it as MutableList<DiscussionResponseComment>
                notifyDataSetChanged()
            }
    }

    override fun getItemCount(): Int = comments.size

    /**
     * The row id comes straight from the comment's numeric commentId, converted to Long.
     */
    override fun getItemId(index: Int): Long = comments[index].commentId.toLong()

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val comment = comments[position]
        val viewHolder = (holder as CommentViewHolder)

        // If there is no session, user or email, localUsername is null and isSelf is false.
        val localUsername = userSessionManager.getActiveSession()?.user?.baseDetails?.email
        val isSelf = localUsername?.let { it == comment.authorUsername } ?: false
        // This depends only on the response, not on the comment, so every row gets the same value.
        val isAuthor = discussionResponse.ownerRole == Role.STUDENT

        val commentStyle =
            CommentStyle.resolve(
                discussion,
                comment.authorFullName,
                isSelf,
                isAuthor,
                resourceProvider,
            )

        val (labelText, labelColor, iconResId) = commentStyle

        val commentText: String = comment.comment
        viewHolder.label.text = commentText
        viewHolder.sublabel.text = labelText
        viewHolder.sublabel.setTextColor(labelColor)

        // Holders are reused, so visibility is set on both branches. Without this, an icon left
        // over from an earlier row could appear. GONE also removes the icon's space from the
        // layout.
        if (iconResId != null) {
            viewHolder.icon.visibility = View.VISIBLE
            FS.Resources_setImageResource(viewHolder.icon, iconResId)
            viewHolder.icon.imageTintList = ColorStateList.valueOf(labelColor)
        } else {
            viewHolder.icon.visibility = View.GONE
        }

        val formattedDate = DateFormatter.format(comment.createdDateTime, context)
        viewHolder.date.text = formattedDate

        val accessibilityDescription =
            "${labelText.substringBefore('@')} wrote, $commentText, $formattedDate"

        viewHolder.itemView.contentDescription = accessibilityDescription
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view: View = inflater.inflate(LayoutIds.discussion_comment_row, parent, false)
        val viewHolder = CommentViewHolder(view)
        view.tag = viewHolder

        return viewHolder
    }

    private class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes binding fail at once if the inflated layout lacks any of these four ids.
         */
        val label: TextView = view.findViewById<TextView>(AppViewIds.label)!!
        val sublabel: TextView = view.findViewById<TextView>(AppViewIds.sublabel)!!
        val date: TextView = view.findViewById<TextView>(AppViewIds.date_label)!!
        val icon: ImageView = view.findViewById<ImageView>(AppViewIds.discussionCommentIcon)!!
    }
}
