package unnamed

/** The settings every Glide request of the app starts from: how long a network read may take. */
class RequestSetting(val timeoutMs: Int = 2500)
