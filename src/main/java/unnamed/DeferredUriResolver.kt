/*
 * Resolves a deferred request by sending it through DeferredApiClient, together with channel,
 * contact, state and audience overrides, and maps the HTTP status to a DeferredResult. Two
 * lock-guarded stores persist across calls. One holds redirects learned from the Location header
 * of a 307 or 429, so later resolves of the same URI go straight to the new target. The other
 * holds URIs that got a 409, which resolve then answers with Conflict without calling the network.
 * A 307 with no positive retry delay is followed at once through one recursive call.
 */
package unnamed

import android.net.Uri
import com.urbanairship.UALog
import com.urbanairship.json.JsonValue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

public open class DeferredUriResolver {
    /**
     * Guards every read and write of redirectMap and trackedUris.
     */
    private val lock: ReentrantLock
    /**
     * Maps a requested URI to the Location it was last sent to; a later redirect for the same key
     * replaces the earlier one.
     */
    private val redirectMap: MutableMap<Uri?, Uri?>
    /**
     * Holds URIs that received a 409; nothing removes them, so they stay in conflict for the
     * lifetime of this instance.
     */
    private val trackedUris: MutableSet<Uri?>
    private val audienceOverridesProvider: AudienceOverridesProvider
    private val apiClient: DeferredApiClient

    public constructor(audienceOverridesProvider: AudienceOverridesProvider, apiClient: DeferredApiClient) {
        lock = ReentrantLock()
        redirectMap = LinkedHashMap()
        trackedUris = LinkedHashSet()
        this.apiClient = apiClient
        this.audienceOverridesProvider = audienceOverridesProvider
    }

    public constructor(config: ApiConfig, audienceOverridesProvider: AudienceOverridesProvider) : this(
        audienceOverridesProvider,
        DeferredApiClient(config, config.deferredConfig.toLoggable())
    )

    private fun trackUri(uri: Uri?) {
        lock.withLock { trackedUris.add(uri) }
    }

    private fun addRedirect(from: Uri?, to: Uri?) {
        lock.withLock { redirectMap[from] = to }
    }

    private fun isTracked(uri: Uri?): Boolean {
        return lock.withLock { trackedUris.contains(uri) }
    }

    private fun resolveRedirect(uri: Uri?): Uri? {
        // Looks up a single hop only, not a chain, and falls back to the URI itself when no
        // redirect is stored.
        return lock.withLock { redirectMap[uri] ?: uri }
    }

    private suspend fun <T : Any?> requestDeferred(
        directUri: Uri?,
        channelId: String?,
        contactId: String?,
        overrides: StateOverrides?,
        audienceOverrides: ContactUpdate.ChannelData?,
        triggerContext: TriggerContext?,
        resultParser: Function1<JsonValue?, T>,
        allowRetry: Boolean
    ): DeferredResult<T> {
        val response: DeferredResponse
        try {
            response = apiClient.resolve(directUri, channelId, contactId, overrides, audienceOverrides, triggerContext)
        } catch (e: Exception) {
            UALog.e(e) { "Failed to resolve deferred: $directUri" }
            return DeferredResult.Error()
        }
        val status: Int? = response.status

        when (status) {
            200 -> {
                val responseBody: JsonValue? = response.responseBody
                // A null or JSON-null body on a 200 counts as retryable, just like a body that
                // resultParser throws on.
                if (responseBody == null || responseBody.isNull) {
                    return DeferredResult.Retry(statusCode = status)
                }
                try {
                    return DeferredResult.Success(resultParser.invoke(responseBody))
                } catch (e: Exception) {
                    UALog.e(e) { "Failed to parse deferred!" }
                    return DeferredResult.Retry(statusCode = status)
                }
            }

            404 -> {
                return DeferredResult.NotFound()
            }

            409 -> {
                // Tracks the URI that was actually sent, which may be a redirect target rather
                // than request.uri.
                trackUri(directUri)
                return DeferredResult.Conflict()
            }

            429 -> {
                val location = response.location
                if (location != null) {
                    addRedirect(directUri, location)
                }
                // Retry-After is read in milliseconds and defaults to 0 when absent.
                return DeferredResult.Retry(response.retryAfter(TimeUnit.MILLISECONDS, 0L), status)
            }

            307 -> {
                val location = response.location
                if (location == null) {
                    return DeferredResult.Retry(response.retryAfter(TimeUnit.MILLISECONDS, 0L), status)
                } else {
                    addRedirect(directUri, location)
                    // The default of -1 marks a missing header; a missing or zero delay follows
                    // the redirect immediately, and only a positive one defers it.
                    val retryAfter = response.retryAfter(TimeUnit.MILLISECONDS, -1L)
                    if (retryAfter > 0) {
                        return DeferredResult.Retry(retryAfter, status)
                    } else {
                        // The redirect is followed at most once
                        return if (allowRetry) requestDeferred(
                            location,
                            channelId,
                            contactId,
                            overrides,
                            audienceOverrides,
                            triggerContext,
                            resultParser,
                            false
                        ) else DeferredResult.Retry(statusCode = status)
                    }
                }
            }
            else -> return DeferredResult.Retry(statusCode = status)
        }
    }

    public open suspend fun <T : Any?> resolve(request: DeferredRequest, resultParser: Function1<JsonValue?, T>): DeferredResult<T> {
        // Checked, for the URI and its stored redirect, before any network call.
        if (isTracked(request.uri) || isTracked(resolveRedirect(request.uri))) {
            return DeferredResult.Conflict()
        } else {
            // Example: with A→B stored, request.uri = A is sent to B, and a fresh 307 from B to C
            // stores B→C, not A→C.
            val directUri = resolveRedirect(request.uri)
            val channelId = request.channelId
            val contactId = request.contactId
            val overrides = StateOverrides(request)
            val audienceOverrides = audienceOverridesProvider.getOverrides(request.channelId, request.contactId)
            val triggerContext = request.triggerContext
            return requestDeferred(
                directUri,
                channelId,
                contactId,
                overrides,
                audienceOverrides,
                triggerContext,
                resultParser,
                true
            )
        }
    }
}
