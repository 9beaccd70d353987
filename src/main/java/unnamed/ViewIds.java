package unnamed;

/**
 * View ids that must match the ids views carry in the layouts, or a lookup by id finds nothing.
 * The fields are public static and not final, so they are not compile-time constants: they cannot
 * be used as switch case labels, and code reads whatever value a field holds at run time.
 */
public final class ViewIds {
  public static int app_bar_layout = 2131230851;

  public static int checkable = 2131230952;

  public static int checkable_thumbnail_container = 2131230953;

  public static int collapse_toolbar = 2131230980;

  public static int delete = 2131231044;

  public static int delete_all = 2131231046;

  public static int delete_button = 2131231047;

  public static int edit_bar_top_divider = 2131231114;

  public static int edit_items_flow = 2131231115;

  public static int edit_mode_controls = 2131231116;

  public static int empty = 2131231126;

  public static int empty_message = 2131231129;

  public static int enter_edit_mode = 2131231140;

  public static int error = 2131231141;

  public static int error_button = 2131231142;

  public static int error_image = 2131231143;

  public static int error_text = 2131231144;

  public static int flow = 2131231194;

  public static int leave_edit_mode = 2131231334;

  public static int list = 2131231343;

  public static int list_container = 2131231345;

  public static int list_empty = 2131231346;

  public static int list_refresh = 2131231348;

  public static int list_vertical_divider = 2131231349;

  public static int loading = 2131231352;

  public static int mark_all_read = 2131231377;

  public static int mark_read_button = 2131231378;

  public static int message = 2131231431;

  public static int message_center_sliding_pane_layout = 2131231432;

  public static int message_item_root = 2131231433;

  public static int message_list_pane = 2131231434;

  public static int message_list_pane_container = 2131231435;

  public static int message_pane = 2131231436;

  public static int primaryText = 2131231619;

  public static int progress = 2131231623;

  public static int refresh = 2131231695;

  public static int root = 2131231726;

  public static int secondaryText = 2131231761;

  public static int select_all_button = 2131231770;

  public static int tertiaryText = 2131231918;

  public static int thumbnail = 2131231953;

  public static int toolbar = 2131231962;

  public static int unread_container = 2131232023;

  public static int unread_indicator = 2131232024;
}
