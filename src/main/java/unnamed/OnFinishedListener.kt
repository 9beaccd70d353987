/*
 * Single-method callback, usable as a lambda, taking no arguments.
 */
package unnamed

fun interface OnFinishedListener { fun onFinished() }
