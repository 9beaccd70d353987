/*
 * Holds the values for a show request; courseId and jat may be null.
 */
package unnamed

data class ShowAceRequest(
  val url: String,
  val username: String,
  val courseId: String?,
  val jat: String?,
  val label: String
)
