/*
 * A logger that takes the message as a lambda, so the text need not be built up front.
 */
package unnamed

interface LazyMessageLogger {
    operator fun invoke(tag: String, logLevel: Int, throwable: Throwable?, message: () -> String)
}
