package unnamed

import com.belrelor.android.app.discussions.models.Discussion

/** Fetches a discussion (its title, topic, image and rules) by its id. */
fun interface DiscussionFetcher {
    suspend fun fetch(discussionId: String): Discussion
}
