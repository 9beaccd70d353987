/*
 * Prefetches and caches course questions so they can be served from a local cache. A source set
 * with setSource notifies a listener of item changes; presented question items whose cached copy
 * is not current are fetched after a short random delay and stored in questionCache. getQuestion
 * serves a cached question only while it is still valid for its item's status in the current
 * source, and otherwise clears both caches and fetches again through the new or legacy fetcher,
 * chosen by a session flag. getPrefetchedQuestions loads a whole set of questions with their
 * attempt limits and caches each one.
 */
package unnamed

import android.content.Context
import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.module_items.models.ModuleItemStatus
import com.belrelor.android.app.questions.models.Question
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.internal.toImmutableMap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Observable
import io.reactivex.Single

open class QuestionPrefetcher(
    private val questionFetcherLegacy: LegacyQuestionFetcher,
    private val fetchQuestion: QuestionFetcher,
    private val questionCache: QuestionRepository<Question<*, *, *, *>, QuestionSubmission>,
    private val answersCache: QuestionRepository<QuestionAnswer<*>, CachedEntry<QuestionAnswer<*>>>,
    private val localDataMapper: QuestionSubmission.Factory,
    private val remoteDataMapper: QuestionSubmission.Factory,
    private val moduleActivationTimeProvider: ExpirationResolver,
    private val clock: Clock4,
    private val treeFlow: MutableStateFlow<CourseTree?>,
    private val context: Context,
    private val crashlytics: FirebaseCrashlytics,
    private val courseSessionManager: CourseSessionController,
    private val apiWrapper: OfflineCacheManager
) {

    companion object

    /**
     * Registered with the current source by setSource and removed again when the source changes,
     * so only the active source can trigger prefetching.
     */
    private val sourceListener = object : ExpirationConfig.Listener {

        override fun onItemsChanged(items: Map<String, CourseDetails>, isForceRefresh: Boolean) {
            val prefetch =
                items.values
                    .filter {
                        // An item qualifies only if it is presented, is a question in the current
                        // course tree, and has no cached copy that is still current; a null tree
                        // rejects every item.
                        it.status == ModuleItemStatus.PRESENTED && !wasRecentlyActivated(
                            it.id,
                            it.lastActivatedAt,
                            it.status
                        ) && (treeFlow.value?.typeFor(it.id) == ContentItemType.QUESTION)
                    }
            if (prefetch.isNotEmpty()) {
                // Wait a random delay of up to two seconds before prefetching.
                schedulePrefetch(prefetch, Random().nextInt(2000))
            }
        }

        override fun onError(throwable: Throwable) {
            // Do nothing.
        }
    }

    /**
     * Read by getQuestion's cache filter; while it is null, every cached question is treated as a
     * miss.
     */
    private var source: ExpirationConfig? = null

    open fun getPrefetchedQuestions(
        id: String
    ): Single<Map<String, Question<*, *, *, *>>> {
        // When offline, no fetch happens and an empty map is returned.
        if (getApiWrapper().isOffline()) {
            val emptyMap = mapOf<String, Question<*, *, *, *>>()
            return Single.just(emptyMap)
        }
        val questions = questionFetcherLegacy.getQuestions(id)
        val attemptLimits = questionFetcherLegacy.getAttemptLimits(id)

        return Single
            .zip(questions, attemptLimits, { questionsMap, limits ->
                questionsMap
                    .toMutableMap()
                    .also { wrapperMap ->
                        limits.forEach {
                            // Limits for ids that are not in the question map are ignored; if an
                            // id appears twice, the later limit wins.
                            val question = wrapperMap[it.questionId]
                            if (question != null) {
                                // The question and its answer options are rebuilt with the limit,
                                // so the cached copy carries it.
                                wrapperMap[it.questionId] = question.toBuilder()
                                    .setAnswerOptions(
                                        question
                                            .answerOptions
                                            .toBuilder()
                                            .setAttemptLimit(it.maxAttempts)
                                            .build()
                                    )
                                    .build()
                            }
                        }
                    }
                    .toImmutableMap()
            })
            .doOnSuccess { questionsMap ->
                // Cache each question, then clear its cached answers.
                questionsMap.values.forEach { data ->
                    questionCache.put(data)
                        .retry(3)
                        .onErrorComplete()
                        .andThen(answersCache.invalidate(data.id))
                        .onErrorComplete()
                        .subscribe()
                }
            }
    }

    open fun getQuestion(questionId: String): Single<QuestionSubmission> {
        // A cached question is kept only when a source is set, that source contains the question's
        // item, and the cache entry is still valid for the item's current status at the current
        // time.
        val cached = questionCache.get(questionId)
            .filter { questionDataItem ->
                val source = source ?: return@filter false
                val item = source.items[questionDataItem.itemId()] ?: return@filter false
                CacheFreshness.isValid(
                    questionDataItem,
                    clock.now(),
                    moduleActivationTimeProvider,
                    item.status
                )
            }
            .onErrorComplete()

        // Both caches are cleared before the fresh fetch, so stale answers are not left next to a
        // new question.
        val data = questionCache.invalidate(questionId)
            .andThen(answersCache.invalidate(questionId))
            .andThen(
                if (courseSessionManager.isNewFetchEnabled()) {
                    // The fetcher is chosen when this method builds the chain, not when the result
                    // is subscribed.
                    fetchQuestion.fetch(questionId)
                } else {
                    questionFetcherLegacy.getQuestion(questionId)
                }
            )
            .doOnSuccess {
                // The fresh question is cached in the background with up to three retries; a write
                // failure does not fail the result.
                questionCache.put(it)
                    .retry(3)
                    .onErrorComplete()
                    .subscribe()
            }
            .map(remoteDataMapper)
            .toMaybe()

        // The remote path runs only when the filtered cache lookup is empty; an error from the
        // fetch reaches the caller.
        return cached.switchIfEmpty(data)
            .toSingle()
    }

    private fun schedulePrefetch(items: List<CourseDetails>, delay: Int) {
        // After the delay, every item is fetched; flatMap merges the fetches, so they can run at
        // the same time.
        Observable
            .timer(delay.toLong(), TimeUnit.MILLISECONDS)
            .flatMap {
                Observable.fromIterable(items)
            }
            .flatMap { prefetchItem(it) }
            .subscribe()
    }

    /**
     * Each failure is logged and then turned into an empty result, so one failed item does not
     * stop the others.
     */
    private fun prefetchItem(it: CourseDetails) =
        (
                if (courseSessionManager.isNewFetchEnabled()) {
                    fetchQuestion.fetch(it.id)
                } else {
                    questionFetcherLegacy.getQuestion(it.id)
                }
                )
            .doOnSuccess {
                questionCache.put(it)
                    .retry(3)
                    .onErrorComplete()
                    .subscribe()
            }
            .toMaybe()
            .doOnError {
                logPrefetchFailure(it)
            }
            .onErrorComplete()
            .toObservable()

    private fun logPrefetchFailure(throwable: Throwable) {
        // The localized message is wrapped around the original error, which is kept as the cause.
        val message = context.getString(StringIds.question_prefetch_failure_text)
        crashlytics.recordException(RuntimeException(message, throwable))
    }

    /**
     * Blocks the calling thread until the cache lookup finishes. It returns false when the
     * activation time is null, which also keeps parseTime from being called with null, and false
     * when the cache read fails.
     */
    open fun wasRecentlyActivated(
        questionId: String,
        lastActivatedAtString: String?,
        status: ModuleItemStatus
    ): Boolean {
        return questionCache.get(questionId).map {
            lastActivatedAtString != null && CacheFreshness.isCurrent(
                it.cachedAt(),
                clock.now(),
                QuestionSubmission.parseTime(lastActivatedAtString),
                it.cachedActivatedAt(),
                status
            )
        }.onErrorReturnItem(false).blockingGet()
    }

    /**
     * The listener is always removed from the old source before the swap, so a replaced source
     * stops triggering prefetches; passing null just detaches.
     */
    open fun setSource(newSource: ExpirationConfig?) {
        if (newSource != null) {
            source?.removeListener(sourceListener)
            this.source = newSource
            newSource.addListener(sourceListener)
        } else {
            source?.removeListener(sourceListener)
            this.source = null
        }

        // Both mappers receive the same source, which is null after detaching.
        remoteDataMapper.setModuleIndex(source)
        localDataMapper.setModuleIndex(source)
    }

    /**
     * getPrefetchedQuestions checks the offline state through this method rather than through the
     * field.
     */
    open fun getApiWrapper(): OfflineCacheManager {
        return apiWrapper
    }

}
