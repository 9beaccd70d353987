/* Stand-in for Snowplow's Android tracker (not served; see unnamed/SnowplowTrackerStandIn.kt): how the emitter sends events. */
package com.snowplowanalytics.snowplow.network

enum class HttpMethod { POST }
