/*
 * Loader for mapFetch that returns the given map as is, with no request.
 */
package unnamed

suspend fun CourseRepository.mapSupplier(map: Map<String, ModuleItem>) = map
