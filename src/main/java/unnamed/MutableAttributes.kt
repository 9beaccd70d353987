package unnamed

/** The extra attributes that a caller hands to a metric report; the reporter may add to them. */
typealias MutableAttributes = MutableMap<String, Any>
