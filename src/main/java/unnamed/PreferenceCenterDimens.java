/*
 * Exposes R.dimen ids as static ints, copied when the class initializes. The fields are not final,
 * so they are not compile-time constants and cannot be used as switch case labels, and any
 * assignment elsewhere changes what all readers see.
 */
package unnamed;

public final class PreferenceCenterDimens {
    public static int ua_preference_center_subscription_type_chip_margin = R.dimen.ua_preference_center_subscription_type_chip_margin;
    public static int ua_preference_center_subscription_type_chip_min_height = R.dimen.ua_preference_center_subscription_type_chip_min_height;
    public static int ua_preference_center_subscription_type_chip_size = R.dimen.ua_preference_center_subscription_type_chip_size;
    public static int ua_preference_center_subscription_type_chip_stroke_focused_width = R.dimen.ua_preference_center_subscription_type_chip_stroke_focused_width;
    public static int ua_preference_center_subscription_type_chip_stroke_width = R.dimen.ua_preference_center_subscription_type_chip_stroke_width;
    public static int ua_preference_center_unlabeled_section_item_top_padding = R.dimen.ua_preference_center_unlabeled_section_item_top_padding;
}
