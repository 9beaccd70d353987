package unnamed;

import com.urbanairship.json.c;

/**
 * Class for an AttributeName.
 */
public class AttributeName {
    private final String channel;
    private final String contact;

    /**
     * Creates an AttributeName from a channel and a contact attribute name.
     */
    public AttributeName(String channel, String contact) {
        this.channel = channel;
        this.contact = contact;
    }

    /**
     * Parses a JSON into an AttributeName.
     *
     * @param value The JSON value.
     * @return An AttributeName or null, if none could be parsed.
     */
    public static AttributeName fromFields(c value) {
        String channel = value.m("channel").y();
        String contact = value.m("contact").y();
        // Null only when both names are missing. One present name is enough to build an instance,
        // and the other stays null.
        return (channel == null && contact == null) ? null : new AttributeName(channel, contact);
    }

    /**
     * Parses a JSON into an AttributeName.
     *
     * @param value The JSON value.
     * @return An AttributeName or null, if none could be parsed.
     */
    public static AttributeName fromJson(c value) {
        // Reads the nested "attribute_name" object and leaves field parsing to fromFields.
        return AttributeName.fromFields(value.m("attribute_name").b0());
    }

    /**
     * Returns the attribute name for channel-scoped attributes.
     * Returns null if not set.
     *
     * @return The attribute name for channel-scoped attributes, or null if not set.
     */
    public String getChannel() {
        return channel;
    }

    /**
     * Returns the attribute name for contact-scoped attributes.
     * Returns null if not set.
     *
     * @return The attribute name for contact-scoped attributes, or null if not set.
     */
    public String getContact() {
        return contact;
    }

    /**
     * Checks if a channel attribute name is set.
     *
     * @return true if channel is set.
     */
    public boolean hasChannel() {
        return !StringUtil.isEmpty(channel);
    }

    /**
     * Checks if a contact attribute name is set.
     *
     * @return true if contact is set.
     */
    public boolean hasContact() {
        return !StringUtil.isEmpty(contact);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal names hash alike. Add any new field to both
        // methods.
        return ObjectHelper.hashAll(channel, contact);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals an AttributeName, even with
        // the same names.
        if (o == null || getClass() != o.getClass()) return false;

        AttributeName that = (AttributeName) o;

        if (!ObjectHelper.equal(this.channel, that.channel)) return false;
        return ObjectHelper.equal(this.contact, that.contact);
    }

    @Override
    public String toString() {
        return "AttributeName{" +
                "channel='" + channel + '\'' +
                ", contact='" + contact + '\'' +
                '}';
    }

}
