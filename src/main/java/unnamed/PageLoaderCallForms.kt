package unnamed

import io.reactivex.Single

/** [OfflineCacheManager.fetchWithCache] under the parameter names the page loader passes. */
fun <T : Any> OfflineCacheManager.fetchWithCache(key: String, fetch: () -> Single<T>, responseClass: Class<T>): Single<T> =
    fetchWithCache(cacheKey = key, networkCall = fetch, type = responseClass)
