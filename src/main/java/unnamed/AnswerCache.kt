package unnamed

import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.Question
import com.belrelor.android.app.questions.models.QuestionDetails
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * A cache read and written through Rx: entries of type [E] go in under their key, items of type
 * [I] come out.
 */
interface ReactiveCache<E, I> {
    /** The item under [key], or empty when there is none. */
    fun get(key: String): Maybe<I>

    fun put(entry: E): Single<I>

    fun remove(key: String): Completable
}

/** A fetched answer response as the answer cache stores it, under its question's key: the response record. */
typealias AnswerCacheEntry<A> = ResponseRecord<A>

/** An item read from a cache: its value, whether it is waiting to be sent, and when it was stored. */
typealias CacheItem<T> = CacheEntry<T>

/** How long a cached answer response is served before it is fetched again. */
object AnswerCacheConfig {
    const val TIME_TO_LIVE: Long = 5 * 60 * 1000L
}

/** Fetches a question's answer response without the course session's question service. */
interface DataFragment {
    fun <A : Answer> fetch(uid: String, question: Question<A, *, *, *>): Single<AnswerResponse<A>>
}

/** A question's details, under the name the answer cache reads them by. */
fun Question<*, *, *, *>.metadata(): QuestionDetails = questionDetails

/** The key a question's answer is cached under: the question's id. */
fun QuestionDetails.uid(): String? = id

/**
 * The answer cache, over the store of answer responses that the answers' sends write (and the question
 * fetches clear): a sent answer's response replaces the one fetched before.
 */
class MemoryAnswerCache(private val store: QuestionRepository<ResponseRecord<*>, CacheEntry<ResponseRecord<*>>>) : ReactiveCache<AnswerCacheEntry<*>, CacheItem<AnswerCacheEntry<*>>> {
    override fun get(key: String): Maybe<CacheItem<AnswerCacheEntry<*>>> = store.get(key)

    override fun put(entry: AnswerCacheEntry<*>): Single<CacheItem<AnswerCacheEntry<*>>> = store.put(entry).andThen(store.find(entry.id))

    override fun remove(key: String): Completable = store.invalidate(key)
}
