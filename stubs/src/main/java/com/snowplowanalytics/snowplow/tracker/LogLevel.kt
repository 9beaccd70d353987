/* Stand-in for Snowplow's Android tracker (not served; see unnamed/SnowplowTrackerStandIn.kt): how much the tracker logs. */
package com.snowplowanalytics.snowplow.tracker

enum class LogLevel { OFF, DEBUG }
