/*
 * Returns a question's answer from a reactive cache while the entry is within its time to live.
 * Otherwise it drops the entry and fetches anew from whichever of two sources the course session
 * controller picks. Fetched answers are cached, stamped with the current time and marked not
 * dirty.
 */
package unnamed

import com.belrelor.android.app.questions.models.Answer
import com.belrelor.android.app.questions.models.Question
import io.reactivex.Single

class AnswerFetchManager(
    private val fetchAnswer: AnswerRepository,
    private val answerFetcher: DataFragment,
    private val courseSessionManager: CourseSessionController,
    private val cache: ReactiveCache<AnswerCacheEntry<*>, CacheItem<AnswerCacheEntry<*>>>,
    private val clock: Clock4
) {
    fun <Q : Question<A, *, *, *>, A : Answer> getAnswerForQuestion(question: Q): Single<CacheItem<AnswerResponse<A>>> {
        // Cache key: the metadata uid when present, else the question id.
        val uid = question.metadata().uid() ?: question.id

        return cache.get(uid)
            .filter { it.timestamp + AnswerCacheConfig.TIME_TO_LIVE > clock.now() }
            .map { CacheItem(it.key, it.value.response as AnswerResponse<A>, it.isDirty, it.timestamp) }
            .onErrorComplete()
            .switchIfEmpty(
                cache.remove(uid)
                    .andThen(
                        if (courseSessionManager.isCsmQuestionService()) {
                            fetchAnswer.execute(question)
                        } else {
                            answerFetcher.fetch(uid, question)
                        }
                    )
                    .flatMap { fetchedAnswer ->
                        cache.put(AnswerCacheEntry(uid, fetchedAnswer))
                            .map { fetchedAnswer }
                            .onErrorReturnItem(fetchedAnswer)
                    }
                    .map { CacheItem(uid, it, false, clock.now()) }
            )
    }
}
