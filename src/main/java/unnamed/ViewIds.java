/*
 * View ids held as public static ints under fixed names. Some are number literals and others are
 * copied from the generated R.id class when this class is initialized. None is final, so each read
 * goes to this class at runtime and any value can be reassigned. The literal values are not tied
 * to R.id and stay the same when R.id changes.
 */
package unnamed;

public final class ViewIds {
  /**
   * In this block, field order follows the names alphabetically and the literal values rise with
   * it, from 2131230851 up to 2131232024. No literal repeats another.
   */
  public static int app_bar_layout = 2131230851;

  /**
   * Adjacent values, 2131230952 and 2131230953.
   */
  public static int checkable = 2131230952;

  public static int checkable_thumbnail_container = 2131230953;

  public static int collapse_toolbar = 2131230980;

  /**
   * Values 2131231044, 2131231046 and 2131231047. The gap after delete shows the literals are not
   * a dense run, so a neighbour's value cannot be derived by adding one.
   */
  public static int delete = 2131231044;

  public static int delete_all = 2131231046;

  public static int delete_button = 2131231047;

  /**
   * Three consecutive values, 2131231114 to 2131231116.
   */
  public static int edit_bar_top_divider = 2131231114;

  public static int edit_items_flow = 2131231115;

  public static int edit_mode_controls = 2131231116;

  public static int empty = 2131231126;

  public static int empty_message = 2131231129;

  public static int enter_edit_mode = 2131231140;

  /**
   * The four error ids run 2131231141 to 2131231144, in step with the name order.
   */
  public static int error = 2131231141;

  public static int error_button = 2131231142;

  public static int error_image = 2131231143;

  public static int error_text = 2131231144;

  public static int flow = 2131231194;

  public static int leave_edit_mode = 2131231334;

  /**
   * The list ids skip 2131231344 and 2131231347, so these five values are not contiguous.
   */
  public static int list = 2131231343;

  public static int list_container = 2131231345;

  public static int list_empty = 2131231346;

  public static int list_refresh = 2131231348;

  public static int list_vertical_divider = 2131231349;

  public static int loading = 2131231352;

  public static int mark_all_read = 2131231377;

  public static int mark_read_button = 2131231378;

  /**
   * Six consecutive values, 2131231431 to 2131231436, one for each message field.
   */
  public static int message = 2131231431;

  public static int message_center_sliding_pane_layout = 2131231432;

  public static int message_item_root = 2131231433;

  public static int message_list_pane = 2131231434;

  public static int message_list_pane_container = 2131231435;

  public static int message_pane = 2131231436;

  /**
   * primaryText, secondaryText and tertiaryText keep their camelCase names as they stand. Their
   * values are far apart.
   */
  public static int primaryText = 2131231619;

  public static int progress = 2131231623;

  public static int refresh = 2131231695;

  public static int root = 2131231726;

  public static int secondaryText = 2131231761;

  public static int select_all_button = 2131231770;

  public static int tertiaryText = 2131231918;

  public static int thumbnail = 2131231953;

  /**
   * The only field in this block that reads R.id instead of holding a number, so its value follows
   * the generated class while its neighbours stay fixed.
   */
  public static int toolbar = R.id.toolbar;

  /**
   * Adjacent values, 2131232023 and 2131232024, the highest literals in the class.
   */
  public static int unread_container = 2131232023;

  public static int unread_indicator = 2131232024;

  // Ids that the code looks up here beside the numeric ones above, copied from R.id.
  public static int bold_button = R.id.bold_button;
  /**
   * Each field from here on mirrors the R.id field of the same name and takes R.id's value when
   * ViewIds is initialized. Reading it here or from R.id gives the same number unless one of them
   * is reassigned.
   */
  public static int btn_back = R.id.btn_back;
  public static int btn_clear = R.id.btn_clear;
  public static int btn_downsize = R.id.btn_downsize;
  public static int btn_submit = R.id.btn_submit;
  public static int btn_undo = R.id.btn_undo;
  public static int button = R.id.button;
  public static int button_bar = R.id.button_bar;
  public static int close_sliding_panel = R.id.close_sliding_panel;
  public static int compose_view = R.id.compose_view;
  public static int correct_answer_review_button = R.id.correct_answer_review_button;
  public static int crashlytics_user_report_report_id = R.id.crashlytics_user_report_report_id;
  public static int crashlytics_user_report_report_view = R.id.crashlytics_user_report_report_view;
  public static int crashlytics_user_report_reported_view = R.id.crashlytics_user_report_reported_view;
  public static int crashlytics_user_report_send = R.id.crashlytics_user_report_send;
  public static int draggableView = R.id.draggableView;
  public static int emoji_view = R.id.emoji_view;
  public static int emoji_view_close_button = R.id.emoji_view_close_button;
  public static int feedback_response_view = R.id.feedback_response_view;
  public static int feedback_view = R.id.feedback_view;
  public static int feedback_view_close_button = R.id.feedback_view_close_button;
  public static int full_screen_background = R.id.full_screen_background;
  public static int full_screen_close_button = R.id.full_screen_close_button;
  public static int full_screen_image = R.id.full_screen_image;
  public static int greek_symbols = R.id.greek_symbols;
  public static int grey_background_review_action_button = R.id.grey_background_review_action_button;
  public static int hints_explanation_view = R.id.hints_explanation_view;
  public static int hints_explanations_button = R.id.hints_explanations_button;
  public static int image = R.id.image;
  public static int image_load_failure_text = R.id.image_load_failure_text;
  public static int image_load_failure_view_retry_button = R.id.image_load_failure_view_retry_button;
  public static int image_placeholder_layout = R.id.image_placeholder_layout;
  public static int img_enlarged = R.id.img_enlarged;
  public static int img_target_image = R.id.img_target_image;
  public static int italics_button = R.id.italics_button;
  public static int label = R.id.label;
  public static int loader = R.id.loader;
  public static int loading_indicator = R.id.loading_indicator;
  public static int long_answer_section_your_response_label = R.id.long_answer_section_your_response_label;
  public static int long_question_answer_section_answer_input = R.id.long_question_answer_section_answer_input;
  public static int long_question_answer_section_answer_input_layout = R.id.long_question_answer_section_answer_input_layout;
  public static int long_question_answer_section_edit_button = R.id.long_question_answer_section_edit_button;
  public static int long_question_answer_section_rendered_view = R.id.long_question_answer_section_rendered_view;
  public static int math_symbols = R.id.math_symbols;
  public static int misc_symbols = R.id.misc_symbols;
  public static int popup_view = R.id.popup_view;
  public static int questionPanel = R.id.questionPanel;
  public static int question_done_button = R.id.question_done_button;
  public static int question_full_screen_image_view = R.id.question_full_screen_image_view;
  public static int question_header = R.id.question_header;
  public static int question_long_text_link = R.id.question_long_text_link;
  public static int question_sliding_panel_container = R.id.question_sliding_panel_container;
  public static int question_submit_button = R.id.question_submit_button;
  public static int question_view_container = R.id.question_view_container;
  public static int rating_bad = R.id.rating_bad;
  public static int rating_good = R.id.rating_good;
  public static int rating_great = R.id.rating_great;
  public static int rating_ok = R.id.rating_ok;
  public static int rating_terrible = R.id.rating_terrible;
  public static int review_action_buttons = R.id.review_action_buttons;
  public static int review_actions_button = R.id.review_actions_button;
  public static int review_actions_button_close = R.id.review_actions_button_close;
  public static int review_close_button_view = R.id.review_close_button_view;
  public static int root_layout = R.id.root_layout;
  public static int send_feedback_button = R.id.send_feedback_button;
  public static int show_answer_button = R.id.show_answer_button;
  public static int slide_catchup_button = R.id.slide_catchup_button;
  public static int slide_close_button = R.id.slide_close_button;
  public static int slide_image = R.id.slide_image;
  public static int slide_menu_button = R.id.slide_menu_button;
  public static int slide_menu_list_layout = R.id.slide_menu_list_layout;
  public static int slide_menu_list_view = R.id.slide_menu_list_view;
  public static int slide_next_button = R.id.slide_next_button;
  public static int slide_previous_button = R.id.slide_previous_button;
  public static int slide_threads_button = R.id.slide_threads_button;
  public static int slide_threads_container = R.id.slide_threads_container;
  public static int slides_fragment_container = R.id.slides_fragment_container;
  public static int slides_nav_button_background = R.id.slides_nav_button_background;
  public static int student_modern_questions_v2_fragment_container = R.id.student_modern_questions_v2_fragment_container;
  public static int submitted_answer_review_button = R.id.submitted_answer_review_button;
  public static int subscript_button = R.id.subscript_button;
  public static int superscript_button = R.id.superscript_button;
  public static int support_list_view = R.id.support_list_view;
  public static int symbolsDrawer = R.id.symbolsDrawer;
  public static int symbolsGridView = R.id.symbolsGridView;
  public static int symbols_button = R.id.symbols_button;
  public static int target_counter = R.id.target_counter;
  public static int terms_and_services_progress = R.id.terms_and_services_progress;
  public static int terms_and_services_webview = R.id.terms_and_services_webview;
  public static int text = R.id.text;
  public static int text_format_tool_bar = R.id.text_format_tool_bar;
  public static int thankyou_close_button = R.id.thankyou_close_button;
  public static int thankyou_view = R.id.thankyou_view;
  public static int timer_progressbar = R.id.timer_progressbar;
  public static int ua_pref_description = R.id.ua_pref_description;
  public static int ua_pref_title = R.id.ua_pref_title;
  public static int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
}
