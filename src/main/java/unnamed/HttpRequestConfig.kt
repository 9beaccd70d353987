/*
 * Holds HTTP request settings in which each property left null falls back to the parent set
 * through setParentConfig, and method, protocol and timeout then fall back to NetworkDefaults. The
 * endpoint constructor sets method, endpoint and protocol itself, so a parent added later only
 * fills the properties still null here. The no-argument constructor leaves everything to the
 * parent and the defaults.
 */
package unnamed

import android.net.Uri
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.network.Protocol
import okhttp3.CookieJar
import okhttp3.OkHttpClient

class HttpRequestConfig : RequestConfig {

    // Values not set here are taken from this configuration.
    private var parent: HttpRequestConfig? = null

    private var _method: HttpMethod? = null

    override val APPID: String? = null
        get() = if (field !== null) field else parent?.APPID

    override var endpoint: String? = null
        get() = if (field !== null) field else parent?.endpoint

    /**
     * No backing field is used; reads and writes go through _method, so a method set here always
     * wins over the parent's.
     */
    override var method: HttpMethod
        get() = _method ?: parent?.method ?: NetworkDefaults.defaultMethod
        set(value) {
            _method = value
        }

    override val storage: EventStorage? = null
        get() = if (field !== null) field else parent?.storage

    override val httpClient: OkHttpClient? = null
        get() = if (field != null) field else parent?.httpClient

    override val cookieJar: CookieJar? = null
        get() = if (field != null) field else parent?.cookieJar

    override var protocol: Protocol? = null
        get() = if (field != null) field else parent?.protocol ?: NetworkDefaults.defaultProtocol

    override val headers: Map<String, String>? = null
        get() {
            return if (field != null) field else parent?.headers
        }

    override val timeoutMillis: Int? = null
        get() {
            return if (field != null) field else parent?.timeoutMillis ?: NetworkDefaults.defaultTimeoutMillis
        }

    @JvmOverloads
    constructor(endpoint: String, method: HttpMethod) {
        this.method = method
        val uri = Uri.parse(endpoint)
        when (uri.scheme) {
            null -> {
                protocol = Protocol.HTTPS
                this.endpoint = "https://$endpoint"
            }
            "https" -> {
                protocol = Protocol.HTTPS
                this.endpoint = endpoint
            }
            "http" -> {
                protocol = Protocol.HTTP
                this.endpoint = endpoint
            }
            else -> {
                protocol = Protocol.HTTPS
                this.endpoint = "https://$endpoint"
            }
        }
    }

    constructor()

    /**
     * Passing null removes the fallback, so later reads of unset properties go straight to the
     * defaults or null.
     */
    fun setParentConfig(parent: HttpRequestConfig?) {
        this.parent = parent
    }

    companion object {
        private val TAG = HttpRequestConfig::class.java.simpleName
    }
}
