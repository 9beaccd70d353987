package unnamed

/**
 * Request a target endpoint with some request and parse the response.
 */
interface RequestExecutor {
    /**
     * @param request The request to [execute]
     * @param parser a parser that produces the expected result.
     */
    @Throws(HttpException::class)
    fun <T> execute(request: HttpRequest, parser: ResponseParser<T>): HttpResponse<T>
}
