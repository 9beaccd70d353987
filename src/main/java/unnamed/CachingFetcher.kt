package unnamed

import io.reactivex.Single

/**
 * Simple fetcher wrapper which also caches the results of fetching.
 */
open class CachingFetcher(
  /** The underlying fetcher. */
  private val fetcher: QuestionRecordRepository
) : QuestionSessionFetcher {
  /** Cache to store the results of the fetch calls. */
  private val cache = mutableMapOf<String, QuestionRecord>()

  /** Fetch the question with the given [id] and store the result in the cache. */
  open fun fetch(id: String): Single<QuestionRecord> {
    // fetch always asks the underlying fetcher, and the cache is never checked here. An entry is
    // stored only after a subscription succeeds.
    val source = fetcher.fetchQuestion(id).singleOrError()
    // Use Rx to perform the caching
    return source.doOnSuccess { cache[id] = it }
  }

  /** Get the cached value stored in the cache for the given [id] or null if none found. */
  override fun getCached(id: String): QuestionRecord? {
    // This is null both before any fetch and while a fetch is still pending.
    return cache[id]
  }
}
