/*
 * Keeps JSON copies of network results and course download records under the offline folder of the
 * app cache, and decides for each request whether to call the network or read those copies. One
 * Gson instance, with polymorphic adapters, does both the writing (writeCache) and the reading
 * (get). Cache keys are relative paths under that folder, so the writer and the reader must use
 * the same key. Every read returns nothing while the offline-mode flag is off, which also hides
 * download records from the lookups built on get. fetchOrCache and markCourseUpdateRequired write
 * to the cache; the other fetch methods only read it.
 */
package unnamed

import android.content.Context
import android.text.Spannable
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.belrelor.android.app.logging.LogDispatcher
import com.belrelor.android.app.native_pages.models.SpannableAdapter
import com.belrelor.android.app.repository.content.model.ExternalServiceItemDetails
import com.belrelor.android.app.repository.content.model.ItemDetails
import com.belrelor.android.app.repository.content.model.QuestionItemDetails
import com.belrelor.android.app.repository.features.launchdarkly.FeatureFlags
import com.belrelor.android.app.util.device.connection.ConnectionStateMonitor
import com.belrelor.android.app.util.json.RuntimeTypeAdapterFactory
import com.belrelor.android.app.util.json.SafeEnumTypeAdapter
import com.belrelor.android.app.util.common.ZonedDateTimeTypeAdapter
import io.reactivex.Single
import java.io.File
import java.lang.reflect.Type
import java.time.ZonedDateTime

/**
 * context supplies cacheDir for every path, while features and connectionStateMonitor are asked
 * again on each call.
 */
class OfflineCacheManager(
    private val context: Context,
    private val features: FeatureFlagProvider,
    private val connectionStateMonitor: ConnectionStateMonitor,
) {
    /**
     * serialize and parseJson share this one instance, so anything written can be read back with
     * the same adapters; the four RuntimeTypeAdapterFactory blocks follow the same pattern for
     * ContentResponse.ContentNode, QuestionItemDetails, ExternalServiceItemDetails and
     * ItemDetails, and the Layout enum adapter is given REGULAR as its fallback.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Spannable::class.java, SpannableAdapter())
        // the item statuses' dates (CourseDetails): a ZonedDateTime's zone can't be read back field by field
        .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeTypeAdapter())
        .registerTypeAdapter(
            QuestionItemDetails.Layout::class.java,
            SafeEnumTypeAdapter(
                QuestionItemDetails.Layout::class.java,
                QuestionItemDetails.Layout.REGULAR
            ),
        )
        .registerTypeAdapterFactory(
            RuntimeTypeAdapterFactory(ContentResponse.ContentNode::class.java, "type").also { adapter ->
                ContentResponse.ContentNode::class.java.typeParameters.find { typeVar ->
                    typeVar.bounds.contains(ContentResponse.Event::class.java)
                }
                ContentResponse.Event::class.sealedSubclasses.map { it.java }
                    .forEach { eventEntryType ->
                        @Suppress("UNCHECKED_CAST")
                        val eventEntryClassToken = TypeToken.getParameterized(
                            ContentResponse.ContentNode::class.java,
                            eventEntryType,
                        ) as TypeToken<ContentResponse.ContentNode<*>>
                        // A subtype's tag defaults to its simple class name, so a subclass Foo is
                        // matched by "type": "Foo"; a TypeAlias annotation replaces that tag with
                        // its value.
                        var subtypeTag: ((Class<out ContentResponse.Event>) -> String) = {
                            it.simpleName
                        }
                        eventEntryType.getAnnotation(TypeAlias::class.java)?.let { typeAlias ->
                            subtypeTag = { typeAlias.value }
                            // Each alternate name is registered for the same subtype as well,
                            // before the main tag, so several tag values can map to one class.
                            typeAlias.alternate.forEach { alternate ->
                                adapter.registerSubtype(eventEntryClassToken, alternate)
                            }
                        }
                        adapter.registerSubtype(eventEntryClassToken, subtypeTag(eventEntryType))
                    }
            },
        )
        .registerTypeAdapterFactory(
            RuntimeTypeAdapterFactory(QuestionItemDetails::class.java, "type")
                .also { adapter ->
                    QuestionItemDetails::class.sealedSubclasses.map {
                        it.java
                    }.forEach { detailType ->
                        val detailClassToken = detailType.registry
                        // Same tag rule as for the ContentNode events: the simple name unless
                        // TypeAlias sets one.
                        var subtypeTag: (Class<out QuestionItemDetails>) -> String = {
                            it.simpleName
                        }
                        detailType.getAnnotation(TypeAlias::class.java)?.let { typeAlias ->
                            subtypeTag = { typeAlias.value }
                            typeAlias.alternate.forEach { alternate ->
                                adapter.registerSubtype(detailClassToken, alternate)
                            }
                        }
                        adapter.registerSubtype(detailClassToken, subtypeTag(detailType))
                    }
                },
        )
        .registerTypeAdapterFactory(
            RuntimeTypeAdapterFactory(ExternalServiceItemDetails::class.java, "type")
                .also { adapter ->
                    ExternalServiceItemDetails::class.sealedSubclasses.map {
                        it.java
                    }.forEach { detailType ->
                        val detailClassToken = detailType.registry
                        // Same tag rule again, scoped to ExternalServiceItemDetails subclasses.
                        var subtypeTag: (Class<out ExternalServiceItemDetails>) -> String = {
                            it.simpleName
                        }
                        detailType.getAnnotation(TypeAlias::class.java)?.let { typeAlias ->
                            subtypeTag = { typeAlias.value }
                            typeAlias.alternate.forEach { alternate ->
                                adapter.registerSubtype(detailClassToken, alternate)
                            }
                        }
                        adapter.registerSubtype(detailClassToken, subtypeTag(detailType))
                    }
                },
        )
        .registerTypeAdapterFactory(
            RuntimeTypeAdapterFactory(ItemDetails::class.java, "module_id")
                .also { adapter ->
                    ItemDetails::class.sealedSubclasses.map { it.java }
                        .forEach { detailType ->
                            val detailClassToken = detailType.registry
                            // ItemDetails subtypes are told apart by their module_id field rather
                            // than type, with the same simple-name or TypeAlias tag.
                            var subtypeTag: (Class<out ItemDetails>) -> String = {
                                it.simpleName
                            }
                            detailType.getAnnotation(TypeAlias::class.java)?.let { typeAlias ->
                                subtypeTag = { typeAlias.value }
                                typeAlias.alternate.forEach { alternate ->
                                    adapter.registerSubtype(detailClassToken, alternate)
                                }
                            }
                            adapter.registerSubtype(detailClassToken, subtypeTag(detailType))
                        }
                },
        )
        .create()

    /**
     * Malformed JSON makes Gson throw here, and no caller in this class catches it.
     */
    private fun <T> parseJson(data: String, type: Type): T =
        gson.fromJson(data, type)

    private fun isOfflineModeDisabled(): Boolean = !isOfflineModeEnabled()

    /**
     * The flag is read on every call, so each cache decision uses its current value.
     */
    private fun isOfflineModeEnabled(): Boolean =
        features.get(FeatureFlags.enabledOfflineMode)

    // Debug method to log the full offline directory structure
    private fun dumpOfflineDirectory() {
        // Same root folder that writeCache and get use.
        val offlineDir = File(context.cacheDir, "offline")
        if (offlineDir.exists()) {
            logFileTree(offlineDir)
        } else {
            LogDispatcher.debug(TAG, "Offline directory does not exist.")
        }
    }

    // Recursive helper to log files and directories with indentation
    private fun logFileTree(dir: File, indent: String = "") {
        // listFiles gives null for a non-directory or on an I/O error, and then nothing is logged;
        // each deeper level adds two spaces of indent.
        dir.listFiles()?.forEach { file ->
            LogDispatcher.debug(TAG, "$indent${file.absolutePath}")
            if (file.isDirectory) {
                logFileTree(file, "$indent  ")
            }
        }
    }

    private fun <T> writeCache(
        cacheKey: String, data: T, type: Type,
    ) {
        // mkdir makes only one level, which is enough because cacheDir itself is the parent.
        val grandParentDir = File(context.cacheDir, "offline")
        if (!grandParentDir.exists()) {
            grandParentDir.mkdir()
        }
        // A key may contain slashes, for example "x/y" resolves to offline/x/y, so the parent
        // folders of that key are created next.
        val targetFile = File(grandParentDir, cacheKey)
        val parentDir = targetFile.parentFile
        if (parentDir != null && !parentDir.exists()) {
            parentDir.mkdirs()
        }
        // Replaces any earlier copy in full, whether offline mode is on or off.
        targetFile.writeText(serialize<T>(data, type))
        targetFile.createNewFile()
    }

    private fun <T> serialize(data: T, type: Type): String =
        gson.toJson(data, type)

    fun isConnected() = connectionStateMonitor.isConnectedNow()

    /**
     * True only with no connection and the flag on; with the flag off and no network it is false.
     */
    fun isOfflineOnly(): Boolean = !isConnected() && isOfflineModeEnabled()

    /** No connection now, whatever the offline-mode flag says. */
    fun isOffline(): Boolean = !isConnected()

    /**
     * Returns true when a cached download record exists. It is false when there is no record or
     * offline mode is disabled.
     */
    fun isCourseDownloaded(courseId: String): Boolean {
        // Goes through get, so a record on disk still counts as absent while the flag is off, and
        // a corrupt record throws instead of giving false.
        get<DownloadedCourseModel>(
            DownloadFeature.downloadedPath(courseId),
            DownloadedCourseModel::class.java,
        )?.let { return true }
        return false
    }

    fun getDownloadedCourses(): List<DownloadedCourseModel> {
        val offlineDir = File(context.cacheDir, "offline")
        val downloads = mutableListOf<DownloadedCourseModel>()
        if (offlineDir.exists()) {
            // Each direct subfolder of offline is treated as one course and its folder name as the
            // id: offline/abc holding a file named downloaded yields id abc, and the record at the
            // download path for abc must also parse before it is added.
            offlineDir.listFiles()?.forEach { file ->
                if (file.isDirectory) {
                    val courseId = file.name
                    val flagFile = File(file, "downloaded")
                    if (flagFile.exists() && flagFile.isFile) {
                        // Load the DownloadedCourseModel from disk.
                        get<DownloadedCourseModel>(
                            DownloadFeature.downloadedPath(courseId),
                            DownloadedCourseModel::class.java,
                        )?.let { downloads.add(it) }
                    }
                }
            }
        }
        // Empty when the folder is missing, when no subfolder has the marker file, or when offline
        // mode is off.
        return downloads
    }

    fun getDownloadedCourseIds(): List<String> = getDownloadedCourses().map { it.courseId }

    /** The downloaded course ids, under the name the download feature reads. */
    fun getDownloadedIds(): List<String> = getDownloadedCourseIds()

    /** Drops a course's download (its cached files), whether finished or stopped half-way. */
    fun cancelDownload(courseId: String) = deleteCourseCache(courseId)

    /**
     * Null when the flag is off or nothing is stored under the key; the key resolves under offline
     * the same way as in writeCache.
     */
    fun <T : Any> get(
        cacheKey: String, type: Type,
    ): T? {
        if (isOfflineModeDisabled()) {
            return null
        }
        val file = File(context.cacheDir, "offline/$cacheKey")
        if (file.exists()) {
            return parseJson(file.readText(), type)
        }
        return null
    }

    // Always hits the network, then updates the cache.
    suspend fun <T : Any> fetchOrCache(
        cacheKey: String,
        networkCall: suspend () -> T,
        type: Type,
    ): T {
        // If networkCall throws, nothing is written, so the earlier cached copy stays.
        val remoteResult = networkCall()
        writeCache(cacheKey, remoteResult, type)
        return remoteResult
    }

    suspend fun <T : Any> fetchWithCacheFallback(
        cacheKey: String,
        networkCall: suspend () -> T,
        type: Type,
    ): T {
        with(connectionStateMonitor) {
            // If offline mode is disabled, always use network.
            return if (isOfflineModeDisabled()) {
                networkCall()
            } else if (this@OfflineCacheManager.isConnected()) {
                networkCall()
            } else {
                // Offline with the flag on: the cached copy wins; on a miss the connection is
                // checked once more so a link that came back in the meantime still reaches the
                // network, and otherwise an Exception naming the key is thrown.
                get<T>(cacheKey = cacheKey, type = type)
                    ?: if (isConnected()) {
                        networkCall()
                    } else {
                        throw Exception("No network and no cache available for $cacheKey")
                    }
            }
        }
    }

    /** [fetchWithCacheFallback] under the names the paywall's details lookup passes (DetailsRepository). */
    suspend fun <T : Any> fetchWithCacheFallback(algorithm: String, apiCall: suspend () -> T, clazz: Class<T>): T =
        fetchWithCacheFallback(cacheKey = algorithm, networkCall = apiCall, type = clazz)

    /**
     * In the offline branch, the file read happens inside the returned Single rather than at call
     * time.
     */
    fun <T : Any> fetchWithCache(
        cacheKey: String,
        networkCall: () -> Single<T>,
        type: Type,
    ): Single<T> = when {
        // If offline mode is disabled, always use network or fail.
        isOfflineModeDisabled() -> networkCall()
        // Connection is checked when fetchWithCache is called, not when the Single is subscribed.
        connectionStateMonitor.isConnectedNow() -> networkCall()
        else -> io.reactivex.Single.defer {
            this.get<T>(cacheKey, type)
                ?.let { io.reactivex.Single.just(it) }
                ?: io.reactivex.Single.error(Exception("No network and no cache available for $cacheKey"))
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /** [fetchWithCache] under the names the page loader passes. */
    fun <T : Any> fetchWithCache(key: String, fetch: () -> Single<T>, responseClass: Class<T>): Single<T> =
        fetchWithCache(cacheKey = key, networkCall = fetch, type = responseClass)

    // Marks whether a course update is required and updates the cached flag.
    fun markCourseUpdateRequired(courseId: String, updateRequired: Boolean) {
        // Does nothing when there is no record or offline mode is off; otherwise the same record
        // is rewritten with only updateRequired changed.
        get<DownloadedCourseModel>(
            DownloadFeature.downloadedPath(courseId),
            DownloadedCourseModel::class.java,
        )?.let { model ->
            val updatedModel = model.copy(updateRequired = updateRequired)
            writeCache(
                cacheKey = DownloadFeature.downloadedPath(courseId),
                data = updatedModel,
                type = DownloadedCourseModel::class.java,
            )
        }
    }

    fun dumpCache() {
        dumpOfflineDirectory()
    }

    fun deleteCourseCache(courseId: String) {
        // Removes the whole course folder under offline whatever the flag says; a missing folder
        // is left alone.
        val dir = File(context.cacheDir, "offline/$courseId")
        if (dir.exists()) {
            dir.deleteRecursively()
        }
    }

    companion object {
        private val TAG = OfflineCacheManager::class.java.simpleName
    }
}
