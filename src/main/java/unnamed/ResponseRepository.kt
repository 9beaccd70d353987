package unnamed

import androidx.lifecycle.LiveData

/**
 * A discussion's responses as the comments screen of one response reads them: the discussion's
 * data source, plus the state of the user's vote and the id of the last response deleted.
 */
interface ResponseRepository : DiscussionDataSource {
    val voteState: LiveData<DiscussionState>

    val deletedResponseId: LiveData<String?>
}
