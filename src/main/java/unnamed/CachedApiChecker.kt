package unnamed

open class CachedApiChecker(
  private val apiClient: ApiClient,
) : SmsSenderVerifier {
  private val recentKeys = mutableListOf<String>()
  private val cache = mutableMapOf<String, Boolean>()

  private suspend fun cacheResult(key: String, result: Boolean) {
    // Only the 10 most recent results are kept
    if (recentKeys.size >= 10) {
      // Eviction is first in, first out: the oldest cached key goes before the new one is added.
      cache.remove(recentKeys.removeAt(0))
    }
    recentKeys.add(key)
    cache[key] = result
  }

  private suspend fun getCachedResult(key: String): Boolean? {
    return cache[key]
  }

  constructor(config: ApiConfig) : this(ApiClient(config))

  override suspend fun verify(msisdn: String, sender: String): Boolean {
    // The key prefixes the sender's length, so each sender and msisdn pair has its own entry.
    val key = "${sender.length}:$sender$msisdn"
    getCachedResult(key)?.let {
      return it
    }
    // Runs only on a cache miss, before the API call.
    getSession()
    val result = apiClient.verify(msisdn, sender)
    cacheResult(key, result)
    return result
  }

  open fun getSession(): CheckSession? {
    return null
  }
}
