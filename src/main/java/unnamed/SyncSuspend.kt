/*
 * Requests one item's content by course id and contentId, and returns the call's result without
 * awaiting it.
 */
package unnamed

suspend fun CourseRepository.syncSuspend(courseId: String, item: ContentItem) = contentService.getContent(courseId, item.contentId)
