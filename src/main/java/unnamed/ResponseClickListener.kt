package unnamed

import android.view.View
import android.widget.ImageView
import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2

/** What a response row of a discussion hears: a tap on the row, on its vote, on its drawing. */
interface ResponseClickListener {
    /** The row was tapped: its comments open. */
    fun onResponseClick(response: DiscussionResponseV2)

    /** The vote of response [responseId] was tapped ([view] is the vote control). */
    fun onAuthorClick(responseId: String, view: View)

    /** The drawing of response [responseId], shown in [imageView], was tapped. */
    fun loadImage(responseId: String, imageView: ImageView, imageUrl: String)
}

/** The same, under the names the discussion screen implements. */
interface ResponseActionListener : ResponseClickListener {
    fun onUpvoteClick(responseId: String, toggle: View)

    fun onImageClick(responseId: String, view: ImageView, imageUrl: String)

    fun onCommentClick(response: DiscussionResponseV2)

    override fun onResponseClick(response: DiscussionResponseV2) = onCommentClick(response)

    override fun onAuthorClick(responseId: String, view: View) = onUpvoteClick(responseId, view)

    override fun loadImage(responseId: String, imageView: ImageView, imageUrl: String) =
        onImageClick(responseId, imageView, imageUrl)
}

/** The same, under the names the v3 discussion screen implements. */
interface DiscussionResponseClickListener : ResponseClickListener {
    fun onVoteClicked(responseId: String, view: View)

    fun onImageClicked(responseId: String, imageView: ImageView, imageUrl: String)

    fun onCommentsClicked(item: DiscussionResponseV2)

    override fun onResponseClick(response: DiscussionResponseV2) = onCommentsClicked(response)

    override fun onAuthorClick(responseId: String, view: View) = onVoteClicked(responseId, view)

    override fun loadImage(responseId: String, imageView: ImageView, imageUrl: String) =
        onImageClicked(responseId, imageView, imageUrl)
}
