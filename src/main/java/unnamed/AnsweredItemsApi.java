package unnamed;

public interface AnsweredItemsApi {

    @GetRequest("api/v2/answered_items/{courseId}/")
    AsyncResult<AnsweredItemsResponse> getAnsweredItems(
            @PathValue("courseId") String courseId);

    /**
     * This endpoint takes the course id as a course-id header, not in the path.
     */
    @GetRequest("api/question/response/answered_items/")
    AsyncResult<AnsweredQuestionResponses> getAnsweredQuestionResponses(
            @HeaderValue("course-id") String courseId);
    /**
     * With encoded = true the ids go into the query string unchanged, so callers must pre-encode
     * them.
     */
    @GetRequest("api/v3/course/{courseId}/page_answer/")
    AsyncResult<PageAnswerResponse> getPageAnswers(@PathValue("courseId") String courseId, @QueryValue(encoded = true, value = "container_module_item_ids")
        String containerModuleItemIds, @QueryValue("normalize_responses")
        boolean normalizeResponses);

}
