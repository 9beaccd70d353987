/*
 * Table of named integer ids, one public static int field per name, grouped by prefix:
 * accessibility actions, custom accessibility actions 0 to 31, action and notification layout
 * parts, and tag keys. The fields are not final, so they are not compile-time constants: code
 * reading them gets the current value, which any class can reassign, and they cannot serve as
 * switch case labels.
 */
package unnamed;

public final class CoreViewIds {
    /**
     * accessibility_action_clickable_span holds the lowest value in the table, 2131230737, one
     * below accessibility_custom_action_0.
     */
    public static int accessibility_action_clickable_span = 2131230737;

    /**
     * Values rise with the names in plain string order, not numeric order. That is why
     * accessibility_custom_action_10 (2131230740) comes right after accessibility_custom_action_1
     * (2131230739) and before accessibility_custom_action_2 (2131230750).
     */
    public static int accessibility_custom_action_0 = 2131230738;

    public static int accessibility_custom_action_1 = 2131230739;

    public static int accessibility_custom_action_10 = 2131230740;

    public static int accessibility_custom_action_11 = 2131230741;

    public static int accessibility_custom_action_12 = 2131230742;

    public static int accessibility_custom_action_13 = 2131230743;

    public static int accessibility_custom_action_14 = 2131230744;

    public static int accessibility_custom_action_15 = 2131230745;

    public static int accessibility_custom_action_16 = 2131230746;

    public static int accessibility_custom_action_17 = 2131230747;

    public static int accessibility_custom_action_18 = 2131230748;

    public static int accessibility_custom_action_19 = 2131230749;

    /**
     * accessibility_custom_action_2 sits eleven ids past accessibility_custom_action_1 because the
     * ten names _10 through _19 sort between them.
     */
    public static int accessibility_custom_action_2 = 2131230750;

    public static int accessibility_custom_action_20 = 2131230751;

    public static int accessibility_custom_action_21 = 2131230752;

    public static int accessibility_custom_action_22 = 2131230753;

    public static int accessibility_custom_action_23 = 2131230754;

    public static int accessibility_custom_action_24 = 2131230755;

    public static int accessibility_custom_action_25 = 2131230756;

    public static int accessibility_custom_action_26 = 2131230757;

    public static int accessibility_custom_action_27 = 2131230758;

    public static int accessibility_custom_action_28 = 2131230759;

    public static int accessibility_custom_action_29 = 2131230760;

    public static int accessibility_custom_action_3 = 2131230761;

    public static int accessibility_custom_action_30 = 2131230762;

    public static int accessibility_custom_action_31 = 2131230763;

    public static int accessibility_custom_action_4 = 2131230764;

    public static int accessibility_custom_action_5 = 2131230765;

    public static int accessibility_custom_action_6 = 2131230766;

    public static int accessibility_custom_action_7 = 2131230767;

    public static int accessibility_custom_action_8 = 2131230768;

    public static int accessibility_custom_action_9 = 2131230769;

    /**
     * The ids are not contiguous across groups: after accessibility_custom_action_9 at 2131230769,
     * the next value here is 2131230785, a gap of 16.
     */
    public static int action_container = 2131230785;

    public static int action_divider = 2131230787;

    public static int action_image = 2131230789;

    public static int action_text = 2131230808;

    public static int actions = 2131230815;

    public static int async = 2131230865;

    public static int blocking = 2131230901;

    public static int chronometer = 2131230961;

    public static int dialog_button = 2131231056;

    public static int edit_text_id = 2131231118;

    public static int forever = 2131231198;

    public static int hide_ime_id = 2131231255;

    public static int icon = 2131231274;

    public static int icon_group = 2131231276;

    public static int info = 2131231301;

    public static int italic = 2131231312;

    /**
     * line1 and line3 are consecutive ids, 2131231339 and 2131231340; this table has no line2
     * field.
     */
    public static int line1 = 2131231339;

    public static int line3 = 2131231340;

    public static int normal = 2131231526;

    public static int notification_background = 2131231531;

    public static int notification_main_column = 2131231532;

    public static int notification_main_column_container = 2131231533;

    public static int right_icon = 2131231724;

    public static int right_side = 2131231725;

    /**
     * The thirteen tag_ fields run without gaps from 2131231898 to 2131231910.
     */
    public static int tag_accessibility_actions = 2131231898;

    public static int tag_accessibility_clickable_spans = 2131231899;

    public static int tag_accessibility_heading = 2131231900;

    public static int tag_accessibility_pane_title = 2131231901;

    public static int tag_on_apply_window_listener = 2131231902;

    public static int tag_on_receive_content_listener = 2131231903;

    public static int tag_on_receive_content_mime_types = 2131231904;

    public static int tag_screen_reader_focusable = 2131231905;

    public static int tag_state_description = 2131231906;

    public static int tag_transition_group = 2131231907;

    public static int tag_unhandled_key_event_manager = 2131231908;

    public static int tag_unhandled_key_listeners = 2131231909;

    public static int tag_window_insets_animation_callback = 2131231910;

    /**
     * text and text2 are adjacent at 2131231925 and 2131231926, while time and title differ by 3.
     */
    public static int text = 2131231925;

    public static int text2 = 2131231926;

    public static int time = 2131231954;

    public static int title = 2131231957;
}
