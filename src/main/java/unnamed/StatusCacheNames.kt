package unnamed

import java.lang.reflect.Type

/** Where a course's module item statuses are cached offline, under the name the status manager uses. */
fun DownloadFeature.Companion.getStatusKey(courseId: String): String = moduleItemStatusPath(courseId)

/** A cached value read as [type] (null when offline mode is off or nothing is cached), under the status manager's name. */
fun OfflineCacheManager.getFromCache(cacheKey: String, type: Type): Any? = get<Any>(cacheKey, type)
