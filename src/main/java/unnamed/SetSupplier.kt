/*
 * Loader for setFetch that returns the given set as is, with no request.
 */
package unnamed

suspend fun CourseRepository.setSupplier(set: Set<ContentItem>) = set
