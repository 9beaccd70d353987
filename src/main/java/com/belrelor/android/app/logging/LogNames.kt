package com.belrelor.android.app.logging

/** The debug log under the short name the course subscription manager imports (log.d). */
object log {
    fun d(tag: String, message: String) = LogDispatcher.debug(tag, message)
}
