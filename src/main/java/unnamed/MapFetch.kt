/*
 * Sends a caller-supplied module map through fetchOrCache under the course's content map key.
 */
package unnamed

suspend fun CourseRepository.mapFetch(courseId: String, map: Map<String, ModuleItem>): Map<String, ModuleItem> {
    return  apiWrapper.fetchOrCache(CourseRepository.contentMapKey(courseId), {mapSupplier(map)}, MapTypeToken().e())
}
