/*
 * Declares Retrofit endpoints that fetch answered items or page answers for a course, each as an
 * RxJava Observable.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AnsweredItemsApi {

    @GET("api/v2/answered_items/{courseId}/")
    Observable<ContentServiceAnsweredItems> getAnsweredItems(
            @Path("courseId") String courseId);

    /**
     * Unlike the endpoint above, the course id goes in a request header rather than the URL path.
     */
    @GET("api/question/response/answered_items/")
    Observable<ContentServiceAnsweredItems> getAnsweredQuestionResponses(
            @Header("course-id") String courseId);
    /**
     * The ids are sent as an already-encoded query value, so Retrofit does not percent-encode them
     * again; normalize_responses goes as a boolean query flag.
     */
    @GET("api/v3/course/{courseId}/page_answer/")
    Observable<PageAnswerResponse> getPageAnswers(@Path("courseId") String courseId, @Query(encoded = true, value = "container_module_item_ids")
        String containerModuleItemIds, @Query("normalize_responses")
        boolean normalizeResponses);

}
