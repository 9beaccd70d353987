package unnamed;

/**
 * Drawable resource ids. The fields are not final, so callers read them at run time instead of
 * having the values inlined at compile time.
 */
public final class DrawableIds {

    public static int ic_call_answer=0x7f0700df;

    public static int ic_call_answer_low=0x7f0700e0;

    public static int ic_call_answer_video=0x7f0700e1;

    public static int ic_call_answer_video_low=0x7f0700e2;

    public static int ic_call_decline=0x7f0700e3;

    public static int ic_call_decline_low=0x7f0700e4;

    public static int notification_action_background=0x7f0701c9;

    public static int notification_bg=0x7f0701ca;

    public static int notification_bg_low=0x7f0701cb;

    public static int notification_bg_low_normal=0x7f0701cc;

    public static int notification_bg_low_pressed=0x7f0701cd;

    public static int notification_bg_normal=0x7f0701ce;

    public static int notification_bg_normal_pressed=0x7f0701cf;

    public static int notification_icon_background=0x7f0701d1;

    public static int notification_oversize_large_icon_bg=0x7f0701d2;

    public static int notification_template_icon_bg=0x7f0701d3;

    public static int notification_template_icon_low_bg=0x7f0701d4;

    public static int notification_tile_bg=0x7f0701d5;

    public static int notify_panel_notification_icon_bg=0x7f0701d6;
}
