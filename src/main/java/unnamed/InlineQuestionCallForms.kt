package unnamed

// The question types under the names the inline question views use.

typealias FocusChangeListener = FocusChangedListener

typealias AnswerChangedListener<A> = AnswerChangeListener<A>

/** A question image's address. */
typealias ImageUrl = okhttp3.HttpUrl

/** A due date and the clock it is compared with. */
typealias DateTime = org.threeten.bp.ZonedDateTime

/** The outcome of a submit handed to the question presenter; a null response clears the answer. */
class AnswerSubmitResult(val response: AnswerResponse<*>?)

fun SubmitResult(response: AnswerResponse<*>?) = AnswerSubmitResult(response)
