package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType
import com.belrelor.android.app.course.tree.models.QuestionContentType
import com.google.firebase.firestore.DocumentSnapshot
import java.time.ZoneId

/** Turns a content-tree document of the course's Firestore tree into a content item. */
interface ContentConverter {
    fun convert(document: DocumentSnapshot): ContentItem
}

/**
 * Reads a node of the course's Firestore tree (course-content-tree/{user}/courses/{course}/nodes):
 * one document a node, its fields under the server's snake_case names; a node's parent_id is its
 * parent's lineage_id, and the course's root has none.
 */
object FirestoreContentConverter : ContentConverter {
    override fun convert(document: DocumentSnapshot) = ContentItem(
        ContentItemType.fromServerName(document.getString("type")),
        document.getString("id") ?: document.id,
        document.getString("module_id").orEmpty(),
        document.getString("content_id").orEmpty(),
        document.getString("title").orEmpty(),
        document.getString("parent_id"),
        document.getString("lineage_id"),
        document.getLong("sibling_order_index")?.toInt(),
        QuestionContentType.fromServerName(document.getString("question_content_type")),
        document.getString("hash").orEmpty(),
        document.getLong("cip_id")?.toInt(),
    )
}

/**
 * Loads a course's materials from its synced Firebase tree: every node (the sets) and the nodes
 * by id (the maps), with their statuses resolved in [zone].
 */
interface FileDataFetcher {
    suspend fun loadMaterials(
        firebaseDataManager: FirebaseAppManager,
        courseId: String,
        converter: ContentConverter,
        statusResolver: ModuleItemStatusResolver,
        zone: ZoneId,
    ): Pair<Set<RelationalItem>, MutableMap<String, RelationalItem>>
}

/** The images a download stores with a course's pages. */
interface ImageManager

/** The download feature's contract: a feature whose start suspends while it runs. */
typealias DownloadFeatureI = SuspendingStartable

/** A failed course download, reported as a non-fatal error. */
class DownloadFailedEvent(cause: Throwable) : Exception("Course download failed: ${cause.message}", cause)
