/*
 * Index constants into the UrbanAirship_MessageCenter attribute array, each equal to the position
 * of the matching attribute.
 */
package unnamed;

public final class MessageCenterStyleable {
    /**
     * No initializer, so this is 0, the first array slot.
     */
    public static int UrbanAirship_MessageCenter_messageCenterIconsEnabled;
    public static int UrbanAirship_MessageCenter_messageCenterItemDividerInsetEnd = 1;
    public static int UrbanAirship_MessageCenter_messageCenterItemDividerInsetStart = 2;
    public static int UrbanAirship_MessageCenter_messageCenterItemDividersEnabled = 3;
    public static int UrbanAirship_MessageCenter_messageCenterPlaceholderIcon = 4;
    public static int UrbanAirship_MessageCenter_messageCenterToolbarTitle = 5;
    /**
     * The order here must stay in step with the index fields above.
     */
    public static int[] UrbanAirship_MessageCenter = {R.attr.messageCenterIconsEnabled, R.attr.messageCenterItemDividerInsetEnd, R.attr.messageCenterItemDividerInsetStart, R.attr.messageCenterItemDividersEnabled, R.attr.messageCenterPlaceholderIcon, R.attr.messageCenterToolbarTitle};
}
