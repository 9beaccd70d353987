/*
 * Displays a discussion response's comments in a RecyclerView, fed by the view model's comments
 * LiveData, which is observed for the owner's lifecycle from construction. Non-empty updates go to
 * ListAdapter, which diffs them on full equality and rebinds changed rows. Each row shows the
 * text, an author label with a color and an optional icon from AuthorLabelResolver, and a
 * formatted date. It also gets an accessibility description built from these.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belrelor.android.app.discussions.models.Discussion
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2
import com.belrelor.android.app.session.user.models.Role
import kotlin.text.substringBefore

class DiscussionCommentListAdapter(
    private val context: Context,
    private val sessionManager: SessionManager,
    private val resourceProvider: ResourceProvider,
    viewModel: DiscussionResponseViewModel,
    lifecycleOwner: LifecycleOwner,
    private val discussion: Discussion,
    private val discussionResponse: DiscussionResponseV2
) : androidx.recyclerview.widget.ListAdapter<DiscussionResponseComment,
        DiscussionCommentListAdapter.CommentViewHolder>(
    CommentDiffCallback()
) {
    init {
        viewModel.comments.observe(lifecycleOwner) { onCommentsChanged(it) }
    }

    private fun onCommentsChanged(comments: List<DiscussionResponseComment>) {
        // An empty list is ignored, so rows already shown stay on screen rather than being
        // cleared.
        if (comments.isNotEmpty()) {
            submitList(comments)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val binding = DiscussionCommentRowBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        // The holder is stored as the root view's tag, making it reachable from the view.
        return CommentViewHolder(binding)
            .also { binding.root.tag = it }
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class CommentViewHolder(
        private val binding: DiscussionCommentRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(comment: DiscussionResponseComment) {
            val authorEmail = sessionManager.getActiveSession()?.user?.baseDetails?.email

            // The resolver is told whether the signed-in user's email matches the comment's author
            // username, and whether the response owner is a student.
            val (author, color, icon) = AuthorLabelResolver.resolve(
                discussion,
                comment.authorFullName,
                authorEmail == comment.authorUsername,
                discussionResponse.ownerRole == Role.STUDENT,
                resourceProvider
            )

            val commentText = comment.comment
            binding.label.text = commentText
            binding.sublabel.text = author
            binding.sublabel.setTextColor(color)

            // The icon is hidden when the resolver gives none, and tinted with the author color
            // otherwise.
            binding.icon.visibility = if (icon == null) View.GONE else View.VISIBLE
            icon?.let {
                binding.icon.setImageResource(it)
                binding.icon.imageTintList = ColorStateList.valueOf(color)
            }

            val date = DateFormatter.format(comment.createdDateTime, context)

            binding.dateLabel.text = date
            val name = author.substringBefore('@')
            val wrote = resourceProvider.getString(R.string.discuss_response_wrote, commentText)
            binding.root.contentDescription = "$name $wrote, $date"
        }
    }

    class CommentDiffCallback : DiffUtil.ItemCallback<DiscussionResponseComment>() {
        override fun areItemsTheSame(
            oldItem: DiscussionResponseComment,
            newItem: DiscussionResponseComment
        ): Boolean {
            // Identity uses full equality too, so an edited comment counts as a removal plus an
            // insertion instead of a change.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: DiscussionResponseComment,
            newItem: DiscussionResponseComment
        ): Boolean {
            return oldItem == newItem
        }
    }
}
