/*
 * Works like mapFetch, but for a set of content items under the content set key.
 */
package unnamed

suspend fun CourseRepository.setFetch(courseId: String, set: Set<ContentItem>): Set<ContentItem> {
    return apiWrapper.fetchOrCache(CourseRepository.contentSetKey(courseId), {setSupplier(set)}, SetTypeToken().e())
}
