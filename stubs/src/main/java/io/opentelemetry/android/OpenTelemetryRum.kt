/*
 * Stand-in for OpenTelemetry Android's OpenTelemetryRum (not served): the running instance that
 * Honeycomb's SDK (unnamed/HoneycombStandIn.kt) hands back once configured, with its OpenTelemetry
 * (the served SDK's).
 */
package io.opentelemetry.android

import io.opentelemetry.api.OpenTelemetry

class OpenTelemetryRum(val openTelemetry: OpenTelemetry)
