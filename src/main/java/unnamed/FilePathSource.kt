/*
 * Opens a Source on the path's wrapped value, converted to its string form.
 */
package unnamed

fun toPath(path: FilePath): Source {
  return Files.source(path.wrapped().toString())
}
