package unnamed

/** The push/message-centre service as the screens use it: pull to refresh reloads its inbox too. */
interface AirshipWrapper {
    fun refresh()
}
