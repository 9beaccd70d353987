package unnamed

/**
 * Handler for uris.
 */
interface UriHandler {

    /**
     * Handles a uri.
     *
     * @param uri The uri to handle.
     */
    fun handleUri(uri: String)
}
