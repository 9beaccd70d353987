/*
 * Holds seventeen int view ids for banner, fullscreen, html and modal layouts under the ua_iam_
 * prefix, as public static fields looked up by name.
 */
package unnamed;

public final class IamViewIds {
    /**
     * The fields are not final, so any code can reassign them and later lookups read the new
     * value; the values run consecutively, each one above the last.
     */
    public static int ua_iam_banner_bottom = 2131427592;
    public static int ua_iam_banner_button = 2131427593;
    public static int ua_iam_banner_content_left_media = 2131427594;
    public static int ua_iam_banner_content_right_media = 2131427595;
    public static int ua_iam_banner_top = 2131427596;
    public static int ua_iam_fullscreen_button = 2131427597;
    public static int ua_iam_fullscreen_header_body_media = 2131427598;
    public static int ua_iam_fullscreen_header_media_body = 2131427599;
    public static int ua_iam_fullscreen_media_header_body = 2131427600;
    public static int ua_iam_html = 2131427601;
    public static int ua_iam_html_fullscreen = 2131427602;
    public static int ua_iam_modal = 2131427603;
    public static int ua_iam_modal_button = 2131427604;
    public static int ua_iam_modal_fullscreen = 2131427605;
    public static int ua_iam_modal_header_body_media = 2131427606;
    public static int ua_iam_modal_header_media_body = 2131427607;
    public static int ua_iam_modal_media_header_body = 2131427608;
}
