/*
 * Holds int values for named view elements, grouped by name into general screen parts, opt-in list
 * parts and preference widget parts. The fields are public, static and not final, so any code can
 * reassign them.
 */
package unnamed;

public final class UaViewIds {

    public static int country_picker_input = 2131231014;
    public static int country_picker_text = 2131231015;
    public static int error = 2131231141;
    public static int error_button = 2131231142;
    public static int error_image = 2131231143;
    public static int error_text = 2131231144;
    public static int footer = 2131231195;
    public static int fragment_container = 2131231206;
    public static int list = 2131231343;
    public static int loading = 2131231352;
    public static int progress = 2131231623;
    public static int text_input = 2131231937;
    /**
     * Unlike the other fields, this one copies R.id.toolbar rather than holding a literal, so it
     * always matches that value.
     */
    public static int toolbar = R.id.toolbar;
    public static int ua_optin_chips = 2131232001;
    public static int ua_optin_empty_label = 2131232002;
    public static int ua_optin_list = 2131232003;
    public static int ua_optin_list_item_delete = 2131232004;
    public static int ua_optin_list_item_icon = 2131232005;
    public static int ua_optin_list_item_info = 2131232006;
    public static int ua_optin_list_item_pending = 2131232007;
    public static int ua_optin_list_item_resend = 2131232008;
    public static int ua_optin_list_item_text = 2131232009;
    public static int ua_pref_button = 2131232010;
    public static int ua_pref_chip = 2131232011;
    public static int ua_pref_chip_group = 2131232012;
    public static int ua_pref_description = 2131232013;
    public static int ua_pref_icon = 2131232014;
    public static int ua_pref_title = 2131232015;
    public static int ua_pref_widget = 2131232016;
    public static int ua_pref_widget_switch = 2131232017;
}
