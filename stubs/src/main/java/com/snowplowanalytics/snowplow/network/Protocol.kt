/* Stand-in for Snowplow's Android tracker (not served; see unnamed/SnowplowTrackerStandIn.kt): the collector's protocol. */
package com.snowplowanalytics.snowplow.network

enum class Protocol { HTTP, HTTPS }
