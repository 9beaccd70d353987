/*
 * Shows a discussion's responses as rows, fed by three of the view model's LiveData streams: the
 * discussion, the responses and the ids the user voted for. Each change rebinds the whole list,
 * and there are no rows until a discussion arrives. Binding a row builds its author label from the
 * discussion and the signed-in user, renders the response text through the rich content renderer,
 * loads any drawing with Glide and routes taps to the click listener. A pending full-screen id
 * reopens that response's drawing the next time its row is bound.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belrelor.android.app.discussions.models.Discussion
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2
import com.belrelor.android.app.session.user.models.Role
import com.belrelor.android.app.ui.core.HorizontalWrappingViewGroup

/**
 * The responses of the v3 discussion screen ([viewModel]'s discussion), in the v2 screen's rows: author,
 * date, text, drawing, votes (voted ones from the view model's vote ids) and comments; taps go to [clickListener].
 */
class DiscussionResponseAdapter(
    private val context: Context,
    private val userSessionManager: SessionManager,
    private val resourceProvider: ResourceProvider,
    viewModel: DiscussionResponsesViewModel,
    lifecycleOwner: LifecycleOwner,
    private val clickListener: DiscussionResponseClickListener,
    private val richContentRenderer: ContentViewFactory,
) : RecyclerView.Adapter<DiscussionResponseAdapter.Row>() {

    /**
     * Null until the view model sends a discussion; getItemCount reports no rows while it is null.
     */
    private var discussion: Discussion? = null
    private var responses: List<DiscussionResponseV2> = emptyList()
    private var votedIds: List<String> = emptyList()
    private var fullScreenId: String? = null

    init {
        viewModel.discussion.observe(lifecycleOwner) { discussion = it; notifyDataSetChanged() }
        // Null lists are skipped, so the previous responses and votes stay in place instead of
        // being cleared.
        viewModel.responses.observe(lifecycleOwner) { responses = it ?: return@observe; notifyDataSetChanged() }
        viewModel.responseIds.observe(lifecycleOwner) { votedIds = it ?: return@observe; notifyDataSetChanged() }
    }

    /** The response whose drawing was open full screen: its row opens it again when bound. */
    fun restoreFullScreenImage(responseId: String) {
        // The id waits in fullScreenId until the matching row is bound, because that row's
        // ImageView is what the click listener is given.
        fullScreenId = responseId
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (discussion == null) 0 else responses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(parent.context).inflate(LayoutIds.discussion_response_row_v2, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = responses[position]
        // A row counts as the user's own when the active session's email equals the response's
        // owner user name; with no session it never does.
        val ownerEmail = userSessionManager.getActiveSession()?.user?.baseDetails?.email
        holder.author.text = DiscussionRowFormatter.format(discussion, ownerFullName = item.ownerFullName,
            isRequesterOwnerOfRow = ownerEmail != null && ownerEmail == item.ownerUserName,
            isResponseByStudent = item.ownerRole == Role.STUDENT, resourceProvider).label
        holder.date.text = DateFormatter.format(item.createdDateTime, context)
        // Rows are recycled, so the previous response's rendered content is removed before the new
        // view is added.
        holder.content.removeAllViews()
        holder.content.addView(richContentRenderer.createView(context, item.response))
        holder.voteCount.text = resourceProvider.getQuantityString(StringResourceIds.discussion_votes, item.upvoteCount, item.upvoteCount)
        holder.commentCount.text = resourceProvider.getQuantityString(StringResourceIds.discussion_comments, item.commentCount, item.commentCount)
        // A response whose id is already in votedIds gets a disabled vote control.
        holder.voteLayout.isEnabled = item.responseId !in votedIds
        val drawingUrl = item.responseImageURL
        holder.canvasIndicator.visibility = if (drawingUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Glide starts only for a non-empty URL, and the placeholder shows while the drawing
        // loads.
        if (!drawingUrl.isNullOrEmpty()) Glide.with(context).load(drawingUrl).placeholder(DrawableIds.ic_outline_image_24).into(holder.canvasImage)

        holder.itemView.setOnClickListener { clickListener.onCommentsClicked(item) }
        holder.voteLayout.setOnClickListener { clickListener.onVoteClicked(item.responseId, it) }
        holder.canvasIndicator.setOnClickListener { drawingUrl?.let { clickListener.onImageClicked(item.responseId, holder.canvasImage, it) } }
        // Clearing fullScreenId before the call keeps a later rebind of the same row from opening
        // the image again. A matching response without a URL leaves the id pending.
        if (item.responseId == fullScreenId && drawingUrl != null) {
            fullScreenId = null
            clickListener.onImageClicked(item.responseId, holder.canvasImage, drawingUrl)
        }
    }

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val content: HorizontalWrappingViewGroup = view.findViewById(AppViewIds.comment)
        val author: TextView = view.findViewById(AppViewIds.author)
        val commentCount: TextView = view.findViewById(AppViewIds.commentCount)
        val date: TextView = view.findViewById(AppViewIds.date_label)
        val canvasIndicator: View = view.findViewById(AppViewIds.canvas_indicator)
        val canvasImage: ImageView = view.findViewById(AppViewIds.canvas_image)
        val voteCount: TextView = view.findViewById(AppViewIds.voteCount)
        val voteLayout: View = view.findViewById(AppViewIds.voteLayout)
    }
}
