package unnamed

/** [OfflineCacheManager.fetchWithCache] under the parameter names the page loader passes. */
fun <T : Any> OfflineCacheManager.fetchWithCache(key: String, fetch: () -> dN2<T>, responseClass: Class<T>): dN2<T> =
    fetchWithCache(cacheKey = key, networkCall = fetch, type = responseClass)
