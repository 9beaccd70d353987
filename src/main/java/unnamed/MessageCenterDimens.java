/*
 * Holds nineteen named integer values for message-center list and item sizes, one public static
 * field per name, so code can refer to each value by its name. The values run consecutively in
 * declaration order.
 */
package unnamed;

public final class MessageCenterDimens {
   /**
    * The fields are static but not final, so they are not compile-time constants; callers read the
    * current value at run time, and any assignment changes it for every reader.
    */
   public static int message_center_list_pane_width = 2131100304;
   public static int message_center_message_pane_width = 2131100305;
   public static int message_item_checkable_icon_size = 2131100306;
   public static int message_item_checkable_no_thumbnail_size = 2131100307;
   public static int message_item_divider_inset_end = 2131100308;
   public static int message_item_divider_inset_start = 2131100309;
   public static int message_item_text_vertical_gap = 2131100310;
   public static int message_item_thumbnail_height = 2131100311;
   public static int message_item_thumbnail_margin_start = 2131100312;
   public static int message_item_thumbnail_width = 2131100313;
   public static int message_item_unread_indicator_offset = 2131100314;
   public static int message_item_unread_indicator_offset_half = 2131100315;
   public static int message_item_unread_indicator_offset_negative = 2131100316;
   public static int message_item_unread_indicator_size = 2131100317;
   public static int message_list_item_spacing_bottom = 2131100318;
   public static int message_list_item_spacing_middle = 2131100319;
   public static int message_list_item_spacing_top = 2131100320;
   public static int message_list_scrollbar_size = 2131100321;
   public static int message_list_vertical_divider_size = 2131100322;
}
