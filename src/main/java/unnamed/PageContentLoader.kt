/*
 * Loads one course page's content through an offline cache and turns the response into
 * ParsedPageContent. loadPage asks OfflineCacheManager for the entry under the page's cache key
 * and passes it a lambda that fetches from ContentService on ioScheduler. The response is then
 * parsed by HtmlBlockMapper with the caller's blocks, questions and answered-question IDs.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

import com.belrelor.android.app.questions.models.Question

class PageContentLoader(
    private val contentService: ContentService,
    private val toPage: HtmlBlockMapper,
    private val ioScheduler: Scheduler,
) {

    private fun fetchContent(courseId: String, pageId: String): Single<ContentResponse> {
        // subscribeOn makes the service call subscribe on ioScheduler.
        return contentService.getPageContent(courseId, pageId).subscribeOn(ioScheduler)
    }

    private fun mapResponse(
        response: ContentResponse,
        inBlocks: Map<String, ContentBlock>,
        mapQuestions: Map<String, Question<*, *, *, *>>,
        answeredQuestionIds: Set<String>,
    ): ParsedPageContent? {
        return toPage.parseContent(response, inBlocks, mapQuestions, answeredQuestionIds)
    }


    fun loadPage(
        courseId: String,
        pageId: String,
        inBlocks: Map<String, ContentBlock>,
        mapQuestions: Map<String, Question<*, *, *, *>>,
        answeredQuestionIds: Set<String>,
        apiWrapper: OfflineCacheManager,
    ): Single<ParsedPageContent?> {
        // This local function captures the caller's maps and set, so the map step needs only the
        // response. The result can be null when parseContent returns null.
        fun mapResponse(it: ContentResponse): ParsedPageContent? =
            mapResponse(it, inBlocks, mapQuestions, answeredQuestionIds)

        return apiWrapper.fetchWithCache(
            key = CourseRepository.pageCacheKey(courseId, pageId),
            fetch = { fetchContent(courseId, pageId) },
            responseClass = ContentResponse::class.java
        ).map { mapResponse(it) }
    }
}
