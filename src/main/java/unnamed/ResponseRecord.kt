package unnamed

import com.belrelor.android.app.questions.models.Answer

/**
 * The server's response to an answer of one question (the answer as graded, attempts used...),
 * kept under the question's id in the local answer cache.
 */
class ResponseRecord<A : Answer>(val id: String, val response: AnswerResponse<A>)

/** The names the prefetcher gives the answer cache's items and entries. */
typealias QuestionAnswer<A> = ResponseRecord<A>
typealias CachedEntry<T> = CacheEntry<T>
