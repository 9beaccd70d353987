package unnamed

import com.urbanairship.UAirship
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.contacts.Contact
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.push.PushManager

/** The parts of the Airship SDK that the push login (AirshipPushManager) works with. */
interface AirshipWrapperProtocol {
    fun pushManager(): PushManager
    fun channel(): AirshipChannel
    fun contact(): Contact
    fun messageCenter(): MessageCenter
}

/** The shared Airship instance's parts. */
class SharedAirship : AirshipWrapperProtocol {
    override fun pushManager(): PushManager = UAirship.shared().pushManager
    override fun channel(): AirshipChannel = UAirship.shared().channel
    override fun contact(): Contact = UAirship.shared().contact
    override fun messageCenter(): MessageCenter = MessageCenter.shared()
}

/** Adds a push status listener (the app's copy of the SDK's interface): it hears each status change. */
fun PushManager.addNotificationStatusListener(listener: StatusListener) = addStatusCallback(listener) { enabled, allowed, tokenRegistered ->
    listener.onStatus(PushNotificationStatus(enabled, allowed, true, tokenRegistered))
}

/** Removes a push status listener. */
fun PushManager.removeNotificationStatusListener(listener: StatusListener) = removeStatusCallback(listener)
