/*
 * Collects drawable resource ids as public static int fields. The first nineteen are written as
 * hexadecimal literals, and each field after them copies the R.drawable field of the same name.
 */
package unnamed;

/**
 * All fields are static and non-final, so they are not compile-time constants: they cannot serve
 * as switch case labels or annotation values, and the compiler does not inline them into other
 * classes, so readers get the value held when they run. Any code can also assign a new value,
 * which every later reader then sees.
 */
public final class DrawableIds {

    /**
     * These literal ids do not come from R; within this group they are distinct and rise in
     * declaration order.
     */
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

    /**
     * From here on, each field is assigned from R.drawable during class initialization, in
     * declaration order. The int is copied, so a later write to this field does not change
     * R.drawable, and a field keeps the value it copied at initialization.
     */
    public static int ace_feedback_star_empty = R.drawable.ace_feedback_star_empty;

    public static int ace_feedback_star_fill = R.drawable.ace_feedback_star_fill;

    public static int ace_logo = R.drawable.ace_logo;

    public static int archery = R.drawable.archery;

    public static int assigned_no = R.drawable.assigned_no;

    public static int assigned_yes = R.drawable.assigned_yes;

    public static int baseline_notifications_24 = R.drawable.baseline_notifications_24;

    public static int baseline_notifications_new_messages_24 = R.drawable.baseline_notifications_new_messages_24;

    public static int black_circle = R.drawable.black_circle;

    public static int blue_bottom_border = R.drawable.blue_bottom_border;

    public static int blue_circle = R.drawable.blue_circle;

    public static int blue_grey_circle = R.drawable.blue_grey_circle;

    public static int blue_rounded_rectangle = R.drawable.blue_rounded_rectangle;

    public static int blue_rounded_rectangle_outline = R.drawable.blue_rounded_rectangle_outline;

    public static int classroom_no = R.drawable.classroom_no;

    public static int classroom_yes = R.drawable.classroom_yes;

    public static int content_pay = R.drawable.content_pay;

    public static int course_lobby_join_code_background_drawable = R.drawable.course_lobby_join_code_background_drawable;

    public static int dark_toast_background = R.drawable.dark_toast_background;

    public static int divider = R.drawable.divider;

    public static int divider_dot = R.drawable.divider_dot;

    public static int downloaded_course_icon = R.drawable.downloaded_course_icon;

    public static int dragdrop_item_bg = R.drawable.dragdrop_item_bg;

    public static int emoji_bad = R.drawable.emoji_bad;

    public static int emoji_good = R.drawable.emoji_good;

    public static int emoji_great = R.drawable.emoji_great;

    public static int emoji_ok = R.drawable.emoji_ok;

    public static int emoji_terrible = R.drawable.emoji_terrible;

    public static int expired_sub = R.drawable.expired_sub;

    public static int files_download = R.drawable.files_download;

    public static int fitb_cell_answer_correct = R.drawable.fitb_cell_answer_correct;

    public static int fitb_cell_answer_incorrect = R.drawable.fitb_cell_answer_incorrect;

    public static int fitb_cell_answer_placeholder_bg = R.drawable.fitb_cell_answer_placeholder_bg;

    public static int fitb_cell_answer_placeholder_bg_selected = R.drawable.fitb_cell_answer_placeholder_bg_selected;

    public static int fitb_cell_answer_submitted = R.drawable.fitb_cell_answer_submitted;

    public static int floating_menu_background = R.drawable.floating_menu_background;

    public static int gradebook_no = R.drawable.gradebook_no;

    /**
     * Names in this group match their R.drawable sources one to one, so a name known on either
     * side finds the same id on the other.
     */
    public static int gradebook_yes = R.drawable.gradebook_yes;

    public static int hands_illustrations = R.drawable.hands_illustrations;

    public static int ic_ace = R.drawable.ic_ace;

    public static int ic_ace_greyscale = R.drawable.ic_ace_greyscale;

    public static int ic_ace_speaker = R.drawable.ic_ace_speaker;

    public static int ic_anonymous = R.drawable.ic_anonymous;

    public static int ic_arrow_back = R.drawable.ic_arrow_back;

    public static int ic_arrow_down = R.drawable.ic_arrow_down;

    public static int ic_arrow_up = R.drawable.ic_arrow_up;

    public static int ic_assigned = R.drawable.ic_assigned;

    public static int ic_assigned_empty = R.drawable.ic_assigned_empty;

    public static int ic_assigned_search = R.drawable.ic_assigned_search;

    public static int ic_attendance = R.drawable.ic_attendance;

    public static int ic_base_circlecheck = R.drawable.ic_base_circlecheck;

    public static int ic_baseline_account_circle_24 = R.drawable.ic_baseline_account_circle_24;

    public static int ic_baseline_help_24 = R.drawable.ic_baseline_help_24;

    public static int ic_baseline_person_24 = R.drawable.ic_baseline_person_24;

    public static int ic_baseline_school_24 = R.drawable.ic_baseline_school_24;

    public static int ic_baseline_thumb_up_24 = R.drawable.ic_baseline_thumb_up_24;

    public static int ic_bold = R.drawable.ic_bold;

    public static int ic_calendar = R.drawable.ic_calendar;

    public static int ic_catchup = R.drawable.ic_catchup;

    public static int ic_catchup_white = R.drawable.ic_catchup_white;

    public static int ic_chevron = R.drawable.ic_chevron;

    public static int ic_circlecheck = R.drawable.ic_circlecheck;

    public static int ic_classroom_empty = R.drawable.ic_classroom_empty;

    public static int ic_close_black = R.drawable.ic_close_black;

    public static int ic_collapse = R.drawable.ic_collapse;

    public static int ic_correct_answer_hidden = R.drawable.ic_correct_answer_hidden;

    public static int ic_correct_answer_shown = R.drawable.ic_correct_answer_shown;

    public static int ic_correct_mcq = R.drawable.ic_correct_mcq;

    public static int ic_correct_test = R.drawable.ic_correct_test;

    public static int ic_did_not_answer = R.drawable.ic_did_not_answer;

    public static int ic_disabled = R.drawable.ic_disabled;

    public static int ic_discussion = R.drawable.ic_discussion;

    public static int ic_download_icon = R.drawable.ic_download_icon;

    public static int ic_error = R.drawable.ic_error;

    public static int ic_expand_less = R.drawable.ic_expand_less;

    public static int ic_expand_more = R.drawable.ic_expand_more;

    public static int ic_explanation = R.drawable.ic_explanation;

    public static int ic_explanation_bulb = R.drawable.ic_explanation_bulb;

    public static int ic_explanation_green = R.drawable.ic_explanation_green;

    public static int ic_eye = R.drawable.ic_eye;

    public static int ic_failed = R.drawable.ic_failed;

    public static int ic_failed_tinted = R.drawable.ic_failed_tinted;

    public static int ic_files = R.drawable.ic_files;

    public static int ic_folder = R.drawable.ic_folder;

    public static int ic_gradebook_empty = R.drawable.ic_gradebook_empty;

    public static int ic_gradebook_partial_marks = R.drawable.ic_gradebook_partial_marks;

    public static int ic_grades = R.drawable.ic_grades;

    public static int ic_green_highlight = R.drawable.ic_green_highlight;

    public static int ic_green_highlight_add = R.drawable.ic_green_highlight_add;

    public static int ic_green_highlight_remove = R.drawable.ic_green_highlight_remove;

    public static int ic_group_question = R.drawable.ic_group_question;

    public static int ic_highlight_color_null = R.drawable.ic_highlight_color_null;

    public static int ic_hint = R.drawable.ic_hint;

    public static int ic_hint_red = R.drawable.ic_hint_red;

    public static int ic_hint_target = R.drawable.ic_hint_target;

    public static int ic_image_placeholder = R.drawable.ic_image_placeholder;

    public static int ic_incorrect_mcq = R.drawable.ic_incorrect_mcq;

    public static int ic_incorrect_test = R.drawable.ic_incorrect_test;

    public static int ic_index_black = R.drawable.ic_index_black;

    public static int ic_info_outline_24px = R.drawable.ic_info_outline_24px;

    public static int ic_italic = R.drawable.ic_italic;

    public static int ic_launcher = R.drawable.ic_launcher;

    public static int ic_lecture = R.drawable.ic_lecture;

    public static int ic_library_empty = R.drawable.ic_library_empty;

    public static int ic_load_fail_image = R.drawable.ic_load_fail_image;

    public static int ic_lock_red_24dp = R.drawable.ic_lock_red_24dp;

    public static int ic_navigate_after_round_background = R.drawable.ic_navigate_after_round_background;

    /**
     * As with the other copied fields, reassigning one of these only changes the copy held here.
     */
    public static int ic_navigate_before_round_background = R.drawable.ic_navigate_before_round_background;

    public static int ic_navigate_next_white = R.drawable.ic_navigate_next_white;

    public static int ic_navigate_previous_white = R.drawable.ic_navigate_previous_white;

    public static int ic_next = R.drawable.ic_next;

    public static int ic_no_correct_answer = R.drawable.ic_no_correct_answer;

    public static int ic_no_correct_answer_symbol = R.drawable.ic_no_correct_answer_symbol;

    public static int ic_no_submitted_answer = R.drawable.ic_no_submitted_answer;

    public static int ic_note = R.drawable.ic_note;

    public static int ic_note_large = R.drawable.ic_note_large;

    public static int ic_notification_permission = R.drawable.ic_notification_permission;

    public static int ic_notifications_disabled = R.drawable.ic_notifications_disabled;

    public static int ic_notifications_off = R.drawable.ic_notifications_off;

    public static int ic_open_question = R.drawable.ic_open_question;

    public static int ic_opt_in_message_center = R.drawable.ic_opt_in_message_center;

    public static int ic_outline_delete_24 = R.drawable.ic_outline_delete_24;

    public static int ic_outline_donut_small_24 = R.drawable.ic_outline_donut_small_24;

    public static int ic_outline_image_24 = R.drawable.ic_outline_image_24;

    public static int ic_outline_menu_24 = R.drawable.ic_outline_menu_24;

    public static int ic_outline_send_24 = R.drawable.ic_outline_send_24;

    public static int ic_outline_thumb_up_24 = R.drawable.ic_outline_thumb_up_24;

    public static int ic_outline_toggle_on_24 = R.drawable.ic_outline_toggle_on_24;

    public static int ic_outline_undo_24 = R.drawable.ic_outline_undo_24;

    public static int ic_page = R.drawable.ic_page;

    public static int ic_paper_plane = R.drawable.ic_paper_plane;

    public static int ic_paper_plane_mcq = R.drawable.ic_paper_plane_mcq;

    public static int ic_partial_correct_answer = R.drawable.ic_partial_correct_answer;

    public static int ic_pause = R.drawable.ic_pause;

    public static int ic_pin = R.drawable.ic_pin;

    public static int ic_play = R.drawable.ic_play;

    public static int ic_popup_correct = R.drawable.ic_popup_correct;

    public static int ic_popup_incorrect = R.drawable.ic_popup_incorrect;

    public static int ic_prev = R.drawable.ic_prev;

    public static int ic_question = R.drawable.ic_question;

    public static int ic_rate_review = R.drawable.ic_rate_review;

    public static int ic_red_highlight = R.drawable.ic_red_highlight;

    public static int ic_red_highlight_add = R.drawable.ic_red_highlight_add;

    public static int ic_red_highlight_remove = R.drawable.ic_red_highlight_remove;

    public static int ic_refresh = R.drawable.ic_refresh;

    public static int ic_rewind = R.drawable.ic_rewind;

    public static int ic_save = R.drawable.ic_save;

    public static int ic_search = R.drawable.ic_search;

    public static int ic_settings_bluetooth = R.drawable.ic_settings_bluetooth;

    public static int ic_settings_location = R.drawable.ic_settings_location;

    public static int ic_shield_icon = R.drawable.ic_shield_icon;

    public static int ic_slides = R.drawable.ic_slides;

    public static int ic_sound = R.drawable.ic_sound;

    public static int ic_sso_graphic = R.drawable.ic_sso_graphic;

    public static int ic_study_session_entry = R.drawable.ic_study_session_entry;

    public static int ic_study_tools_correct = R.drawable.ic_study_tools_correct;

    public static int ic_study_tools_incorrect = R.drawable.ic_study_tools_incorrect;

    public static int ic_submitted_answer_hidden = R.drawable.ic_submitted_answer_hidden;

    public static int ic_submitted_answer_shown = R.drawable.ic_submitted_answer_shown;

    public static int ic_submitted_fitb = R.drawable.ic_submitted_fitb;

    public static int ic_subscript = R.drawable.ic_subscript;

    public static int ic_superscript = R.drawable.ic_superscript;

    public static int ic_symbols = R.drawable.ic_symbols;

    public static int ic_symbols_blue_bg = R.drawable.ic_symbols_blue_bg;

    public static int ic_test = R.drawable.ic_test;

    public static int ic_textbook_placeholder = R.drawable.ic_textbook_placeholder;

    public static int ic_thread_small = R.drawable.ic_thread_small;

    public static int ic_threads = R.drawable.ic_threads;

    public static int ic_tophat = R.drawable.ic_tophat;

    public static int ic_tophat_logo = R.drawable.ic_tophat_logo;

    public static int ic_welcome_screen_graphic = R.drawable.ic_welcome_screen_graphic;

    public static int ic_yellow_highlight = R.drawable.ic_yellow_highlight;

    public static int ic_yellow_highlight_add = R.drawable.ic_yellow_highlight_add;

    public static int ic_yellow_highlight_remove = R.drawable.ic_yellow_highlight_remove;

    public static int icon_content_courseinfo = R.drawable.icon_content_courseinfo;

    public static int icon_content_demo = R.drawable.icon_content_demo;

    public static int icon_content_feedback = R.drawable.icon_content_feedback;

    public static int icon_content_question = R.drawable.icon_content_question;

    public static int icon_cross_red = R.drawable.icon_cross_red;

    public static int icon_gradebook_incorrect = R.drawable.icon_gradebook_incorrect;

    public static int icon_gradebookunavail = R.drawable.icon_gradebookunavail;

    public static int icon_profile_light = R.drawable.icon_profile_light;

    public static int icon_vote_gray = R.drawable.icon_vote_gray;

    public static int icons_bg_color = R.drawable.icons_bg_color;

    public static int img_secure_attendance_marked_absent = R.drawable.img_secure_attendance_marked_absent;

    public static int img_secure_attendance_marked_present = R.drawable.img_secure_attendance_marked_present;

    public static int img_secure_attendance_scanning = R.drawable.img_secure_attendance_scanning;

    public static int launch_screen = R.drawable.launch_screen;

    public static int maintenance = R.drawable.maintenance;

    public static int matching_choice_correct_background = R.drawable.matching_choice_correct_background;

    public static int matching_choice_drag_handle_border = R.drawable.matching_choice_drag_handle_border;

    public static int matching_choice_incorrect_background = R.drawable.matching_choice_incorrect_background;

    public static int matching_choice_neutral_background = R.drawable.matching_choice_neutral_background;

    public static int matching_choice_submitted_background = R.drawable.matching_choice_submitted_background;

    public static int matching_item_green_check = R.drawable.matching_item_green_check;

    public static int matching_item_red_cross = R.drawable.matching_item_red_cross;

    public static int matching_premise_content_border = R.drawable.matching_premise_content_border;

    public static int modal_drag_hangle = R.drawable.modal_drag_hangle;

    public static int notebook = R.drawable.notebook;

    public static int notification_icon = R.drawable.notification_icon;

    public static int outline_launch_24 = R.drawable.outline_launch_24;

    public static int page_sections_empty_state = R.drawable.page_sections_empty_state;

    public static int pill_background = R.drawable.pill_background;

    public static int pixel = R.drawable.pixel;

    public static int practice_no = R.drawable.practice_no;

    public static int practice_yes = R.drawable.practice_yes;

    public static int pressing_button = R.drawable.pressing_button;

    public static int question_feedback_background_correct = R.drawable.question_feedback_background_correct;

    public static int question_feedback_background_general_solid = R.drawable.question_feedback_background_general_solid;

    public static int question_feedback_background_incorrect = R.drawable.question_feedback_background_incorrect;

    public static int question_feedback_background_partially_correct = R.drawable.question_feedback_background_partially_correct;

    public static int question_feedback_background_paused = R.drawable.question_feedback_background_paused;

    public static int question_feedback_background_submitted = R.drawable.question_feedback_background_submitted;

    public static int question_popup_background = R.drawable.question_popup_background;

    public static int question_timer_progress_bar_drawable = R.drawable.question_timer_progress_bar_drawable;

    public static int rectangle_background_dark = R.drawable.rectangle_background_dark;

    public static int slides_page_jump_round_corners = R.drawable.slides_page_jump_round_corners;

    public static int study_result_bg = R.drawable.study_result_bg;

    public static int study_tool_results = R.drawable.study_tool_results;

    public static int survey_thankyou = R.drawable.survey_thankyou;

    public static int symbols_button_selector = R.drawable.symbols_button_selector;

    public static int thumbs_up_down_selector = R.drawable.thumbs_up_down_selector;

    public static int toolbar_button_selector = R.drawable.toolbar_button_selector;

    public static int top_hat = R.drawable.top_hat;

    public static int tophat_ic_thumbs_up = R.drawable.tophat_ic_thumbs_up;

    public static int tutorial_highlight_1 = R.drawable.tutorial_highlight_1;

    public static int tutorial_highlight_2 = R.drawable.tutorial_highlight_2;

    public static int tutorial_highlight_3 = R.drawable.tutorial_highlight_3;

    public static int tutorial_message_center_1 = R.drawable.tutorial_message_center_1;

    public static int tutorial_message_center_2 = R.drawable.tutorial_message_center_2;

    public static int tutorial_message_center_3 = R.drawable.tutorial_message_center_3;

    public static int tutorial_notes_1 = R.drawable.tutorial_notes_1;

    public static int tutorial_notes_2 = R.drawable.tutorial_notes_2;

    public static int tutorial_notes_3 = R.drawable.tutorial_notes_3;

    public static int unknown_question_type_view_image = R.drawable.unknown_question_type_view_image;

    public static int unsubmittable_background = R.drawable.unsubmittable_background;

    public static int view_in_portrait_mode_img = R.drawable.view_in_portrait_mode_img;

    public static int whats_new_highlight_1 = R.drawable.whats_new_highlight_1;

    public static int whats_new_highlight_2 = R.drawable.whats_new_highlight_2;

    public static int whats_new_highlight_3 = R.drawable.whats_new_highlight_3;

    public static int whats_new_tts_1 = R.drawable.whats_new_tts_1;

    public static int whats_new_tts_2 = R.drawable.whats_new_tts_2;

    public static int whats_new_tts_3 = R.drawable.whats_new_tts_3;

    /**
     * The last copied field; initialization of the class finishes after this assignment.
     */
    public static int white_border = R.drawable.white_border;
}
