/*
 * Contract for types that expose a String label.
 */
package unnamed

interface Labeled {
  val label: String
}
