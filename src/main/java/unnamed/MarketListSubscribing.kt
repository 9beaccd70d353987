package unnamed

import com.urbanairship.channel.AirshipChannel

/** Puts a logged-in user's push channel on the app's subscription lists. */
fun interface MarketListSubscribing {
    fun subscribe(userId: String)
}

/** The channel joins the list of each kind of push the app sends (due dates, class threads). */
class ChannelListSubscriber(private val channel: () -> AirshipChannel) : MarketListSubscribing {
    override fun subscribe(userId: String) {
        val target = channel()
        listOf("assignment_due_notification", "class_threads_notification").forEach { target.subscribeToList(it) }
    }
}
