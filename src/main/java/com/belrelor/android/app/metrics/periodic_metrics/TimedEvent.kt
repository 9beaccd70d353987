/*
 * Lists four timed events, each paired with a fixed lowercase string key.
 */
package com.belrelor.android.app.metrics.periodic_metrics

enum class TimedEvent(val key: String) {
    DeviceActive("device_active"),
    UseStatusGroups("use_status_groups"),
    OptionalAppUpdate("optional_app_update"),
    OptionalOsUpdate("optional_os_update")
}
