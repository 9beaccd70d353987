/*
 * Fetches a presentation's URL map for the current course session, caches it per presentation id
 * and tells registered listeners when it arrives or fails. Only one fetch is tracked at a time:
 * each fetchUrls call hands the previous subscription to DisposableUtils.dispose, and the new one
 * is stored from onSubscribe. Results and errors are observed on uiScheduler, and listeners are
 * called outside the lock from a snapshot.
 */
package unnamed

import io.reactivex.Scheduler

class PresentationUrlLoader(
        private val fetcher: PresentationRepository,
        private val courseSessionManager: CourseSessionController,
        private val uiScheduler: Scheduler
) {
    interface Listener {
        fun onUrlsLoaded(presentationId: String, urls: Map<String, List<String>>)

        fun onError(presentationId: String, throwable: Throwable)
    }

    private val lock: Any = Any()
    private val listeners: MutableSet<Listener> = mutableSetOf()

    private val urlCache: MutableMap<String, Map<String, List<String>>> = mutableMapOf()

    private var disposable: Disposable? = null

    fun addListener(listener: Listener) {
        synchronized(lock) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: Listener) {
        synchronized(lock) {
            listeners.remove(listener)
        }
    }

    fun fetchUrls(presentationId: String) {
        // Without a session id nothing is fetched and listeners hear nothing.
        val sessionId = courseSessionManager.sessionId ?: return
        DisposableUtils.dispose(disposable)
        fetcher.fetchPresentation(
                presentationId,
                sessionId
        )
                .observeOn(uiScheduler)
                .subscribe(object : ResultObserver<AnimationSlide>() {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onSuccess(result: AnimationSlide) {
                        val urls = result.urls
                        // Listeners are notified on the first result for an id or when the map
                        // differs by equals; a repeat fetch returning an equal map is silent.
                        if (!urlCache.containsKey(presentationId) || urls != urlCache[presentationId]) {
                            urlCache[presentationId] = urls
                            notifyUrls(presentationId, urls)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Errors leave any cached map for this id in place.
                        notifyError(presentationId, e)
                    }
                })
    }

    fun getUrls(presentationId: String): Map<String, List<String>>? = urlCache[presentationId]

    private fun notifyError(presentationId: String, throwable: Throwable) {
        // Snapshotting lets a listener add or remove listeners during its callback without
        // modifying the set being iterated.
        val listeners = synchronized(lock) { listeners.toList() }
        listeners.forEach {
            it.onError(presentationId, throwable)
        }
    }

    private fun notifyUrls(presentationId: String, urls: Map<String, List<String>>) {
        // Copy the listeners under the lock, then dispatch outside of it
        val listeners = synchronized(lock) {
            listeners.toList()
        }
        listeners.forEach {
            it.onUrlsLoaded(presentationId, urls)
        }
    }
}
