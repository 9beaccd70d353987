/*
 * Keeps a course content tree in sync with Firestore and publishes it to two state flows.
 * observeSignedInState must be called after construction: each sign-in value attaches or removes
 * one snapshot listener on a path built from the user id and session id, then reloads the locally
 * cached tree. Each non-empty snapshot is converted to items, checked and built into a tree, and
 * the root hash is compared with the downloaded copy to flag an update. firestoreListener,
 * documentPath and signedInDisposable are shared by these steps and by getMetrics, and dispose
 * releases the subscription and the listener.
 */
package unnamed

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.reflect.TypeToken
import com.google.firebase.firestore.QuerySnapshot
import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.util.metrics.MetricEvent
import com.belrelor.android.app.util.metrics.Subject
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Listens to the course content tree stored in Firestore and publishes the built tree
 * to [treeFlow] and [treeStatefulFlow].
 */
class FirestoreTreeManager(
    private val firebaseManager: FirebaseAppManager,
    private val courseSessionManager: CourseSessionManager,
    private val converter: ContentConverter,
    private val metricReporter: MetricReporter,
    private val treeBuilder: TreeBuilder,
    private val treeFlow: MutableStateFlow<TreeState?>,
    private val treeStatefulFlow: MutableStateFlow<ContentIdList<TreeState>>,
    private val apiWrapper: OfflineCacheManager,
) {
    /**
     * Resets both flows so collectors see no tree and a Loading state until a snapshot or cached
     * tree arrives.
     */
    init {
        treeFlow.update { null }
        treeStatefulFlow.update { ContentIdState.Loading }
    }

    companion object {
        const val MAX_ITEMS = 8
    }

    /**
     * Set in onSubscribe and replaced on each observeSignedInState call.
     */
    private var signedInDisposable: Disposable? = null
    /**
     * Non-null only while a snapshot listener is attached; getMetrics reports this as
     * isTreeListenerAttached.
     */
    private var firestoreListener: ListenerRegistration? = null

    // path reported in metrics
    private var documentPath: String = ""

    /**
     * A single listener instance is kept, so every registration passes the same object.
     */
    private val snapshotListener = EventListener<QuerySnapshot> { querySnapshot, e ->
        handleTreeSnapshot(querySnapshot, e)
    }

    private fun registerListener() {
        // A missing session id becomes an empty string, which leaves the course segment of the
        // path empty.
        val courseId = courseSessionManager.sessionId ?: ""

        // The path is stored before the lookup so that the failure metric below reports it.
        this.documentPath = buildDocumentPath(
            server = firebaseManager.getCurrentUserId(),
            courseId = courseId,
        )

        val collectionReference = firebaseManager.getCollection(this.documentPath)

        if (collectionReference != null) {
            // Removing first keeps at most one listener attached when sign-in true is emitted more
            // than once.
            unregisterListener() // idempotent
            this.firestoreListener = collectionReference.addSnapshotListener(snapshotListener)
        } else {
            metricReporter.report(
                event = MetricEvent.FirestoreTreeError,
                metrics = getMetrics("cannot register firestore event listener").toMap(),
            )
        }
    }

    private fun unregisterListener() {
        firestoreListener?.remove()
        firestoreListener = null
    }

    private fun buildDocumentPath(
        server: String,
        courseId: String,
    ): String {
        // For example, server "u1" and course "c9" give "course-content-tree/u1/courses/c9/nodes".
        return "course-content-tree/$server/courses/$courseId/nodes"
    }

    private fun handleTreeSnapshot(
        querySnapshot: QuerySnapshot?,
        e: FirebaseFirestoreException?,
    ) {
        // A null or empty snapshot publishes nothing, so both flows keep their last value.
        if (querySnapshot != null && !querySnapshot.isEmpty) {
            val items = mutableSetOf<ContentItem>()

            // Items go into a set, so converted items that are equal collapse into one.
            querySnapshot.documents.forEach { documentSnapshot ->
                val item = converter.convert(documentSnapshot)
                // Items with an empty id are reported and left out of the tree.
                if (item.itemId.isEmpty()) {
                    reportMissingNodeId(item)
                } else {
                    // the course root node is kept as a folder node
                    val validatedItem = if (item.type == ContentItemType.COURSE) {
                        // The root is detached from any parent and module so the builder treats it
                        // as a plain folder.
                        item.copy(
                            type = ContentItemType.FOLDER,
                            parentId = null,
                            moduleId = "",
                        )
                    } else {
                        item
                    }
                    items.add(validatedItem)
                }
            }

            val tree = treeBuilder.buildTree(items)

            // A failure in the update check is only logged; the tree is still published below.
            try {
                val rootItem = tree.root.item
                val courseId = courseSessionManager.sessionId ?: ""
                val downloadedCourse = apiWrapper.getDownloadedCourses()
                    .firstOrNull { it.courseId == courseId }
                // True only when the course is downloaded and its stored hash differs from the
                // root's: stored "a" against root "b" gives true, and a course that isn't
                // downloaded gives false.
                val updateAvailable = downloadedCourse != null && downloadedCourse.hash != rootItem.hash
                apiWrapper.markCourseUpdateRequired(
                    courseId = courseId,
                    updateRequired = updateAvailable
                )
            } catch (e: Exception) {
                LogDispatcher.error("FirestoreTreeManager", "error: $e")
            }

            // Both flows receive the same tree instance.
            treeFlow.update { tree }
            treeStatefulFlow.update { ContentIdState.Success(tree) }
        }

        // The exception is checked separately from the snapshot and reported after any publish.
        if (e != null) {
            metricReporter.report(
                event = MetricEvent.FirestoreTreeError,
                metrics = getMetrics(
                    "parse error",
                    "reason in attached exception"
                ).toMap(),
                throwable = e,
            )
        }
    }

    /**
     * Reports a tree node that arrived without an id.
     */
    private fun reportMissingNodeId(item: ContentItem) {
        metricReporter.reportError(
            message = "missing tree node id",
            subject = Subject.Tree,
            metrics = item.toMap().toMutableMap(),
            throwable = null,
        )
    }

    /**
     * Stops observing the signed-in state and removes the snapshot listener.
     */
    fun dispose() {
        // Drops the sign-in subscription first so it cannot attach a new listener after removal.
        signedInDisposable.disposeSafely()
        unregisterListener()
    }

    /**
     * Captures the current listener state and path alongside the given error text.
     */
    fun getMetrics(
        errorMessage: String = "",
        errorReason: String = "",
    ): FirestoreTreeMetrics {
        return FirestoreTreeMetrics(
            isTreeListenerAttached = firestoreListener != null,
            treePath = documentPath,
            errorMessage = errorMessage,
            errorReason = errorReason
        )
    }

    fun observeSignedInState() {
        // Drops any earlier subscription so only one stream drives the listener.
        signedInDisposable.disposeSafely()
        firebaseManager.observeSignInState()
            .subscribe(
                object : NoOpSubscriber<Boolean>() {
                    override fun onSubscribe(d: Disposable) {
                        // Kept so dispose or a later observeSignedInState call can cancel it.
                        signedInDisposable = d
                    }

                    override fun onNext(t: Boolean) {
                        onSignedInChanged(t)
                    }

                    // Only the stateful flow gets the Failure; treeFlow keeps its value, and the
                    // user id is added to the metrics as data_namespace.
                    override fun onError(e: Throwable) {
                        val userId = firebaseManager.getCurrentUserId()
                        treeStatefulFlow.value = ContentIdState.Failure(e)
                        metricReporter.report(
                            event = MetricEvent.FirestoreTreeError,
                            metrics = getMetrics(
                                "error in firebase signed-in state observable",
                                "reason in attached exception"
                            ).toMap().apply { put("data_namespace", userId) },
                            throwable = e,
                        )
                    }
                }
            )
    }

    /**
     * The cached tree is reloaded whether the user signed in or out.
     */
    private fun onSignedInChanged(isSignedIn: Boolean) {
        if (isSignedIn) {
            registerListener()
        } else {
            unregisterListener()
        }

        try {
            val courseId = courseSessionManager.sessionId ?: ""
            val localTreePath = DownloadFeature.courseContentTreePath(courseId)
            val localTreeSetType = object : TypeToken<Set<ContentItem>>() {}.type
            // The cache key is derived from the session id; a null result publishes nothing.
            val localTree = apiWrapper.get<MutableSet<ContentItem>>(localTreePath, localTreeSetType)

            localTree?.let { items: Set<ContentItem> ->
                treeFlow.update {
                    // Each flow gets its own tree built from the same cached items.
                    treeBuilder.buildTree(items)
                }

                treeStatefulFlow.update {
                    ContentIdState.Success(treeBuilder.buildTree(items))
                }
            }

        } catch (e: Exception) {
            // Any failure reading the cache is logged and reported; the listener change above has
            // already happened.
            LogDispatcher.error("FirestoreTreeManager", "error: $e")
            metricReporter.report(
                event = MetricEvent.FirestoreTreeError,
                metrics = getMetrics(
                    "cannot read local tree",
                    "reason in attached exception"
                ).toMap(),
                throwable = e,
            )
        }
    }
}
