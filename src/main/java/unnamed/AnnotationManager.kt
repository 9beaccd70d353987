/*
 * Caches annotation data per presentation id and reports new or changed data, and load errors, to
 * registered listeners. loadAnnotations fills the cache in one of two ways chosen by the
 * csmPresentations flag: a coroutine that maps the presentation id to a content id and calls
 * fetchAnnotations, or an Rx stream observed on uiScheduler. Both ways end in updateCache or
 * notifyError. Draw and erase events from the houdini manager go, with the cache, to
 * HoudiniAnnotationMapper, and a non-null result is sent straight to listeners.
 */
package unnamed

import com.belrelor.android.app.houdini.model.json.HoudiniDrawPoints
import com.belrelor.android.app.houdini.model.json.HoudiniErasePath
import com.belrelor.android.app.houdini.model.json.HoudiniEvent
import com.belrelor.android.app.houdini.model.json.HoudiniEventType
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AnnotationManager(
    private val fetcher: AnnotationFetcher,
    private val courseSessionManager: CourseSessionManager,
    houdiniManager: HoudiniManager,
    private val features: FeatureFlagProvider,
    private val contentIdMap: MutableStateFlow<ContentIdMap>,
    private val uiDispatcher: IoDispatcher,
    private val uiScheduler: Scheduler
) {
    private val scope = CoroutineScopes.create(uiDispatcher)
    /**
     * Guards listeners only; annotationCache is read and written without taking it.
     */
    private val lock = Any()
    private val listeners = mutableSetOf<Listener>()
    private val annotationCache = mutableMapOf<String, AnnotationData>()

    /**
     * Holds the subscription of the latest Rx load, set in onSubscribe; each load that has a
     * session id disposes it before starting again.
     */
    private var disposable: Disposable? = null

    /**
     * If the event is not a HoudiniDrawPoints, itemId is null and the mapper gets a null event, so
     * no listener is notified. The itemId is what listeners receive as the presentation id.
     */
    private val drawPointsListener = HoudiniEventHandler<HoudiniEvent> { event ->
        val itemId = (event as? HoudiniDrawPoints)?.payload?.itemId
        val result = HoudiniAnnotationMapper.handleDrawPoints(
            event = event as? HoudiniDrawPoints,
            annotationsMap = annotationCache,
            csmPresentations = features.isEnabled(FeatureFlags.csmPresentations)
        )
        if (itemId != null && result != null) {
            notifyData(itemId, result)
        }
    }
    private val erasePathListener = HoudiniEventHandler<HoudiniEvent> { event ->
        val itemId = (event as? HoudiniErasePath)?.payload?.itemId
        val result = HoudiniAnnotationMapper.handleErasePath(
            event = event as? HoudiniErasePath,
            annotationsMap = annotationCache,
            csmPresentations = features.isEnabled(FeatureFlags.csmPresentations)
        )
        if (itemId != null && result != null) {
            notifyData(itemId, result)
        }
    }

    /**
     * Must stay below the two handler properties, because Kotlin runs property initializers and
     * init blocks in declaration order.
     */
    init {
        houdiniManager.addListener(HoudiniEventType.DRAW_POINTS, drawPointsListener)
        houdiniManager.addListener(HoudiniEventType.ERASE_PATH, erasePathListener)
    }

    fun addListener(listener: Listener) {
        synchronized(lock) { listeners.add(listener) }
    }

    fun dispose() {
        DisposableUtils.dispose(disposable)
    }

    fun loadAnnotations(presentationId: String) {

        val observer = object : ResultObserver<AnnotationData>() {
            override fun onSuccess(annotationData: AnnotationData) {
                updateCache(annotationData, presentationId)
            }

            override fun onError(e: Throwable) {
                notifyError(presentationId, e)
            }

            override fun onSubscribe(d: Disposable) {
                this@AnnotationManager.disposable = d
            }
        }

        val sessionId = courseSessionManager.sessionId
        // Without a session id the call returns with no load and no callback.
        if (sessionId != null) {
            DisposableUtils.dispose(disposable)
            if (features.isEnabled(FeatureFlags.csmPresentations)) {
                scope.launch {
                    val contentIdMap = contentIdMap.first() ?: return@launch

                    // The keys of the map are what fetchAnnotations receives as the content id, so
                    // this is a reverse lookup by value. For example, {"c1" to "p9"} with
                    // presentationId "p9" fetches "c1". When no value matches, the load ends
                    // silently.
                    val contentId = contentIdMap.nodeIdsByContentId().entries.firstOrNull { it.value == presentationId }?.key ?: return@launch
                    // Loading and Idle results neither touch the cache nor notify anyone.
                    when (val state = fetcher.fetchAnnotations(contentId, sessionId)) {
                        is ContentIdState.Success -> updateCache(
                            data = state.value,
                            presentationId = presentationId,
                        )
                        is ContentIdState.Failure -> notifyError(
                            presentationId = presentationId,
                            throwable = state.error,
                        )
                        is ContentIdState.Loading, ContentIdState.Idle -> {
                            // no-op
                        }
                    }
                }
            } else {
                // Results arrive on uiScheduler; the observer stores its Disposable in onSubscribe
                // so the next load or dispose can cancel it.
                fetcher
                    .observeAnnotations(presentationId, sessionId)
                    .observeOn(uiScheduler)
                    .subscribe(observer)
            }
        }
    }

    // Returns a copy of the AnnotationData cached for the given presentationId,
    // or null if the presentationId isn't present in annotationCache
    fun getAnnotationData(presentationId: String): AnnotationData? {
        return annotationCache[presentationId]?.copy()
    }

    fun removeListener(listener: Listener) {
        synchronized(lock) { listeners.remove(listener) }
    }

    private fun notifyError(presentationId: String, throwable: Throwable) {
        // Copies the set under the lock so callbacks run outside it and may add or remove
        // listeners without disturbing this loop.
        val safeListeners = synchronized(lock) { ArrayList(listeners) }
        for (listener in safeListeners) {
            listener.onError(presentationId, throwable)
        }
    }

    private fun notifyData(presentationId: String, data: AnnotationData) {
        val safeListeners = synchronized(lock) { ArrayList(listeners) }
        // One copy is made and shared by every listener, so the instance held in the cache is not
        // passed out here.
        val payload = data.copy()
        for (listener in safeListeners) {
            listener.onData(presentationId, payload)
        }
    }

    private fun updateCache(data: AnnotationData, presentationId: String) {
        // Listeners hear only about a new key or a value that differs by equals; loading identical
        // data again stays silent.
        if (!annotationCache.containsKey(presentationId)
                || data != annotationCache[presentationId]) {
            annotationCache[presentationId] = data
            notifyData(presentationId = presentationId, data = data)
        }
    }

    interface Listener {
        fun onError(presentationId: String, throwable: Throwable)
        fun onData(presentationId: String, annotationData: AnnotationData)
    }
}
