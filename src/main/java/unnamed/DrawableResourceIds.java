/*
 * Holds drawable identifiers as public static int fields set to literal values; since the fields
 * are not final, they are not compile-time constants, cannot serve as switch labels, and any code
 * may reassign them.
 */
package unnamed;

public final class DrawableResourceIds {
    public static int ua_ic_edit_24 = 2131165698;

    public static int ua_ic_edit_off_24 = 2131165699;

    public static int ua_ic_message_center_arrow_back = 2131165701;

    public static int ua_ic_message_center_delete = 2131165702;

    public static int ua_ic_message_center_round_error_outline = 2131165703;

    public static int ua_ic_refresh_24 = 2131165734;

    public static int ua_ic_thumbnail_placeholder_24 = 2131165735;

    public static int ua_ic_thumbnail_placeholder_36 = 2131165736;

    public static int ua_message_item_thumbnail_placeholder = 2131165743;

    public static int ua_message_item_unread_indicator = 2131165744;

    public static int ua_message_list_item_background = 2131165745;
}
