/*
 * Serves a course subscription cache-first. Subscribing to the Single from
 * observeCourseSubscription runs fetchWithCache, which emits any cached value at once and then
 * starts a network fetch. CourseSubscriptionObserver handles that fetch: it emits the result only
 * when nothing came from the cache, and it keeps the store in step with the result. The single
 * disposable field holds the current network subscription, so a new fetch or dispose() cancels the
 * previous one.
 */
package unnamed

import com.belrelor.android.app.logging.log
import io.reactivex.Scheduler
import java.lang.ref.WeakReference
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class CourseSubscriptionManager(
    private val courseSubscriptionFetcher: CourseSubscriptionRepository,
    private val courseSubscriptionStore: SerializedStore<CourseSubscription>,
    private val uiScheduler: Scheduler
) {

    private var disposable: Disposable? = null

    /**
     * Loads value from cache & network and pushes the result to returned single.
     */
    fun observeCourseSubscription(userId: String, courseId: String, ignoreCache: Boolean): Single<CourseSubscription> {
        // Nothing runs until the Single is subscribed, and each subscriber triggers its own cache
        // lookup and network fetch.
        return Single.create<CourseSubscription> {
            fetchWithCache(userId, courseId, ignoreCache, it)
        }
    }

    /**
     * Allows us to get cached value without any network call.
     */
    fun getCachedSubscription(userId: String, courseId: String): CourseSubscription? {
        // Reads only through getValue, not getCachedValue, and starts no fetch.
        val cacheKey = cacheKey(userId, courseId)
        val cachedValue = courseSubscriptionStore.getValue(cacheKey)
        return cachedValue
    }

    fun dispose() {
        disposable.safeDispose()
    }

    private fun cacheKey(userId: String, courseId: String): String {
        // For example, userId "u1" and courseId "c9" give "u1_c9". Reads, puts and removes all use
        // this same key.
        return "${userId}_$courseId"
    }

    companion object {
        private val TAG = CourseSubscriptionManager::class.simpleName ?: "CourseSubscriptionManager"
    }

    /**
     * The emitter is held weakly, so if it is gone when a result arrives, the null-safe calls drop
     * that result.
     */
    private inner class CourseSubscriptionObserver(
        private val cached: CourseSubscription?,
        private val emittedFromCache: Boolean,
        private val emitterRef: WeakReference<SingleEmitter<CourseSubscription>>,
        private val key: String,
    ) : SingleObserver<CourseSubscription> {
        override fun onSuccess(results: CourseSubscription) {
            val emitter = emitterRef.get()
            // When the fetched value equals the cached one, it is neither emitted again nor
            // written back to the store.
            if (cached == results) {
                log.d(TAG, "fetched value is equal to cached value")
                // don't push same value again
                return
            }
            // If the cache already emitted, the Single is finished, so the fresh value only
            // updates the store for later calls.
            if (!emittedFromCache) {
                emitter?.onSuccess(results)
                log.d(TAG, "fetched latest value and returned it")
            }

            // Subscriptions that need payment are never stored, and any existing entry under this
            // key is removed.
            if (results.paymentRequired) {
                courseSubscriptionStore.remove(key)
                log.d(TAG, "clearing cached value, because newly fetched value indicates that 'payment is required'")
            } else {
                courseSubscriptionStore.put(key, results)
                log.d(TAG, "saving newly fetched value to cache, because new value indicates that 'payment is not required'")
            }
        }

        override fun onError(error: Throwable) {
            // A network error is swallowed when a cached value was already delivered.
            if (!emittedFromCache) {
                val emitter = emitterRef.get()
                emitter?.onError(error)
            }
        }

        override fun onSubscribe(d: Disposable) {
            disposable = d
        }
    }

    /**
     * Check cache for existing value.
     * Call endpoint and save value that is received.
     * Push latest value to emitter.
     */
    private fun fetchWithCache(userId: String, courseId: String, ignoreCache: Boolean, emitter: SingleEmitter<CourseSubscription>) {
        // push the found value first (from cache)
        val emittedFromCache: Boolean
        val cached: CourseSubscription?
        val key = cacheKey(userId, courseId)
        // With ignoreCache set, both cache lookups are skipped and the subscriber waits for the
        // network result.
        if (!ignoreCache) {
            val cachedValue = courseSubscriptionStore.getCachedValue(key)
                ?: courseSubscriptionStore.getValue(key)?.also { log.d(TAG, "value found in disk-cache") }
                ?: run {
                    log.d(TAG, "value found in mem-cache")
                    null
                }
            if (cachedValue != null) {
                emitter.onSuccess(cachedValue)
                emittedFromCache = true
                cached = cachedValue
                log.d(TAG, "value found in cache and returned")
            } else {
                emittedFromCache = false
                cached = null
            }
        } else {
            emittedFromCache = false
            cached = null
        }

        // update possibly outdated value
        log.d(TAG, "fetching latest value from endpoint")
        // Cancels a fetch still running from an earlier call before this one starts.
        disposable.safeDispose()
        val ref = WeakReference(emitter)
        courseSubscriptionFetcher.getCourse(courseId)
            .observeOn(uiScheduler)
            .subscribe(CourseSubscriptionObserver(cached, emittedFromCache, ref, key))
    }
}
