/*
 * Declares a package-level Int timeout of 5000 that callers share.
 */
package unnamed

val timeoutMillis = 5000
