package unnamed

interface HighlightApi {
    @nX1("api/page/highlight")
    fun createHighlight(
        @Hx highlightRequest: HighlightRequest,
        @IS0("Not-Add-Slash") notAddSlash: String
    ): dN2<HighlightsResponse.HighlightResponse>

    /**
     * moduleItemId is nullable while contentId is not, so highlights can be fetched by content
     * alone.
     */
    @aN0("api/page/highlights")
    fun getHighlights(
        @Cg2("content_id") contentId: String,
        @Cg2("module_item_id") moduleItemId: String?
    ): dN2<HighlightsResponse>

    @od0("api/page/highlight/{highlightId}")
    fun deleteHighlight(
        @w12("highlightId") highlightId: String,
        @IS0("Not-Add-Slash") notAddSlash: String
    ): vN
}
