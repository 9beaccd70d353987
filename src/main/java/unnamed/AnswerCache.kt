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

/** A fetched answer response as the answer cache stores it, under its question's key. */
data class AnswerCacheEntry<T>(val key: String, val response: T)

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

/** The answer cache kept in memory: each entry is stored with the time it was put. */
class MemoryAnswerCache(private val clock: Clock4) : ReactiveCache<AnswerCacheEntry<*>, CacheItem<AnswerCacheEntry<*>>> {
    private val entries = java.util.concurrent.ConcurrentHashMap<String, CacheItem<AnswerCacheEntry<*>>>()

    override fun get(key: String): Maybe<CacheItem<AnswerCacheEntry<*>>> = Maybe.defer { entries[key]?.let { Maybe.just(it) } ?: Maybe.empty() }

    override fun put(entry: AnswerCacheEntry<*>): Single<CacheItem<AnswerCacheEntry<*>>> =
        Single.fromCallable { CacheItem<AnswerCacheEntry<*>>(entry.key, entry, false, clock.now()).also { entries[entry.key] = it } }

    override fun remove(key: String): Completable = Completable.fromAction { entries.remove(key) }
}
