package unnamed

/**
 * Sends a request that takes no input.
 */
suspend fun <T> Requester<Unit, T>.invokeUnit(): T {
    // Unit is the input type's only value, so the request carries no data.
    return this.request(Unit)
}
