package unnamed

import com.google.firebase.firestore.DocumentSnapshot
import java.time.ZoneId

/** Turns a content-tree document of the course's Firestore tree into a content item. */
interface ContentConverter {
    fun convert(document: DocumentSnapshot): ContentItem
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
typealias DownloadFeatureI = Startable2

/** A failed course download, reported as a non-fatal error. */
class DownloadFailedEvent(cause: Throwable) : Exception("Course download failed: ${cause.message}", cause)
