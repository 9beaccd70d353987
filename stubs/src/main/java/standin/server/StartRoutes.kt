package standin.server

import okhttp3.mockwebserver.MockResponse

/**
 * What the app calls while it starts: the connectivity probe, which answers 204 No Content when
 * the server can be reached.
 */
fun StandInServer.installStartRoutes() {
    route("GET", "/generate_204") { MockResponse().setResponseCode(204) }
}
