package unnamed

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

/**
 * A local store of items of type T (questions, answer responses...) keyed by their id. Reads hand
 * back R, the stored entry made from the item when it was put (for questions: the question with
 * the time it was cached and its item's status).
 */
interface QuestionRepository<T, R> {
    /** Stores the item under its id, replacing an older entry. */
    fun put(item: T): Completable

    /** The entry stored under the id; empty when there is none. */
    fun get(id: String): Maybe<R>

    /** Drops the entry stored under the id, if any. */
    fun invalidate(id: String): Completable

    /** The entry stored under the id as a stream of one item; fails with NoSuchElementException when there is none. */
    fun observeQuestion(id: String): Observable<R>

    /** The entry stored under the id; fails with NoSuchElementException when there is none. */
    fun find(id: String): Single<R>

    /** Stores the item and hands it back. */
    fun save(item: T): Single<T>
}

/**
 * QuestionRepository kept in memory: `idOf` names an item's key, `toEntry` makes the stored entry
 * when the item is put.
 */
open class MemoryQuestionRepository<T, R : Any>(
    private val idOf: (T) -> String,
    private val toEntry: (T) -> R,
) : QuestionRepository<T, R> {
    private val entries = ConcurrentHashMap<String, R>()

    override fun put(item: T): Completable = Completable.fromAction { entries[idOf(item)] = toEntry(item) }

    override fun get(id: String): Maybe<R> = Maybe.defer { entries[id]?.let { Maybe.just(it) } ?: Maybe.empty() }

    override fun invalidate(id: String): Completable = Completable.fromAction { entries.remove(id) }

    override fun observeQuestion(id: String): Observable<R> = find(id).toObservable()

    override fun find(id: String): Single<R> = get(id).toSingle()

    override fun save(item: T): Single<T> = put(item).toSingleDefault(item)
}
