package unnamed

/** The push/message-centre service as the screens use it: pull to refresh reloads its inbox too. */
interface AirshipWrapper {
    fun refresh()

    /** The name the class screen's presenter calls the same reload by. */
    fun stop() = refresh()
}
