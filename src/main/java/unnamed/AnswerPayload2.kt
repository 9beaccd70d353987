package unnamed

/**
 * A fetched answer payload as AnswerRepository reads it: through its mapper to the question's answer
 * response (QuestionResponse is one). The type parameters are the question's and answer's, which the
 * mapper takes from the question it is given.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias AnswerPayload2<Q, A> = AnswerResponseMapper
