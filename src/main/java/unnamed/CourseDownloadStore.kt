package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Downloading
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.courses.models.Course as LobbyCourse
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.reflect.TypeToken
import java.io.FileNotFoundException
import java.time.ZoneId
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.rx2.await

/*
 * What a course download (DownloadFeature) fetches, each kept by OfflineCacheManager under the key
 * that the course's screens read it back from while offline: the course, its properties and the
 * student's subscription, its content tree (as the live tree manager reads it) and its pages'
 * content (as the page loader reads it).
 */

/** The course download state's name for the course's Firebase sign-in. */
typealias FirebaseManager = FirebaseAppManager

/** The course download state's name for a download's progress. */
typealias CardStyle = CourseProgress

/** The course's properties, kept where the course screen's properties are read (CoursePropertiesRepository). */
class CoursePropertiesDownload(
    private val remote: CoursePropertiesApi,
    private val cache: OfflineCacheManager,
) : CoursePropertiesApi by remote {
    override suspend fun fetch(courseId: String): CourseProperties =
        cache.fetchOrCache(CourseCacheKey.COURSE_PROPERTIES.cacheKey(courseId), { remote.fetch(courseId) }, CourseProperties::class.java)
}

/** The student's subscription to the course, kept where the subscription check reads it (CourseSubscriptionRepository). */
class CourseSubscriptionDownload(
    private val remote: CourseSubscriptionApi,
    private val cache: OfflineCacheManager,
) : CourseSubscriptionApi by remote {
    override suspend fun fetch(courseId: String) {
        cache.fetchOrCache(
            DownloadFeature.COURSE_SUBSCRIPTION.cacheKey(courseId),
            { remote.getCourseSubscription(courseId).await() },
            CourseSubscription::class.java,
        )
    }
}

/** The course itself, kept under the course's path. */
class CourseDownload(
    private val courses: CourseFetcherApi,
    private val cache: OfflineCacheManager,
) : CourseApi {
    override suspend fun fetch(courseId: String) {
        cache.fetchOrCache(DownloadFeature.coursesPath(courseId), { courses.getCourse(courseId) }, LobbyCourse::class.java)
    }

    /** The search through a course's content is the course screen's (CourseRepository), not a download's. */
    override suspend fun fetchCourse(sessionId: String?, courseId: String?, version: Int): Course =
        throw UnsupportedOperationException("a course download does not search the course's content")
}

/**
 * The content service of a download: the tree's nodes (the sets) and the nodes by id (the maps) are
 * kept as the live tree manager and the downloaded course read them, and each page's content where
 * the page loader reads it.
 */
class OfflineContentService(
    private val api: ContentService,
    private val cache: OfflineCacheManager,
) : ContentService by api {
    override suspend fun fetchSets(courseId: String, sets: Set<RelationalItem>): Set<RelationalItem> {
        val items = sets.filterIsInstance<TreeNode>().map { it.item }.toSet()
        cache.fetchOrCache(DownloadFeature.courseContentTreePath(courseId), { items }, object : TypeToken<Set<ContentItem>>() {}.type)
        return sets
    }

    override suspend fun fetchMaps(courseId: String, maps: Map<String, RelationalItem>): Map<String, RelationalItem> {
        val items = maps.mapValues { (_, node) -> (node as TreeNode).item }
        cache.fetchOrCache(DownloadFeature.courseModulePath(courseId), { items }, object : TypeToken<Map<String, ContentItem>>() {}.type)
        return maps
    }

    /** A page under its node's module item id, the id the page screen fetches and looks its content up by (PageViewModel). */
    override suspend fun fetchPage(courseId: String, item: RelationalItem, content: List<RelationalItem>): ContentResponse =
        (item as TreeNode).item.moduleId.let { pageId ->
            cache.fetchOrCache(DownloadFeature.contentDeliveryPath(courseId, pageId), { api.getPageContent(courseId, pageId).await() }, ContentResponse::class.java)
        }
}

/** A node of the course's tree as a download walks it: the Firestore node and its parent. */
class TreeNode(val item: ContentItem, private val parent: () -> TreeNode?) : RelationalItem {
    override fun getItemId(): String = item.id
    override fun getType(): ContentItemType = item.type
    override fun getParentId(): String = item.parentId.orEmpty()
    override fun getTitle(): String = item.title
    override fun getParent(): RelationalItem? = parent()
    override fun getHash(): String = item.hash
}

/**
 * Reads the course's tree once from the Firestore nodes that the live tree manager hears
 * (course-content-tree/{user}/courses/{course}/nodes): every node with an id, the course's root
 * kept as a folder without parent, as the live tree keeps it; the maps hold the nodes by id. The
 * course's item statuses (the collection the status manager listens to, by the content service
 * flag) are kept where the status manager reads them back while offline, resolved in the
 * download's zone.
 */
class FirestoreMaterialsFetcher(private val cache: OfflineCacheManager, private val features: FeatureFlagService) : FileDataFetcher {
    override suspend fun loadMaterials(
        firebaseDataManager: FirebaseAppManager,
        courseId: String,
        converter: ContentConverter,
        statusResolver: ModuleItemStatusResolver,
        zone: ZoneId,
    ): Pair<Set<RelationalItem>, MutableMap<String, RelationalItem>> {
        val userId = firebaseDataManager.getCurrentUserId()
        val documents = firebaseDataManager.readOnce(DownloadFeature.courseContentTreeNodesPath(userId, courseId))
        val items = documents.map(converter::convert).filter { it.id.isNotEmpty() }.map { item ->
            if (item.type == ContentItemType.COURSE) item.copy(type = ContentItemType.FOLDER, parentId = null, moduleId = "") else item
        }
        val byLineage = HashMap<String, TreeNode>()
        val nodes = items.map { item -> TreeNode(item) { item.parentId?.let(byLineage::get) } }
        nodes.forEach { node -> node.item.lineageId?.let { byLineage[it] = node } }
        val statusPath = ModuleItemStatusManager.statusCollectionPath(userId, courseId, features.isEnabled(FeatureFlags.useContentService))
        val statuses = firebaseDataManager.readOnce(statusPath).mapNotNull { document ->
            (document.data?.get("data") as? Map<*, *>)?.let { data ->
                document.id to ModuleItemStatusManager.courseDetails(document.id, data, false, zone, statusResolver)
            }
        }.toMap()
        cache.fetchOrCache(DownloadFeature.getStatusKey(courseId), { statuses }, object : TypeToken<Map<String, CourseDetails>>() {}.type)
        return nodes.toSet<RelationalItem>() to nodes.associateByTo(HashMap<String, RelationalItem>()) { it.getItemId() }
    }

    /** A collection's documents, read once. */
    private suspend fun FirebaseAppManager.readOnce(path: String): List<DocumentSnapshot> {
        val collection = getCollection(path) ?: throw FileNotFoundException(path)
        val snapshot = CompletableDeferred<QuerySnapshot>()
        val registration = collection.addSnapshotListener { value, error ->
            if (error != null) snapshot.completeExceptionally(error) else if (value != null) snapshot.complete(value)
        }
        return try {
            snapshot.await().documents
        } finally {
            registration.remove()
        }
    }
}

/** A download keeps no images apart from its pages' content. */
object PageImages : ImageManager

/** The download button's icons: download, and a download under way. */
val AppIcons.Download: ImageVector get() = Icons.Filled.Download

val AppIcons.DownloadInProgress: ImageVector get() = Icons.Filled.Downloading

/** The download button's ring, filled by [progress] (0 to 1). */
@Composable
fun LoadingIndicator(progress: () -> Float, modifier: Modifier = Modifier) = CircularProgressIndicator(progress = progress, modifier = modifier)
