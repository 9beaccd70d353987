/*
 * Exposes R.layout ids as static ints, copied once when the class initializes. Because the fields
 * are not final they are not compile-time constants: they cannot serve as switch case labels, and
 * a write from any code changes the value every reader sees.
 */
package unnamed;

public final class UaLayout {
    /**
     * Each field holds the id of the layout resource of the same name, so renaming a layout means
     * updating the matching R.layout reference here.
     */
    public static int ua_activity_preference_center = R.layout.ua_activity_preference_center;
    public static int ua_contact_channel_dialog_input = R.layout.ua_contact_channel_dialog_input;
    public static int ua_fragment_preference_center = R.layout.ua_fragment_preference_center;
    public static int ua_include_preference_center_error = R.layout.ua_include_preference_center_error;
    public static int ua_include_preference_center_list = R.layout.ua_include_preference_center_list;
    public static int ua_include_preference_center_loading = R.layout.ua_include_preference_center_loading;
    public static int ua_item_alert = R.layout.ua_item_alert;
    public static int ua_item_chips = R.layout.ua_item_chips;
    public static int ua_item_contact_management = R.layout.ua_item_contact_management;
    public static int ua_item_contact_management_empty = R.layout.ua_item_contact_management_empty;
    public static int ua_item_contact_management_list = R.layout.ua_item_contact_management_list;
    public static int ua_item_contact_management_list_item = R.layout.ua_item_contact_management_list_item;
    public static int ua_item_preference = R.layout.ua_item_preference;
    public static int ua_item_preference_contact_subscription_group = R.layout.ua_item_preference_contact_subscription_group;
    public static int ua_item_preference_description = R.layout.ua_item_preference_description;
    public static int ua_item_preference_section = R.layout.ua_item_preference_section;
    public static int ua_item_preference_section_break = R.layout.ua_item_preference_section_break;
    public static int ua_item_preference_widget_switch = R.layout.ua_item_preference_widget_switch;
}
