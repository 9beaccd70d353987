/*
 * Shows the responses of one discussion in a RecyclerView. Three LiveData observers from the view
 * model feed the discussion, the response list and the extras (the voted ids), and each new value
 * rebinds every row. Binding fills in the author, date, vote and comment counts, rich content, an
 * optional drawing, and the spoken text for the row and its vote area. A highlighted id set from
 * outside makes the matching row load its drawing on its next bind, and only once.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fullstory.FS
import com.belrelor.android.app.discussions.models.Discussion
import com.belrelor.android.app.discussions_v2.models.DiscussionExtrasV2
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2
import com.belrelor.android.app.session.user.models.Role
import com.belrelor.android.app.ui.core.HorizontalWrappingViewGroup

internal class DiscussionResponsesAdapter(
    private val context: Context,
    private val userSessionManager: SessionManager,
    private val resourceProvider: ResourceProvider,
    viewModel: DiscussionViewModel,
    lifecycleOwner: LifecycleOwner,
    private val clickListener: ResponseClickListener,
    private val richContentRenderer: ContentViewFactory
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced whole by the responses observer; a null value keeps the list already shown.
     */
    private var responses: ArrayList<DiscussionResponseV2> = ArrayList()
    private var selectedDiscussion: Discussion? = null
    private var discussionExtras: DiscussionExtrasV2? = null
    /**
     * Set through setHighlightedItemId or setFullScreenId, and cleared by the first bind of the
     * row with that responseId.
     */
    private var highlightedItemId: String? = null

    init {
        // Each of these observers calls notifyDataSetChanged, so any change on any of the three
        // sources rebinds all rows.
        viewModel.discussion.observe(lifecycleOwner) {
            selectedDiscussion = it
            notifyDataSetChanged()
        }
        viewModel.responses.observe(lifecycleOwner) {
            responses = (it as ArrayList<DiscussionResponseV2>?) ?: return@observe
            notifyDataSetChanged()
        }
        viewModel.discussionExtras.observe(lifecycleOwner) {
            discussionExtras = it ?: return@observe
            notifyDataSetChanged()
        }
    }

    /**
     * Holders are recycled, so every bind sets the listeners again to point at the current item
     * rather than the row's earlier one.
     */
    private fun bindClickListeners(holder: DiscussionResponseViewHolder, item: DiscussionResponseV2) {
        holder.itemView.apply {
            isClickable = true
            setOnClickListener {
                clickListener.onResponseClick(item)
            }
        }

        // Passes the responseId and the clicked view to onAuthorClick.
        holder.voteLayout.setOnClickListener {
            clickListener.onAuthorClick(item.responseId, it)
        }

        holder.canvasIndicator.setOnClickListener {
            loadAvatar(item, holder.canvasImage)
        }

        // the highlighted response pulls open its drawing once
        if (item.responseId == highlightedItemId) {
            loadAvatar(item, holder.canvasImage)
            // Clearing it stops later rebinds, such as after a data change or on scrolling back,
            // from loading the drawing again.
            highlightedItemId = null
        }
    }

    /**
     * Does nothing when the response has no image URL.
     */
    private fun loadAvatar(item: DiscussionResponseV2, imageView: ImageView) {
        item.responseImageURL?.let {
            clickListener.loadImage(item.responseId, imageView, it)
        }
    }

    fun setHighlightedItemId(itemId: String?) {
        highlightedItemId = itemId
    }

    /** The response whose drawing was open full screen: its row opens it again when bound. */
    fun setFullScreenId(itemId: String?) = setHighlightedItemId(itemId)

    override fun getItemCount(): Int {
        // Stays at zero until the discussion observer has delivered a value, even when responses
        // have already arrived.
        if (selectedDiscussion == null) return 0
        return responses.size
    }

    /**
     * toLong throws NumberFormatException unless responseId is a plain decimal number.
     */
    override fun getItemId(position: Int): Long = responses[position].responseId.toLong()

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = responses[position]
        val holder = viewHolder as DiscussionResponseViewHolder
        bindClickListeners(holder, item)

        // The row counts as the requester's own only when the session email is known and equals
        // ownerUserName, so a null email gives false.
        val ownerEmail = userSessionManager.getActiveSession()?.user?.baseDetails?.email
        val (authorName, typeColor, iconRes) = DiscussionRowFormatter.format(
            selectedDiscussion,
            ownerFullName = item.ownerFullName,
            isRequesterOwnerOfRow = ownerEmail != null && ownerEmail == item.ownerUserName,
            isResponseByStudent = item.ownerRole == Role.STUDENT,
            resourceProvider
        )

        // False while the extras have not loaded or when votedList is null.
        val voted = discussionExtras?.votedList?.contains(item.responseId) ?: false

        val drawingUrl = item.responseImageURL
        // A null or empty URL both count as "no drawing", which hides the indicator.
        val hasDrawing = (drawingUrl?.length ?: 0) > 0
        val drawingVisibility = if (hasDrawing) View.VISIBLE else View.GONE
        holder.canvasIndicator.visibility = drawingVisibility
        holder.authorView.text = authorName

        holder.authorView.setTextColor(typeColor)
        // The icon is tinted with the same color as the author name; with no icon it is set to
        // GONE so a recycled row does not keep an earlier one.
        if (iconRes != null) {
            holder.typeIcon.visibility = View.VISIBLE
            FS.Resources_setImageResource(holder.typeIcon, iconRes)
            holder.typeIcon.imageTintList = ColorStateList.valueOf(typeColor)
        } else {
            holder.typeIcon.visibility = View.GONE
        }

        val date = DateFormatter.format(item.createdDateTime, context)
        holder.dateView.text = date

        val voteCount = item.upvoteCount
        val voteCountString =
            resourceProvider.getQuantityString(StringResourceIds.discussion_votes, voteCount, voteCount)
        holder.voteCountView.text = voteCountString
        val voteAccessibilityString =
            resourceProvider.getQuantityString(StringResourceIds.talkback_vote, voteCount, voteCount)
        val voteActionString =
            if (voted) resourceProvider.getString(StringIds.talkback_vote_voted)
            else resourceProvider.getString(StringIds.talkback_vote_not_voted)

        val imageColorOnSurfaceVariant =
            context.resolveThemeAttribute(AttrRes.colorOnSurfaceVariant)
        val imageColorPrimary =
            context.resolveThemeAttribute(AttrRes.colorPrimary)
        // Voted rows tint the vote button with the theme's primary color, the others with
        // colorOnSurfaceVariant.
        holder.voteButton.setColorFilter(
            if (voted) imageColorPrimary else imageColorOnSurfaceVariant,
            PorterDuff.Mode.SRC_ATOP
        )

        val commentCount = item.commentCount
        val commentCountString =
            resourceProvider.getQuantityString(StringResourceIds.discussion_comments, commentCount, commentCount)
        holder.commentCountView.text = commentCountString

        // Add response views
        holder.contentContainer.removeAllViews()
        val richContentString = item.response
        val responseView = richContentRenderer.createView(context, richContentString)
        holder.contentContainer.addView(responseView)

        if (drawingUrl != null) {
            // Glide shows a placeholder icon while loading and requests a half-size thumbnail
            // first.
            Glide.with(context)
                .load(drawingUrl)
                .placeholder(DrawableResources.ic_outline_image_24)
                .thumbnail(0.5f)
                .into(holder.canvasImage)
        }

        val name = authorName.substringBefore('@')
        // Blank text gives one of two "did not write anything" strings, chosen by whether there is
        // a drawing; otherwise the text itself is read out after "wrote,".
        val verb =
            if (richContentString.isBlank())
                if (hasDrawing) resourceProvider.getString(StringIds.discuss_did_not_write_anything_post_drawing)
                else resourceProvider.getString(StringIds.discuss_did_not_write_anything)
            else "wrote, $richContentString"
        // The drawing note is added only when there is text as well, since a blank response with a
        // drawing already mentions it in verb.
        val hasCanvas =
            if (hasDrawing && richContentString.isNotBlank())
                resourceProvider.getString(StringIds.discuss_response_contains_a_drawing)
            else ""
        // Joins the name, the verb, the comment count, the drawing note, the vote count and the
        // date, in that order.
        holder.itemView.contentDescription =
            "$name $verb, $commentCountString, $hasCanvas, $voteCountString, $date"
        holder.voteLayout.contentDescription = resourceProvider.getString(StringIds.discuss_vote)
        holder.itemView.setAccessibilityInfo {
            val actionString =
                resourceProvider.getString(StringIds.discuss_click_to_show_or_submit_comments)
            setActionDescription(actionString)
        }

        // A new delegate is set on each bind, so it captures this row's vote strings and voted
        // state. Only rows the user has not voted on expose a click action labeled with the vote
        // string.
        ViewCompat.setAccessibilityDelegate(holder.voteLayout, object : AccessibilityDelegateCompat() {

            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                val action = "$voteAccessibilityString $voteActionString"
                info.contentDescription = action
                info.roleDescription = "button"
                if (!voted) {
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.ACTION_CLICK,
                            resourceProvider.getString(StringIds.discuss_vote)
                        )
                    )
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutIds.discussion_response_row_v2, parent, false)
        val holder = DiscussionResponseViewHolder(view)
        // Stores the holder on the row view so it can be found from the view.
        view.tag = holder
        return holder
    }

    /**
     * Each lookup uses !!, so the holder fails to build if the inflated layout lacks any of these
     * ids.
     */
    private class DiscussionResponseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentContainer: HorizontalWrappingViewGroup = view.findViewById<HorizontalWrappingViewGroup>(AppViewIds.comment)!!
        val authorView: TextView = view.findViewById<TextView>(AppViewIds.author)!!
        val commentCountView: TextView = view.findViewById<TextView>(AppViewIds.commentCount)!!
        val dateView: TextView = view.findViewById<TextView>(AppViewIds.date_label)!!
        val typeIcon: ImageView = view.findViewById<ImageView>(AppViewIds.discussionCommentIcon)!!
        val canvasIndicator: LinearLayout = view.findViewById<LinearLayout>(AppViewIds.canvas_indicator)!!
        val canvasImage: ImageView = view.findViewById<ImageView>(AppViewIds.canvas_image)!!
        val voteButton: ImageView = view.findViewById<ImageView>(AppViewIds.vote_button)!!
        val voteCountView: TextView = view.findViewById<TextView>(AppViewIds.voteCount)!!
        val voteLayout: LinearLayout = view.findViewById<LinearLayout>(AppViewIds.voteLayout)!!
    }
}
