/*
 * Collects string key-value pairs for analytics. Each setter stores one fixed key and returns the
 * same builder, so calls can be chained, and numbers and booleans are stored through toString.
 */
package unnamed

class AnalyticsParamsBuilder {
    private val paramsMap = mutableMapOf<String, String>()

    /**
     * Exposes the live backing map rather than a copy, so values put after reading it still show
     * up through this property.
     */
    val params: Map<String, String>
        get() = paramsMap

    fun setComment(comment: String): AnalyticsParamsBuilder = put("Comment", comment)
    fun setContainerId(containerId: String): AnalyticsParamsBuilder =
        put("Container ID", containerId)

    fun setContentId(contentId: String): AnalyticsParamsBuilder = put("Content ID", contentId)
    fun setLinearId(linearId: String): AnalyticsParamsBuilder = put("Linear ID", linearId)
    /**
     * Writes the same "Container ID" key as setContainerId, so whichever is called last wins;
     * setLineageId shares "Linear ID" with setLinearId in the same way.
     */
    fun setParentContainerId(containerId: String): AnalyticsParamsBuilder = setContainerId(containerId)
    fun setLineageId(lineageId: String): AnalyticsParamsBuilder = setLinearId(lineageId)
    fun setTitle(title: String): AnalyticsParamsBuilder = put("npsPrompt", title)
    fun setPageNumber(pageNum: Int): AnalyticsParamsBuilder =
        put("Page number", pageNum.toString())
    fun setQuery(query: String): AnalyticsParamsBuilder = put("Query", query)
    fun setRating(rating: Int): AnalyticsParamsBuilder = put("Rating", rating.toString())
    fun setIsSecure(isSecure: Boolean): AnalyticsParamsBuilder =
        put("isSecure", isSecure.toString())

    fun put(key: String, value: String): AnalyticsParamsBuilder {
        paramsMap[key] = value
        return this
    }
}
