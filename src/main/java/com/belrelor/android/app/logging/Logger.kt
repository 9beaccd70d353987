package com.belrelor.android.app.logging

/** The app's log calls, handed on to LogDispatcher. */
object Logger {
    @JvmStatic
    @JvmOverloads
    fun log(tag: String, message: String, throwable: Throwable? = null) =
        if (throwable == null) LogDispatcher.info(tag, message) else LogDispatcher.error(tag, message, throwable)

    @JvmStatic
    fun debug(tag: String, message: String) = LogDispatcher.debug(tag, message)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, message: String, exception: Throwable? = null) =
        if (exception == null) LogDispatcher.error(tag, message) else LogDispatcher.error(tag, message, exception)

    @JvmStatic
    /** The short form of error that some callers use. */
    fun e(tag: String, message: String, exception: Throwable? = null) = error(tag, message, exception)

    fun warn(tag: String, message: String) = LogDispatcher.warn(tag, message)
}
