package unnamed

import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.network.Protocol
import okhttp3.CookieJar
import okhttp3.OkHttpClient

/** A Snowplow tracker's network settings (HttpRequestConfig): where and how its emitter sends events. */
interface RequestConfig : SerialMarker {
    val APPID: String?
    val endpoint: String?
    val method: HttpMethod
    val storage: EventStorage?
    val httpClient: OkHttpClient?
    val cookieJar: CookieJar?
    val protocol: Protocol?
    val headers: Map<String, String>?
    val timeoutMillis: Int?
}
