/*
 * Holds named integer values for dimension lookups, grouped by name prefix: alpha levels, tooltip
 * sizes, and a long run of abc_ entries. All but one are literal hexadecimal constants.
 * abc_action_bar_content_inset_material instead copies R.dimen when the class initializes. Every
 * field is public, static and non-final, so callers read the current value at run time and any
 * code can reassign it.
 */
package unnamed;

/**
 * No constructor is declared, so the implicit public one exists even though every member is
 * static.
 */
public final class DimenResources {
    /**
     * Because these fields are not final, they are not constant expressions and cannot be used as
     * switch case labels; compare them with if statements instead. Dark and light variants sit one
     * apart, e.g. 0x7f06009d and 0x7f06009e here.
     */
    public static int disabled_alpha_material_dark = 0x7f06009d;
    public static int disabled_alpha_material_light = 0x7f06009e;
    /**
     * The highlight trio takes three consecutive values with colored first. The sequence then
     * jumps from 0x7f0600ad to 0x7f0600b0 before the hint entries, so this block is not one dense
     * range.
     */
    public static int highlight_alpha_material_colored = 0x7f0600ab;
    public static int highlight_alpha_material_dark = 0x7f0600ac;
    public static int highlight_alpha_material_light = 0x7f0600ad;
    public static int hint_alpha_material_dark = 0x7f0600b0;
    public static int hint_alpha_material_light = 0x7f0600b1;
    public static int hint_pressed_alpha_material_dark = 0x7f0600b2;
    public static int hint_pressed_alpha_material_light = 0x7f0600b3;
    /**
     * The tooltip entries run from 0x7f0603d6 to 0x7f0603dd: eight consecutive values, rising in
     * the same order as the field names sort alphabetically.
     */
    public static int tooltip_corner_radius = 0x7f0603d6;
    public static int tooltip_horizontal_padding = 0x7f0603d7;
    public static int tooltip_margin = 0x7f0603d8;
    public static int tooltip_precise_anchor_extra_offset = 0x7f0603d9;
    public static int tooltip_precise_anchor_threshold = 0x7f0603da;
    public static int tooltip_vertical_padding = 0x7f0603db;
    public static int tooltip_y_offset_non_touch = 0x7f0603dc;
    public static int tooltip_y_offset_touch = 0x7f0603dd;

    /**
     * This is the only field not given a literal. It holds whatever
     * R.dimen.abc_action_bar_content_inset_material contains when this class initializes, so it
     * follows that field rather than a fixed number.
     */
    public static int abc_action_bar_content_inset_material = R.dimen.abc_action_bar_content_inset_material;
    /**
     * From here, each abc_ field is exactly one more than the line above. The run covers
     * 0x7f060001 through 0x7f060050, eighty entries ordered by name.
     */
    public static int abc_action_bar_content_inset_with_nav = 0x7f060001;
    public static int abc_action_bar_default_height_material = 0x7f060002;
    public static int abc_action_bar_default_padding_end_material = 0x7f060003;
    public static int abc_action_bar_default_padding_start_material = 0x7f060004;
    public static int abc_action_bar_elevation_material = 0x7f060005;
    public static int abc_action_bar_icon_vertical_padding_material = 0x7f060006;
    public static int abc_action_bar_overflow_padding_end_material = 0x7f060007;
    public static int abc_action_bar_overflow_padding_start_material = 0x7f060008;
    public static int abc_action_bar_stacked_max_height = 0x7f060009;
    public static int abc_action_bar_stacked_tab_max_width = 0x7f06000a;
    public static int abc_action_bar_subtitle_bottom_margin_material = 0x7f06000b;
    public static int abc_action_bar_subtitle_top_margin_material = 0x7f06000c;
    public static int abc_action_button_min_height_material = 0x7f06000d;
    public static int abc_action_button_min_width_material = 0x7f06000e;
    public static int abc_action_button_min_width_overflow_material = 0x7f06000f;
    public static int abc_alert_dialog_button_bar_height = 0x7f060010;
    public static int abc_alert_dialog_button_dimen = 0x7f060011;
    public static int abc_button_inset_horizontal_material = 0x7f060012;
    public static int abc_button_inset_vertical_material = 0x7f060013;
    public static int abc_button_padding_horizontal_material = 0x7f060014;
    public static int abc_button_padding_vertical_material = 0x7f060015;
    public static int abc_cascading_menus_min_smallest_width = 0x7f060016;
    public static int abc_config_prefDialogWidth = 0x7f060017;
    public static int abc_control_corner_material = 0x7f060018;
    public static int abc_control_inset_material = 0x7f060019;
    public static int abc_control_padding_material = 0x7f06001a;
    public static int abc_dialog_corner_radius_material = 0x7f06001b;
    public static int abc_dialog_fixed_height_major = 0x7f06001c;
    public static int abc_dialog_fixed_height_minor = 0x7f06001d;
    public static int abc_dialog_fixed_width_major = 0x7f06001e;
    public static int abc_dialog_fixed_width_minor = 0x7f06001f;
    public static int abc_dialog_list_padding_bottom_no_buttons = 0x7f060020;
    public static int abc_dialog_list_padding_top_no_title = 0x7f060021;
    public static int abc_dialog_min_width_major = 0x7f060022;
    public static int abc_dialog_min_width_minor = 0x7f060023;
    public static int abc_dialog_padding_material = 0x7f060024;
    public static int abc_dialog_padding_top_material = 0x7f060025;
    public static int abc_dialog_title_divider_material = 0x7f060026;
    /**
     * These abc_ alpha pair values, 0x7f060027 and 0x7f060028, are distinct from the unprefixed
     * disabled_alpha_material pair at 0x7f06009d and 0x7f06009e.
     */
    public static int abc_disabled_alpha_material_dark = 0x7f060027;
    public static int abc_disabled_alpha_material_light = 0x7f060028;
    public static int abc_dropdownitem_icon_width = 0x7f060029;
    public static int abc_dropdownitem_text_padding_left = 0x7f06002a;
    public static int abc_dropdownitem_text_padding_right = 0x7f06002b;
    public static int abc_edit_text_inset_bottom_material = 0x7f06002c;
    public static int abc_edit_text_inset_horizontal_material = 0x7f06002d;
    public static int abc_edit_text_inset_top_material = 0x7f06002e;
    public static int abc_floating_window_z = 0x7f06002f;
    public static int abc_list_item_height_large_material = 0x7f060030;
    public static int abc_list_item_height_material = 0x7f060031;
    public static int abc_list_item_height_small_material = 0x7f060032;
    public static int abc_list_item_padding_horizontal_material = 0x7f060033;
    public static int abc_panel_menu_list_width = 0x7f060034;
    public static int abc_progress_bar_height_material = 0x7f060035;
    public static int abc_search_view_preferred_height = 0x7f060036;
    public static int abc_search_view_preferred_width = 0x7f060037;
    public static int abc_seekbar_track_background_height_material = 0x7f060038;
    public static int abc_seekbar_track_progress_height_material = 0x7f060039;
    public static int abc_select_dialog_padding_start_material = 0x7f06003a;
    public static int abc_star_big = 0x7f06003b;
    public static int abc_star_medium = 0x7f06003c;
    public static int abc_star_small = 0x7f06003d;
    public static int abc_switch_padding = 0x7f06003e;
    /**
     * The text size entries fill 0x7f06003f to 0x7f060050, the tail of the consecutive abc_ run.
     */
    public static int abc_text_size_body_1_material = 0x7f06003f;
    public static int abc_text_size_body_2_material = 0x7f060040;
    public static int abc_text_size_button_material = 0x7f060041;
    public static int abc_text_size_caption_material = 0x7f060042;
    public static int abc_text_size_display_1_material = 0x7f060043;
    public static int abc_text_size_display_2_material = 0x7f060044;
    public static int abc_text_size_display_3_material = 0x7f060045;
    public static int abc_text_size_display_4_material = 0x7f060046;
    public static int abc_text_size_headline_material = 0x7f060047;
    public static int abc_text_size_large_material = 0x7f060048;
    public static int abc_text_size_medium_material = 0x7f060049;
    public static int abc_text_size_menu_header_material = 0x7f06004a;
    public static int abc_text_size_menu_material = 0x7f06004b;
    public static int abc_text_size_small_material = 0x7f06004c;
    public static int abc_text_size_subhead_material = 0x7f06004d;
    public static int abc_text_size_subtitle_material_toolbar = 0x7f06004e;
    public static int abc_text_size_title_material = 0x7f06004f;
    public static int abc_text_size_title_material_toolbar = 0x7f060050;
}
