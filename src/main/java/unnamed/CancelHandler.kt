/*
 * Adapts a caller-supplied lambda to the cancel handler interface; b hands the cause, possibly
 * null, straight to that lambda.
 */
package unnamed

internal interface CancelHandler : CancelHandlerBase {
    fun b(cause: Throwable?)

    class UserSupplied(private val handler: (Throwable?) -> Unit) : CancelHandler {

        override fun toString(): String =
            "CancelHandler.UserSupplied[${handler.debugClassName}@${this.debugAddress}]"

        override fun b(cause: Throwable?) {
            handler(cause)
        }
    }
}
