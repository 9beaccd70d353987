package unnamed

import com.belrelor.android.app.discussions_v2.models.DiscussionResponseV2

/** What the server answers to a new discussion response: the response as created. */
typealias SubmitResult = DiscussionResponseV2
