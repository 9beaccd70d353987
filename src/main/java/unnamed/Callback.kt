/*
 * A one-method interface whose implementers receive a no-argument onComplete call.
 */
package unnamed

interface Callback {
  fun onComplete()
}
