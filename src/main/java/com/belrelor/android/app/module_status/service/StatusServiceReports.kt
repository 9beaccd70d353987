package com.belrelor.android.app.module_status.service

import com.belrelor.android.app.util.metrics.Subject
import unnamed.MetricReporter

/** The status service reports a failure by its message and subject: an error report. */
internal fun MetricReporter.report(message: String, subject: Subject) = reportError(message, subject)
