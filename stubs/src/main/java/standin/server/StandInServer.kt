/*
 * Stand-in for the app's own backend, which can't be had here: one small in-memory server on
 * 127.0.0.1 (okhttp's MockWebServer with a dispatcher), whose routes are worked out from the app's
 * own calls. Each part of the app adds its routes in a file of its own (<Part>Routes.kt) as an
 * extension of StandInServer and lists it in `init`. Tests and the start command start it and point
 * the app's own server-address setting at `baseUrl`.
 */
package standin.server

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress

class StandInServer {
    /** One route: an HTTP method and a path pattern (a regex over the path, without the query). */
    class Route(val method: String, val path: Regex, val handle: (Call) -> MockResponse)

    /** A request as a route sees it: the recorded request, the path's groups, the query and the body. */
    class Call(val request: RecordedRequest, val groups: List<String>) {
        val body: String by lazy { request.body.readUtf8() }
        fun query(name: String): String? = request.requestUrl?.queryParameter(name)
        fun header(name: String): String? = request.getHeader(name)
    }

    private val routes = mutableListOf<Route>()
    private val server = MockWebServer()

    /**
     * Every request the server has answered, in order: "METHOD /path?query"; a test may read it while requests come in.
     * A test that holds its monitor (`synchronized(server.log)`) holds the answers: a request is logged, then waits.
     */
    val log: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** Every request of [log] as it came, in order, with its headers (whose token it carries: "Authorization"). */
    val requests: MutableList<RecordedRequest> = java.util.concurrent.CopyOnWriteArrayList()

    init {
        // each part's routes (<Part>Routes.kt), one line each
        installStartRoutes()
        installReadingRoutes()
        installClassroomRoutes()
        installStudyToolRoutes()
        installLobbyRoutes()
        installAttendanceRoutes()
        installMetricsRoutes()
        installSessionRoutes()
        installDiscussionsRoutes()
        installStatusRoutes()
        installQuestionsRoutes()
        installLibsRoutes()
        installSettingsRoutes()
        installPracticeRoutes()
        installDownloadRoutes()
        installPageToolsRoutes()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl?.encodedPath ?: request.path.orEmpty()
                requests += request
                log += "${request.method} ${request.path}"
                synchronized(log) {}
                for (route in routes) {
                    if (route.method != request.method) continue
                    val match = route.path.matchEntire(path) ?: continue
                    return route.handle(Call(request, match.groupValues.drop(1)))
                }
                return json(404, """{"error":"not found"}""")
            }
        }
    }

    fun route(method: String, path: String, handle: (Call) -> MockResponse) {
        routes += Route(method, Regex(path), handle)
    }

    /** Starts listening on 127.0.0.1 and returns the base URL, ending in a slash. */
    fun start(): String {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return baseUrl
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.port}/"

    /** Stops listening and closes its connections; a connection thread still ending (a live socket's close) ends by itself. */
    fun shutdown() {
        try {
            server.shutdown()
        } catch (e: java.io.IOException) {
            if (e.message != "Gave up waiting for queue to shut down") throw e
        }
    }

    companion object {
        fun json(code: Int, body: String): MockResponse =
            MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)
    }
}
