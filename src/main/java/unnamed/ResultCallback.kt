/*
 * Single-method callback that delivers a result of type O and can be written as a lambda.
 */
package unnamed

fun interface ResultCallback<O> {
    fun onResult(result: O)
}
