/*
 * Holds named int values for dimension entries, one public static field per name, so other code
 * can refer to them through this class. The first field and the block at the end are copied from
 * R.dimen when the class is initialized, and the rest are written out as hexadecimal literals. No
 * field is final, so each read goes to the field at run time instead of being inlined as a
 * constant, and any code may assign a new value.
 */
package unnamed;

/**
 * Every field is shared across the whole process: a value written by one caller is what all later
 * readers see, because nothing here resets it.
 */
public final class DimenIds {
    /**
     * Unlike its neighbours this one is read from R.dimen, not written as a literal, so its value
     * follows R.dimen and is not tied to the hexadecimal sequence that starts on the next line.
     */
    public static int abc_action_bar_content_inset_material = R.dimen.abc_action_bar_content_inset_material;
    /**
     * The literals from here down to tooltip_y_offset_touch rise with each field in source order
     * and all begin with 0x7f06; a literal placed out of that order would still compile, so the
     * ordering is kept only by hand.
     */
    public static int abc_action_bar_content_inset_with_nav = 0x7f060001;
    public static int abc_action_bar_default_height_material = 0x7f060002;
    public static int abc_action_bar_default_padding_end_material = 0x7f060003;
    public static int abc_action_bar_default_padding_start_material = 0x7f060004;
    public static int abc_action_bar_elevation_material = 0x7f060005;

    /**
     * From 0x7f060001 to 0x7f060010 the values are consecutive, one step per field, with none
     * skipped.
     */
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

    /**
     * 0x7f060011 is skipped between abc_alert_dialog_button_bar_height and this field, so a value
     * cannot be worked out from a field's position plus a base.
     */
    public static int abc_button_inset_horizontal_material = 0x7f060012;

    public static int abc_button_inset_vertical_material = 0x7f060013;

    public static int abc_button_padding_horizontal_material = 0x7f060014;

    public static int abc_button_padding_vertical_material = 0x7f060015;

    public static int abc_cascading_menus_min_smallest_width = 0x7f060016;

    public static int abc_config_prefDialogWidth = 0x7f060017;

    public static int abc_control_corner_material = 0x7f060018;

    public static int abc_control_inset_material = 0x7f060019;

    public static int abc_control_padding_material = 0x7f06001a;

    /**
     * 0x7f06001b is skipped before this field, the second gap in the abc_ run.
     */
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

    public static int abc_disabled_alpha_material_dark = 0x7f060027;

    public static int abc_disabled_alpha_material_light = 0x7f060028;

    public static int abc_dropdownitem_icon_width = 0x7f060029;

    public static int abc_dropdownitem_text_padding_left = 0x7f06002a;

    public static int abc_dropdownitem_text_padding_right = 0x7f06002b;

    public static int abc_edit_text_inset_bottom_material = 0x7f06002c;

    public static int abc_edit_text_inset_horizontal_material = 0x7f06002d;

    public static int abc_edit_text_inset_top_material = 0x7f06002e;

    public static int abc_floating_window_z = 0x7f06002f;

    /**
     * Three values, 0x7f060030 through 0x7f060032, are absent between abc_floating_window_z and
     * this field.
     */
    public static int abc_list_item_padding_horizontal_material = 0x7f060033;

    public static int abc_panel_menu_list_width = 0x7f060034;

    public static int abc_progress_bar_height_material = 0x7f060035;

    public static int abc_search_view_preferred_height = 0x7f060036;

    public static int abc_search_view_preferred_width = 0x7f060037;

    public static int abc_seekbar_track_background_height_material = 0x7f060038;

    public static int abc_seekbar_track_progress_height_material = 0x7f060039;

    public static int abc_select_dialog_padding_start_material = 0x7f06003a;

    /**
     * 0x7f06003b to 0x7f06003d are absent here, a gap of three after
     * abc_select_dialog_padding_start_material.
     */
    public static int abc_switch_padding = 0x7f06003e;

    /**
     * abc_text_size_body_1_material through abc_text_size_title_material_toolbar run without a
     * break from 0x7f06003f to 0x7f060050, eighteen fields on eighteen consecutive values.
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

    /**
     * The jump from 0x7f060050 to 0x7f06005c leaves eleven values, 0x7f060051 through 0x7f06005b,
     * unused between the abc_ text sizes and this field.
     */
    public static int circular_progress_border = 0x7f06005c;

    /**
     * The five compat_ fields take 0x7f06005f to 0x7f060063 in a row, after a two-value gap
     * following circular_progress_border.
     */
    public static int compat_button_inset_horizontal_material = 0x7f06005f;

    public static int compat_button_inset_vertical_material = 0x7f060060;

    public static int compat_button_padding_horizontal_material = 0x7f060061;

    public static int compat_button_padding_vertical_material = 0x7f060062;

    public static int compat_control_corner_material = 0x7f060063;

    /**
     * After compat_control_corner_material the next value is 0x7f06009d, so 0x7f060064 through
     * 0x7f06009c, fifty-seven values, have no field in this class.
     */
    public static int disabled_alpha_material_dark = 0x7f06009d;

    public static int disabled_alpha_material_light = 0x7f06009e;

    /**
     * The three fastscroll_ fields sit at 0x7f0600a1 to 0x7f0600a3, after 0x7f06009f and
     * 0x7f0600a0 are skipped.
     */
    public static int fastscroll_default_thickness = 0x7f0600a1;

    public static int fastscroll_margin = 0x7f0600a2;

    public static int fastscroll_minimum_range = 0x7f0600a3;

    /**
     * The highlight_ trio at 0x7f0600ab to 0x7f0600ad follows a gap of seven values, 0x7f0600a4
     * through 0x7f0600aa.
     */
    public static int highlight_alpha_material_colored = 0x7f0600ab;

    public static int highlight_alpha_material_dark = 0x7f0600ac;

    public static int highlight_alpha_material_light = 0x7f0600ad;

    /**
     * The hint_ fields resume at 0x7f0600b0 after two skipped values, and these four plus the
     * three item_touch_helper_ fields run unbroken to 0x7f0600b6.
     */
    public static int hint_alpha_material_dark = 0x7f0600b0;

    public static int hint_alpha_material_light = 0x7f0600b1;

    public static int hint_pressed_alpha_material_dark = 0x7f0600b2;

    public static int hint_pressed_alpha_material_light = 0x7f0600b3;

    public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f0600b4;

    public static int item_touch_helper_swipe_escape_max_velocity = 0x7f0600b5;

    public static int item_touch_helper_swipe_escape_velocity = 0x7f0600b6;

    /**
     * The md_ group is the longest unbroken run: thirty-six fields from md_action_corner_radius to
     * md_title_textsize on 0x7f06026c to 0x7f06028f, reached after 437 unused values, 0x7f0600b7
     * through 0x7f06026b.
     */
    public static int md_action_corner_radius = 0x7f06026c;

    public static int md_bg_corner_radius = 0x7f06026d;

    public static int md_button_frame_vertical_padding = 0x7f06026e;

    public static int md_button_height = 0x7f06026f;

    public static int md_button_inset_horizontal = 0x7f060270;

    public static int md_button_inset_vertical = 0x7f060271;

    public static int md_button_min_width = 0x7f060272;

    public static int md_button_padding_frame_side = 0x7f060273;

    public static int md_button_padding_horizontal = 0x7f060274;

    public static int md_button_padding_horizontal_internalexternal = 0x7f060275;

    public static int md_button_padding_vertical = 0x7f060276;

    public static int md_button_textpadding_horizontal = 0x7f060277;

    public static int md_button_textsize = 0x7f060278;

    public static int md_content_padding_bottom = 0x7f060279;

    public static int md_content_padding_top = 0x7f06027a;

    public static int md_content_textsize = 0x7f06027b;

    public static int md_dialog_frame_margin = 0x7f06027c;

    public static int md_dialog_horizontal_margin = 0x7f06027d;

    public static int md_dialog_max_width = 0x7f06027e;

    public static int md_dialog_vertical_margin = 0x7f06027f;

    public static int md_divider_height = 0x7f060280;

    public static int md_icon_margin = 0x7f060281;

    public static int md_icon_max_size = 0x7f060282;

    public static int md_listitem_control_margin = 0x7f060283;

    public static int md_listitem_height = 0x7f060284;

    public static int md_listitem_margin_left = 0x7f060285;

    public static int md_listitem_textsize = 0x7f060286;

    public static int md_listitem_vertical_margin = 0x7f060287;

    public static int md_listitem_vertical_margin_choice = 0x7f060288;

    public static int md_neutral_button_margin = 0x7f060289;

    public static int md_notitle_vertical_padding = 0x7f06028a;

    public static int md_notitle_vertical_padding_more = 0x7f06028b;

    public static int md_simplelistitem_padding_top = 0x7f06028c;

    public static int md_title_frame_margin_bottom = 0x7f06028d;

    public static int md_title_frame_margin_bottom_less = 0x7f06028e;

    public static int md_title_textsize = 0x7f06028f;

    /**
     * The fifteen notification_ fields take 0x7f060371 to 0x7f06037f in a row, after the gap that
     * follows md_title_textsize.
     */
    public static int notification_action_icon_size = 0x7f060371;

    public static int notification_action_text_size = 0x7f060372;

    public static int notification_big_circle_margin = 0x7f060373;

    public static int notification_content_margin_start = 0x7f060374;

    public static int notification_large_icon_height = 0x7f060375;

    public static int notification_large_icon_width = 0x7f060376;

    public static int notification_main_column_padding_top = 0x7f060377;

    public static int notification_media_narrow_margin = 0x7f060378;

    public static int notification_right_icon_size = 0x7f060379;

    public static int notification_right_side_padding_top = 0x7f06037a;

    public static int notification_small_icon_background_padding = 0x7f06037b;

    public static int notification_small_icon_size_as_large = 0x7f06037c;

    public static int notification_subtext_size = 0x7f06037d;

    public static int notification_top_pad = 0x7f06037e;

    public static int notification_top_pad_large_text = 0x7f06037f;

    /**
     * The eight tooltip_ fields close the literal block on consecutive values 0x7f0603d6 to
     * 0x7f0603dd.
     */
    public static int tooltip_corner_radius = 0x7f0603d6;

    public static int tooltip_horizontal_padding = 0x7f0603d7;

    public static int tooltip_margin = 0x7f0603d8;

    public static int tooltip_precise_anchor_extra_offset = 0x7f0603d9;

    public static int tooltip_precise_anchor_threshold = 0x7f0603da;

    public static int tooltip_vertical_padding = 0x7f0603db;

    public static int tooltip_y_offset_non_touch = 0x7f0603dc;

    public static int tooltip_y_offset_touch = 0x7f0603dd;

    // Dimensions that the code reads from this class beside the numeric ones above, copied from R.dimen.
    public static int question_body_text_size = R.dimen.question_body_text_size;
    /**
     * Each field in this block has the same name as the R.dimen field it reads, and R.dimen is
     * read once, when this class initializes; a later write to this copy does not reach R.dimen,
     * and a later change on the R.dimen side does not reach this copy.
     */
    public static int recycler_drag_handle_width = R.dimen.recycler_drag_handle_width;
    public static int recycler_max_item_height = R.dimen.recycler_max_item_height;
    public static int cot_target_inner_radius = R.dimen.cot_target_inner_radius;
    public static int cot_target_outer_stroke_width = R.dimen.cot_target_outer_stroke_width;
    public static int default_dash_stroke_width = R.dimen.default_dash_stroke_width;
    public static int fitb_cell_margin_right = R.dimen.fitb_cell_margin_right;
    public static int fitb_cell_padding_horizontal = R.dimen.fitb_cell_padding_horizontal;
    public static int fitb_cell_padding_left_icon = R.dimen.fitb_cell_padding_left_icon;
    public static int fitb_cell_padding_vertical = R.dimen.fitb_cell_padding_vertical;
    public static int fitb_cell_width = R.dimen.fitb_cell_width;
    public static int matching_text_left_padding = R.dimen.matching_text_left_padding;
    public static int multiple_choice_answer_section_side_padding = R.dimen.multiple_choice_answer_section_side_padding;
    public static int multiple_choice_option_bottom_margin = R.dimen.multiple_choice_option_bottom_margin;
    public static int multiple_choice_option_height = R.dimen.multiple_choice_option_height;
    /**
     * Unlike the literal block these entries are not kept in ascending order, and their order does
     * not affect any value, since each copy reads only its own R.dimen field.
     */
    public static int pages_default_line_spacing_extra = R.dimen.pages_default_line_spacing_extra;
    public static int pages_h1_line_spacing_extra = R.dimen.pages_h1_line_spacing_extra;
    public static int pages_h2_line_spacing_extra = R.dimen.pages_h2_line_spacing_extra;
    public static int pages_h3_line_spacing_extra = R.dimen.pages_h3_line_spacing_extra;
    public static int pages_table_cell_padding = R.dimen.pages_table_cell_padding;
    public static int pages_table_row_margin = R.dimen.pages_table_row_margin;
    public static int pages_view_margin = R.dimen.pages_view_margin;
    public static int question_image_height = R.dimen.question_image_height;
    public static int text_answer_section_side_margin = R.dimen.text_answer_section_side_margin;
    public static int text_answer_section_text_bottom_margin = R.dimen.text_answer_section_text_bottom_margin;
    public static int thick_dash_stroke_width = R.dimen.thick_dash_stroke_width;
}
