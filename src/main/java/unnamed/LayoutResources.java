/*
 * Holds layout identifiers as public static non-final ints. Most fields copy the matching R.layout
 * value when the class initializes, so they follow that class. The last four instead hold literal
 * hexadecimal values.
 */
package unnamed;

public final class LayoutResources {
    /**
     * Like every field here, this one is non-final: it is read at run time, can be reassigned by
     * any code, and is not a constant expression, so it cannot be used as a switch case label.
     */
    public static int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;

    public static int abc_action_bar_up_container = R.layout.abc_action_bar_up_container;

    public static int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;

    public static int abc_action_menu_layout = R.layout.abc_action_menu_layout;

    public static int abc_action_mode_bar = R.layout.abc_action_mode_bar;

    public static int abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;

    public static int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;

    public static int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;

    public static int abc_alert_dialog_button_bar_material = R.layout.abc_alert_dialog_button_bar_material;

    public static int abc_alert_dialog_material = R.layout.abc_alert_dialog_material;

    public static int abc_alert_dialog_title_material = R.layout.abc_alert_dialog_title_material;

    public static int abc_cascading_menu_item_layout = R.layout.abc_cascading_menu_item_layout;

    public static int abc_dialog_title_material = R.layout.abc_dialog_title_material;

    public static int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;

    public static int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;

    public static int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;

    public static int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;

    public static int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;

    public static int abc_popup_menu_header_item_layout = R.layout.abc_popup_menu_header_item_layout;

    public static int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;

    public static int abc_screen_content_include = R.layout.abc_screen_content_include;

    public static int abc_screen_simple = R.layout.abc_screen_simple;

    public static int abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;

    public static int abc_screen_toolbar = R.layout.abc_screen_toolbar;

    public static int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;

    public static int abc_search_view = R.layout.abc_search_view;

    public static int abc_select_dialog_material = R.layout.abc_select_dialog_material;

    public static int abc_tooltip = R.layout.abc_tooltip;

    /**
     * From here on, the values are literals rather than R.layout copies, so they do not follow
     * R.layout. The select_dialog entries are consecutive from 0x7f0b00f0 to 0x7f0b00f2, then
     * support_simple_spinner_dropdown_item jumps to 0x7f0b00f9.
     */
    public static int select_dialog_item_material = 0x7f0b00f0;

    public static int select_dialog_multichoice_material = 0x7f0b00f1;

    public static int select_dialog_singlechoice_material = 0x7f0b00f2;

    public static int support_simple_spinner_dropdown_item = 0x7f0b00f9;
}
