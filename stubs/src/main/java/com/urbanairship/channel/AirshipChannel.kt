package com.urbanairship.channel

import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Stand-in for Urban Airship's channel (the SDK isn't served; there is no Airship cloud to register
 * with): the channel is made, under a new id, when the first push token is registered, and its id
 * listeners (addChannelListener/removeChannelListener) hear of it then. It keeps the token it pushes to and the
 * subscription lists it is on.
 */
class AirshipChannel internal constructor() {
    /** The channel's id (null until the channel is made). */
    @Volatile
    var id: String? = null
        private set

    /** The push token the channel delivers to (null until one is registered). */
    @Volatile
    var pushAddress: String? = null
        private set

    private val idListeners = CopyOnWriteArraySet<AirshipChannelListener>()

    private val lists = CopyOnWriteArraySet<String>()

    fun addChannelListener(listener: AirshipChannelListener) {
        idListeners.add(listener)
    }

    fun removeChannelListener(listener: AirshipChannelListener) {
        idListeners.remove(listener)
    }

    /** The subscription lists the channel is on. */
    val subscriptionLists: Set<String> get() = lists.toSet()

    fun subscribeToList(listId: String) {
        lists.add(listId)
    }

    internal fun register(token: String) {
        pushAddress = token
        if (id != null) return
        val created = UUID.randomUUID().toString()
        id = created
        idListeners.forEach { it.onChannelCreated(created) }
    }
}
