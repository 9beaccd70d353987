/*
 * Sealed type for an update aimed at either a contact or a channel, so a when over ContactUpdate
 * needs only the two branches; every list defaults to null, and only Contact carries a channels
 * list.
 */
package unnamed

import com.urbanairship.contacts.g

public sealed class ContactUpdate {

    /**
     * Contact data update.
     */
    public data class Contact(
        val tags: List<TagMutation>? = null,
        val attributes: List<AttributeMutation>? = null,
        val subscriptions: List<ContactSubscriptionMutation>? = null,
        val channels: List<g>? = null
    ) : ContactUpdate()

    /**
     * Channel data update.
     */
    public data class Channel(
        val tags: List<TagMutation>? = null,
        val attributes: List<AttributeMutation>? = null,
        val subscriptions: List<ChannelSubscriptionMutation>? = null
    ) : ContactUpdate()
}
