package com.belrelor.android.app.util.metrics

/**
 * How much a metric event matters. Debug events reach only Crashlytics and the log.
 */
enum class LogLevel {
    Debug,
    Info,
    Error
}
