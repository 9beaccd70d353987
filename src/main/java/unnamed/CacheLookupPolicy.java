/*
 * Three options for a lookup: use the cache, skip it, or ignore expiry.
 */
package unnamed;

enum CacheLookupPolicy {
    USE_CACHE,
    SKIP_CACHE_LOOKUP,
    IGNORE_CACHE_EXPIRATION;
}
