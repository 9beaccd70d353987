package unnamed

/**
 * The attributes that describe an error in a metric report: the error's class and message, and
 * those of its root cause when it has one. No throwable, no attributes.
 */
open class ThrowableMetricsHelper {

    open fun attributesFor(throwable: Throwable?): Map<String, Any>? {
        if (throwable == null) return null
        val error = mutableMapOf<String, Any>("class" to throwable.javaClass.name)
        throwable.message?.let { error["message"] = it }
        var cause: Throwable = throwable
        while (cause.cause != null && cause.cause !== cause) cause = cause.cause!!
        if (cause !== throwable) {
            error["cause_class"] = cause.javaClass.name
            cause.message?.let { error["cause_message"] = it }
        }
        return mapOf("error" to error)
    }
}
