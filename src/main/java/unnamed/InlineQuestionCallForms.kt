package unnamed

// The question types under the names the inline question views use.

typealias FocusChangeListener = FocusChangedListener

typealias AnswerChangedListener<A> = AnswerChangeListener<A>

/** The outcome of a submit handed to the question presenter; a null response clears the answer. */
class AnswerSubmitResult(val response: AnswerResponse<*>?)

fun SubmitResult(response: AnswerResponse<*>?) = AnswerSubmitResult(response)
