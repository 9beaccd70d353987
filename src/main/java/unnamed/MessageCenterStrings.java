/*
 * Exposes one mutable static int identifier named ua_message_center_actions.
 */
package unnamed;

public final class MessageCenterStrings {
    public static int ua_message_center_actions = 2132082696;
}
