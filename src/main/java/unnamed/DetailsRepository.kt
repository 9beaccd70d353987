/*
 * Fetches paywall bypass details through the API, wrapping each call in
 * CoroutineRunner2.runCatching so both results come back as a ContentIdList.
 */
package unnamed

class DetailsRepository(
    private val apiService: ApiService2,
    private val apiWrapper: OfflineCacheManager
){



    suspend fun fetchDetails(id:String,courseId:String):ContentIdList<UserPaywallBypassDetails> {
        val request = ItemRequest(courseId)
        return CoroutineRunner2.runCatching {
            // The key is built from the course id alone, so different ids for one course share a
            // cache entry; fetchList skips the cache.
            val cacheKey = CourseRepository.PAYWALL_BYPASS_DETAILS.cacheKey(courseId)
            apiWrapper.fetchWithCacheFallback(
                algorithm = cacheKey,
                apiCall = { apiService.fetchDetails(id, request) },
                clazz = UserPaywallBypassDetails::class.java
            )

        }
    }
    suspend fun fetchList(courseId: String,userId: String):ContentIdList<List<UserPaywallBypassDetails>>{
        return CoroutineRunner2.runCatching {
            apiService.fetchList(courseId,userId)
        }
    }




}
