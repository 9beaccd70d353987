/*
 * Gives each id from R.id a same-named static int field, so callers reach view, layout-named,
 * menu, navigation action and destination ids through one class; the class has no methods and no
 * state beyond these copies. Names come in lower camel case and snake case, and the same idea
 * often appears under both as unrelated ids, so the spelling used in code must match the one the
 * XML declares. Destination ids sit alphabetically among the view ids and are not grouped apart.
 */
package unnamed;

/**
 * Resource ids of views, layouts, menu items and navigation destinations.
 */
public final class AppViewIds {

    // IDS

    public static int SSOMessageHeadingTextView = R.id.SSOMessageHeadingTextView;
    /**
     * Each field copies the matching R.id value once, when this class is initialized. The fields
     * are not final, so none is a constant expression and none can serve as a switch case label or
     * an annotation value. Compare them with if/else chains instead. Assigning to a field here
     * changes only this copy, and R.id keeps its value. Renaming or removing an id in the XML
     * stops this line from compiling until the field is updated to match.
     */
    public static int THSupport = R.id.THSupport;
    /**
     * Navigation action ids follow the pattern action_<source>_to_<destination>. An action id and
     * the id of the destination it leads to are separate values even when they name the same
     * screen, for example this action and ssoWebViewFragment further down. Keep the two kinds
     * apart.
     */
    public static int action_SsoPreviewFragment_to_ssoWebViewFragment = R.id.action_SsoPreviewFragment_to_ssoWebViewFragment;
    /**
     * These four action_bar ids carry the action_ prefix but not the
     * action_<source>_to_<destination> form, so the prefix alone does not mark a navigation
     * action.
     */
    public static int action_bar_content_service_status = R.id.action_bar_content_service_status;
    public static int action_bar_houdini_status = R.id.action_bar_houdini_status;
    public static int action_bar_open_feature_flipper_override = R.id.action_bar_open_feature_flipper_override;
    public static int action_bar_title = R.id.action_bar_title;
    /**
     * action_note and action_notes differ by one letter but are separate ids. A check against one
     * never matches the other.
     */
    public static int action_highlight = R.id.action_highlight;
    public static int action_note = R.id.action_note;
    public static int action_notes = R.id.action_notes;
    /**
     * signInFragment is the target of three separate actions here: from orgSearchFragment, from
     * passwordResetConfirmationFragment and from welcomeFragment. Changing how sign-in is reached
     * from one source means changing that source's own action id. The other two actions are
     * unaffected.
     */
    public static int action_orgSearchFragment_to_signInFragment = R.id.action_orgSearchFragment_to_signInFragment;
    /**
     * This action spells its destination ssoPreviewFragment in lower camel case, while the action
     * leaving that screen begins action_SsoPreviewFragment; names are case-sensitive, so each must
     * be typed as declared.
     */
    public static int action_orgSearchFragment_to_ssoPreviewFragment = R.id.action_orgSearchFragment_to_ssoPreviewFragment;
    /**
     * studentCourseLobbyActivity is reached by three actions here, from orgSearchFragment,
     * signInFragment and ssoWebViewFragment; each source needs its own action id.
     */
    public static int action_orgSearchFragment_to_studentCourseLobbyActivity = R.id.action_orgSearchFragment_to_studentCourseLobbyActivity;
    /**
     * studentsOnlyFragment is likewise the target of three actions, from the same three sources as
     * the lobby.
     */
    public static int action_orgSearchFragment_to_studentsOnlyFragment = R.id.action_orgSearchFragment_to_studentsOnlyFragment;
    /**
     * The source named here is passwordResetConfirmationFragment, while the destination field
     * further down is resetPasswordConfirmationFragment, with the words in the other order; a
     * search for one name does not find the other.
     */
    public static int action_passwordResetConfirmationFragment_to_signInFragment = R.id.action_passwordResetConfirmationFragment_to_signInFragment;
    public static int action_resetPasswordFragment_to_resetPasswordInvalidEmailActivity = R.id.action_resetPasswordFragment_to_resetPasswordInvalidEmailActivity;
    /**
     * signInFragment is the source of three actions: to resetPasswordFragment, to the lobby and to
     * studentsOnlyFragment.
     */
    public static int action_signInFragment_to_resetPasswordFragment = R.id.action_signInFragment_to_resetPasswordFragment;
    public static int action_signInFragment_to_studentCourseLobbyActivity = R.id.action_signInFragment_to_studentCourseLobbyActivity;
    public static int action_signInFragment_to_studentsOnlyFragment = R.id.action_signInFragment_to_studentsOnlyFragment;
    public static int action_ssoWebViewFragment_to_studentCourseLobbyActivity = R.id.action_ssoWebViewFragment_to_studentCourseLobbyActivity;
    public static int action_ssoWebViewFragment_to_studentsOnlyFragment = R.id.action_ssoWebViewFragment_to_studentsOnlyFragment;
    /**
     * welcomeFragment has six actions here, one per target; the targets THSupport,
     * orgSearchFragment, serverPreferencesActivity, signInFragment, ssoPreviewFragment and
     * termsOfServiceActivity each also have a destination field in this class.
     */
    public static int action_welcomeFragment_to_THSupport = R.id.action_welcomeFragment_to_THSupport;
    public static int action_welcomeFragment_to_orgSearchFragment = R.id.action_welcomeFragment_to_orgSearchFragment;
    public static int action_welcomeFragment_to_serverPreferencesActivity = R.id.action_welcomeFragment_to_serverPreferencesActivity;
    public static int action_welcomeFragment_to_signInFragment = R.id.action_welcomeFragment_to_signInFragment;
    public static int action_welcomeFragment_to_ssoPreviewFragment = R.id.action_welcomeFragment_to_ssoPreviewFragment;
    public static int action_welcomeFragment_to_termsOfServiceActivity = R.id.action_welcomeFragment_to_termsOfServiceActivity;
    /**
     * Camel-case names ending in Layout, such as activeTestItemLayout, autoSaveLayout and
     * pdfLayout, fall outside the *_layout rule above, which goes by the snake-case suffix only.
     */
    public static int activeTestItemLayout = R.id.activeTestItemLayout;
    public static int active_tests_list = R.id.active_tests_list;
    /**
     * Ids ending in _layout are R.id values named after layouts, not R.layout resources. Do not
     * pass them where a layout resource is expected, such as an inflate call. This applies to
     * every *_layout field in this class.
     */
    public static int activity_secure_test_layout = R.id.activity_secure_test_layout;
    public static int activity_thconfirmcourse_layout = R.id.activity_thconfirmcourse_layout;
    public static int activity_thsupport_layout = R.id.activity_thsupport_layout;
    public static int activity_thsupportwebview_layout = R.id.activity_thsupportwebview_layout;
    /**
     * add_course_activity_layout puts activity after the screen name, unlike the
     * activity_<name>_layout ids just above, so a search by the activity_ prefix misses it.
     */
    public static int add_course_activity_layout = R.id.add_course_activity_layout;
    /**
     * The add_course ids share a prefix only; add_course_divider is a different id from divider
     * and the other divider ids.
     */
    public static int add_course_divider = R.id.add_course_divider;
    public static int add_course_progress_bar = R.id.add_course_progress_bar;
    public static int add_course_toolbar = R.id.add_course_toolbar;
    public static int advertise_button = R.id.advertise_button;
    public static int alert_banner = R.id.alert_banner;
    public static int alert_proctor_layout = R.id.alert_proctor_layout;
    public static int anonymous_pill = R.id.anonymous_pill;
    public static int appBar = R.id.appBar;
    public static int arrow = R.id.arrow;
    /**
     * Three separate permission button ids; the value of ask_both_permissions_button has no
     * relation to the other two and cannot be built from them.
     */
    public static int ask_advertise_permission_button = R.id.ask_advertise_permission_button;
    public static int ask_both_permissions_button = R.id.ask_both_permissions_button;
    public static int ask_scan_permission_button = R.id.ask_scan_permission_button;
    public static int assigned_empty_view = R.id.assigned_empty_view;
    /**
     * The doubled _layout_layout ending is part of the name; force_update_dialog_layout_layout,
     * login_credentials_dialog_layout_layout, question_pills_layout_layout,
     * retry_view_layout_layout and sheet_question_layout_layout end the same way.
     */
    public static int assigned_filters_custom_layout_layout = R.id.assigned_filters_custom_layout_layout;
    public static int assigned_loading_view = R.id.assigned_loading_view;
    public static int assigned_recycler = R.id.assigned_recycler;
    public static int assigned_search_view = R.id.assigned_search_view;
    /**
     * assigned_subscription_dialog and class_subscription_dialog further down are different ids.
     */
    public static int assigned_subscription_dialog = R.id.assigned_subscription_dialog;
    public static int assigned_swipe_refresh_layout = R.id.assigned_swipe_refresh_layout;
    public static int attempts_remaining = R.id.attempts_remaining;
    /**
     * The nine attendance_ ids starting here are separate from the secure_attendance_ status image
     * ids, the view_attendance_*_layout ids and txt_attendance_result_explanation.
     */
    public static int attendance_bluetooth_state = R.id.attendance_bluetooth_state;
    /**
     * attendance_in_person_no and attendance_in_person_yes are view ids, not answers; neither
     * value means yes or no.
     */
    public static int attendance_in_person_no = R.id.attendance_in_person_no;
    public static int attendance_in_person_yes = R.id.attendance_in_person_yes;
    public static int attendance_location_label = R.id.attendance_location_label;
    public static int attendance_location_radio_group = R.id.attendance_location_radio_group;
    public static int attendance_location_state = R.id.attendance_location_state;
    public static int attendance_message = R.id.attendance_message;
    public static int attendance_retry_button = R.id.attendance_retry_button;
    public static int attendance_spinner = R.id.attendance_spinner;
    public static int authenticateWithSchoolButton = R.id.authenticateWithSchoolButton;
    public static int author = R.id.author;
    public static int autoSaveLayout = R.id.autoSaveLayout;
    public static int autoSaveText = R.id.autoSaveText;
    public static int back = R.id.back;
    public static int background = R.id.background;
    /**
     * barrier is one of several barrier ids, with buttonBarrier, drawingBarrier, headerBarrier,
     * responseInputBarrier and send_response_barrier, each its own value.
     */
    public static int barrier = R.id.barrier;
    /**
     * Colour button ids exist for blue, green, orange, purple and red, each named
     * <colour>ColourButton; like green and red further down, they are ids and not colours.
     */
    public static int blueColourButton = R.id.blueColourButton;
    public static int bluetooth_test_activity_layout = R.id.bluetooth_test_activity_layout;
    /**
     * bold_button, italics_button, subscript_button and superscript_button are four separate ids.
     */
    public static int bold_button = R.id.bold_button;
    public static int bottomSheet = R.id.bottomSheet;
    public static int bottom_nav_line_divider = R.id.bottom_nav_line_divider;
    /**
     * The btn_ prefix is one of several button naming styles here; btn_clear, for instance, is a
     * different id from clearButton.
     */
    public static int btn_back = R.id.btn_back;
    public static int btn_clear = R.id.btn_clear;
    public static int btn_downsize = R.id.btn_downsize;
    public static int btn_result_okay = R.id.btn_result_okay;
    public static int btn_service_request_turn_on = R.id.btn_service_request_turn_on;
    /**
     * btn_submit is one of six submit ids, with learning_tool_submit_button, questionSubmitButton,
     * question_submit_button, submitButton and support_screen_submit_button; each has its own
     * value.
     */
    public static int btn_submit = R.id.btn_submit;
    public static int btn_undo = R.id.btn_undo;
    /**
     * Short generic names such as button, arrow, container, content, image, list, label, text,
     * title, view and spinner can be declared in many layouts at once. findViewById returns the
     * first matching view in the tree it searches, so call it on the intended parent when more
     * than one layout with the same id is attached.
     */
    public static int button = R.id.button;
    /**
     * buttonBar and button_bar below are two different ids. A view declared with one is not found
     * by a lookup with the other.
     */
    public static int buttonBar = R.id.buttonBar;
    public static int buttonBarrier = R.id.buttonBarrier;
    public static int button_bar = R.id.button_bar;
    public static int button_collapse = R.id.button_collapse;
    public static int canvasButton = R.id.canvasButton;
    /**
     * canvasImage and canvas_image on the next line are separate ids despite naming the same thing
     * in two styles. Use whichever one the layout actually declares.
     */
    public static int canvasImage = R.id.canvasImage;
    public static int canvas_image = R.id.canvas_image;
    public static int canvas_indicator = R.id.canvas_indicator;
    public static int centerShim = R.id.centerShim;
    public static int changeServerButton = R.id.changeServerButton;
    public static int chevron = R.id.chevron;
    /**
     * The four choice_view ids cover each mix of with_button and sort, and each is a separate id.
     */
    public static int choice_view_layout = R.id.choice_view_layout;
    public static int choice_view_sort_layout = R.id.choice_view_sort_layout;
    public static int choice_view_with_button_layout = R.id.choice_view_with_button_layout;
    public static int choice_view_with_button_sort_layout = R.id.choice_view_with_button_sort_layout;
    public static int class_subscription_dialog = R.id.class_subscription_dialog;
    /**
     * classroom_item_list_header has item in the singular while classroom_items_list_view has
     * items; the recent_ pair further down is spelled the same way.
     */
    public static int classroom_item_list_header = R.id.classroom_item_list_header;
    public static int classroom_items_list_view = R.id.classroom_items_list_view;
    public static int classroom_v2_swipe_refresh_layout = R.id.classroom_v2_swipe_refresh_layout;
    public static int clearButton = R.id.clearButton;
    /**
     * closeButton is one of many close ids; closeDialogButton, dialogClose, fragment_close_button,
     * full_screen_close_button, image_activity_close_button, slide_close_button,
     * thankyou_close_button and the review and hints close ids are all different values, so a
     * click check must name the one its layout uses.
     */
    public static int closeButton = R.id.closeButton;
    public static int closeDialogButton = R.id.closeDialogButton;
    public static int close_sliding_panel = R.id.close_sliding_panel;
    public static int code_input = R.id.code_input;
    public static int code_input_layout = R.id.code_input_layout;
    public static int colourButtonsGroup = R.id.colourButtonsGroup;
    public static int comment = R.id.comment;
    public static int commentCount = R.id.commentCount;
    public static int commentViewSpinner = R.id.commentViewSpinner;
    /**
     * composableView and compose_view are two ids; a view declared with one is not found with the
     * other.
     */
    public static int composableView = R.id.composableView;
    public static int compose_view = R.id.compose_view;
    public static int confirm_course_dialog_view = R.id.confirm_course_dialog_view;
    public static int confirm_course_spinner = R.id.confirm_course_spinner;
    public static int connection_banner_view = R.id.connection_banner_view;
    public static int container = R.id.container;
    public static int content = R.id.content;
    public static int content_container = R.id.content_container;
    public static int continue_button = R.id.continue_button;
    /**
     * correctAnswerReviewButton and correct_answer_review_button are distinct ids. The same holds
     * for the submittedAnswerReviewButton, reviewActionsButton, showAnswerButton and
     * hintsExplanationsButton pairs further down. Swapping one form for the other yields a lookup
     * that finds nothing.
     */
    public static int correctAnswerReviewButton = R.id.correctAnswerReviewButton;
    public static int correct_answer_review_button = R.id.correct_answer_review_button;
    /**
     * correctnessIcon and icon_question_answered_correctness further down are separate ids.
     */
    public static int correctnessIcon = R.id.correctnessIcon;
    public static int courseCodeTextView = R.id.courseCodeTextView;
    public static int courseNameTextView = R.id.courseNameTextView;
    public static int course_org_text = R.id.course_org_text;
    /**
     * course_prof_text and professorsTextView further down are separate ids.
     */
    public static int course_prof_text = R.id.course_prof_text;
    /**
     * course_properties_failed_to_load is one of several failure ids, with failureView,
     * failedToLoadAppLayout, learning_tool_failed_to_load, page_loading_failure_view and
     * question_loading_failure_view; none stands for another.
     */
    public static int course_properties_failed_to_load = R.id.course_properties_failed_to_load;
    public static int course_properties_progress_bar = R.id.course_properties_progress_bar;
    public static int course_public_code_text = R.id.course_public_code_text;
    public static int course_title_text = R.id.course_title_text;
    public static int crashlytics_user_report_report_id = R.id.crashlytics_user_report_report_id;
    public static int crashlytics_user_report_report_view = R.id.crashlytics_user_report_report_view;
    public static int crashlytics_user_report_reported_view = R.id.crashlytics_user_report_reported_view;
    public static int crashlytics_user_report_root_view = R.id.crashlytics_user_report_root_view;
    public static int crashlytics_user_report_send = R.id.crashlytics_user_report_send;
    /**
     * dark_toast_message is a separate id from message.
     */
    public static int dark_toast_layout = R.id.dark_toast_layout;
    public static int dark_toast_message = R.id.dark_toast_message;
    public static int date_label = R.id.date_label;
    public static int deleteDiscussionResponseButton = R.id.deleteDiscussionResponseButton;
    /**
     * dialogClose and closeDialogButton name a dialog's close control in two spellings and are
     * separate ids; dialog_title is likewise separate from title.
     */
    public static int dialogClose = R.id.dialogClose;
    public static int dialog_title = R.id.dialog_title;
    /**
     * discuss_header and discuss_header_container use the short discuss_ prefix, unlike the
     * discussion ids after them, and discuss_header is not discussionHeaderTitle.
     */
    public static int discuss_header = R.id.discuss_header;
    public static int discuss_header_container = R.id.discuss_header_container;
    /**
     * The discussion ids mix camel case and snake case; discussionCommentHeader and
     * discussion_comment_header_layout, for one, are different ids.
     */
    public static int discussionActivatedTime = R.id.discussionActivatedTime;
    public static int discussionCommentConstraintLayout = R.id.discussionCommentConstraintLayout;
    public static int discussionCommentHeader = R.id.discussionCommentHeader;
    public static int discussionCommentIcon = R.id.discussionCommentIcon;
    public static int discussionCommentsListView = R.id.discussionCommentsListView;
    public static int discussionConstraintLayout = R.id.discussionConstraintLayout;
    public static int discussionControlGroup = R.id.discussionControlGroup;
    public static int discussionHeaderTitle = R.id.discussionHeaderTitle;
    public static int discussionResponsesListView = R.id.discussionResponsesListView;
    public static int discussionSwipeRefreshLayout = R.id.discussionSwipeRefreshLayout;
    public static int discussionTopicImage = R.id.discussionTopicImage;
    public static int discussionTopicView = R.id.discussionTopicView;
    public static int discussionVoteCheckBox = R.id.discussionVoteCheckBox;
    public static int discussion_comment_header_layout = R.id.discussion_comment_header_layout;
    public static int discussion_comment_row_layout = R.id.discussion_comment_row_layout;
    public static int discussion_response_row_v2_layout = R.id.discussion_response_row_v2_layout;
    public static int discussions_v2_bottom_sheet_layout = R.id.discussions_v2_bottom_sheet_layout;
    /**
     * divider is distinct from divider_line, add_course_divider, bottom_nav_line_divider,
     * multiple_choice_option_divider and dividerDotImageView.
     */
    public static int divider = R.id.divider;
    public static int dividerDotImageView = R.id.dividerDotImageView;
    public static int divider_line = R.id.divider_line;
    /**
     * divider_line_1 and divider_line_2 exist alongside the unnumbered divider_line; all three are
     * different ids.
     */
    public static int divider_line_1 = R.id.divider_line_1;
    public static int divider_line_2 = R.id.divider_line_2;
    /**
     * doLayout and dontLayout are two view ids; neither value is a flag, so testing one as true or
     * false means nothing.
     */
    public static int doLayout = R.id.doLayout;
    public static int dontLayout = R.id.dontLayout;
    public static int downloadFromPlayStore = R.id.downloadFromPlayStore;
    public static int dragHandle = R.id.dragHandle;
    public static int draggableView = R.id.draggableView;
    public static int drawingBarrier = R.id.drawingBarrier;
    public static int drawingInputLayout = R.id.drawingInputLayout;
    public static int drawingInputView = R.id.drawingInputView;
    public static int drawingView = R.id.drawingView;
    /**
     * The email input ids come as EditText, Label and Layout; the password trio mirrors them, and
     * the reset password screen's email ids are different values again.
     */
    public static int emailInputEditText = R.id.emailInputEditText;
    public static int emailInputLabel = R.id.emailInputLabel;
    public static int emailInputLayout = R.id.emailInputLayout;
    public static int emoji_view = R.id.emoji_view;
    public static int emoji_view_close_button = R.id.emoji_view_close_button;
    public static int empty_classroom_view = R.id.empty_classroom_view;
    public static int empty_content_title = R.id.empty_content_title;
    public static int enable_bluetooth_button = R.id.enable_bluetooth_button;
    /**
     * enrol_button and enrollButton differ in spelling and style and are separate ids.
     */
    public static int enrol_button = R.id.enrol_button;
    public static int enrollButton = R.id.enrollButton;
    /**
     * The enrolled ids pair in name with the not_enrolled ids further down, but each of the four
     * is its own value.
     */
    public static int enrolled_course_list = R.id.enrolled_course_list;
    public static int enrolled_text = R.id.enrolled_text;
    /**
     * The exam ids come in Layout and Text pairs for availability start, availability end and
     * duration, six ids in all.
     */
    public static int examAvailabilityEndLayout = R.id.examAvailabilityEndLayout;
    public static int examAvailabilityEndText = R.id.examAvailabilityEndText;
    public static int examAvailabilityStartLayout = R.id.examAvailabilityStartLayout;
    public static int examAvailabilityStartText = R.id.examAvailabilityStartText;
    public static int examDurationLayout = R.id.examDurationLayout;
    public static int examDurationText = R.id.examDurationText;
    public static int examTitle = R.id.examTitle;
    public static int expand_slides_button = R.id.expand_slides_button;
    public static int expandable_slides_view = R.id.expandable_slides_view;
    public static int failedToLoadAppLayout = R.id.failedToLoadAppLayout;
    public static int failureView = R.id.failureView;
    public static int feedback_response_view = R.id.feedback_response_view;
    public static int feedback_view = R.id.feedback_view;
    public static int feedback_view_close_button = R.id.feedback_view_close_button;
    /**
     * fileDownloadBtn and noPreviewDownloadBtn further down are separate download ids.
     */
    public static int fileDownloadBtn = R.id.fileDownloadBtn;
    /**
     * fill_in_the_blanks_text_layout spells the name out, while the ids after it use fitb; the two
     * forms name different ids.
     */
    public static int fill_in_the_blanks_text_layout = R.id.fill_in_the_blanks_text_layout;
    public static int filters_tab_layout = R.id.filters_tab_layout;
    /**
     * fitbFlow and flow below are separate ids.
     */
    public static int fitbFlow = R.id.fitbFlow;
    public static int fitbLayout = R.id.fitbLayout;
    /**
     * Exactly three blank ids exist, numbered from 1. A fourth blank needs a new id in the XML and
     * a matching field here. Computing a field name from an index does not work, since these are
     * plain fields.
     */
    public static int fitb_blank_1 = R.id.fitb_blank_1;
    public static int fitb_blank_2 = R.id.fitb_blank_2;
    public static int fitb_blank_3 = R.id.fitb_blank_3;
    public static int fitb_cell_edit_text = R.id.fitb_cell_edit_text;
    public static int fitb_cell_input_layout = R.id.fitb_cell_input_layout;
    public static int fitb_text_view_edit_text = R.id.fitb_text_view_edit_text;
    public static int flip_permissions_check = R.id.flip_permissions_check;
    public static int flow = R.id.flow;
    public static int force_update_dialog_layout_layout = R.id.force_update_dialog_layout_layout;
    public static int forgotPasswordTextView = R.id.forgotPasswordTextView;
    public static int fragment_assigned_v2_layout = R.id.fragment_assigned_v2_layout;
    public static int fragment_attendance_layout = R.id.fragment_attendance_layout;
    public static int fragment_base_webview_layout = R.id.fragment_base_webview_layout;
    public static int fragment_classroom_v2_layout = R.id.fragment_classroom_v2_layout;
    public static int fragment_click_on_target_layout = R.id.fragment_click_on_target_layout;
    /**
     * fragment_close_button sits among the fragment_*_layout ids but is not one of them, so the
     * *_layout rule does not apply to it.
     */
    public static int fragment_close_button = R.id.fragment_close_button;
    public static int fragment_drawing_view_layout = R.id.fragment_drawing_view_layout;
    public static int fragment_latex_zoom_layout = R.id.fragment_latex_zoom_layout;
    public static int fragment_learning_tool_layout = R.id.fragment_learning_tool_layout;
    public static int fragment_module_dialog_layout = R.id.fragment_module_dialog_layout;
    public static int fragment_organization_search_layout = R.id.fragment_organization_search_layout;
    public static int fragment_page_survey_layout = R.id.fragment_page_survey_layout;
    /**
     * fragment_question_unknown_layout puts question before unknown, while
     * unknown_question_view_image, unknown_question_view_label and view_unknown_question_layout
     * put it after; match the spelling exactly.
     */
    public static int fragment_question_unknown_layout = R.id.fragment_question_unknown_layout;
    public static int fragment_simple_module_dialog_layout = R.id.fragment_simple_module_dialog_layout;
    public static int fragment_slides_full_screen_layout = R.id.fragment_slides_full_screen_layout;
    public static int fragment_slides_layout = R.id.fragment_slides_layout;
    public static int fragment_sso_preview_layout = R.id.fragment_sso_preview_layout;
    public static int fragment_student_unsupported_module_layout = R.id.fragment_student_unsupported_module_layout;
    public static int fragment_students_only_layout = R.id.fragment_students_only_layout;
    public static int fragment_welcome_screen_layout = R.id.fragment_welcome_screen_layout;
    public static int frame = R.id.frame;
    /**
     * fullScreenImageView, full_screen_image, question_full_screen_image_view and img_enlarged are
     * four separate ids, and full_screen_image_view_layout is another.
     */
    public static int fullScreenImageView = R.id.fullScreenImageView;
    public static int full_screen_background = R.id.full_screen_background;
    public static int full_screen_close_button = R.id.full_screen_close_button;
    public static int full_screen_image = R.id.full_screen_image;
    public static int full_screen_image_view_layout = R.id.full_screen_image_view_layout;
    public static int goToTestButton = R.id.goToTestButton;
    public static int goToTophatButton = R.id.goToTophatButton;
    public static int greek_symbols = R.id.greek_symbols;
    /**
     * green, red and yellow are view ids, not colour values. Passing one where a colour int is
     * expected compiles but does not give that colour.
     */
    public static int green = R.id.green;
    /**
     * Only green and red have Bar ids; blue, orange and purple have only a colour button id, and
     * yellow has only the bare id.
     */
    public static int greenBar = R.id.greenBar;
    public static int greenColourButton = R.id.greenColourButton;
    public static int grey_background_review_action_button = R.id.grey_background_review_action_button;
    /**
     * group_answer_pill is one of several pill ids, with anonymous_pill, no_correct_answer_pill,
     * pill_icon_view, pill_message_view, question_pill_layout and question_pills_view, each its
     * own value.
     */
    public static int group_answer_pill = R.id.group_answer_pill;
    /**
     * guideline_footer_height is a view id and not a size; its value is no height in pixels or dp.
     */
    public static int guideline_footer_height = R.id.guideline_footer_height;
    public static int headerBarrier = R.id.headerBarrier;
    public static int header_body_layout = R.id.header_body_layout;
    public static int header_view = R.id.header_view;
    public static int highlight_menu_layout = R.id.highlight_menu_layout;
    /**
     * hintsExplanationView and hints_explanation_view are separate ids, and so are the two hints
     * explanations button forms that follow. Match the form declared in the layout being searched.
     */
    public static int hintsExplanationView = R.id.hintsExplanationView;
    public static int hintsExplanationsButton = R.id.hintsExplanationsButton;
    public static int hints_explanation_container = R.id.hints_explanation_container;
    public static int hints_explanation_icon = R.id.hints_explanation_icon;
    public static int hints_explanation_layout = R.id.hints_explanation_layout;
    public static int hints_explanation_scroll_view = R.id.hints_explanation_scroll_view;
    public static int hints_explanation_title = R.id.hints_explanation_title;
    public static int hints_explanation_view = R.id.hints_explanation_view;
    public static int hints_explanations_button = R.id.hints_explanations_button;
    public static int hints_explanations_close_button = R.id.hints_explanations_close_button;
    /**
     * horizontal and vertical are view ids, not orientation constants. Both are plain ints, so
     * passing one to an orientation setter compiles but does not mean horizontal or vertical.
     */
    public static int horizontal = R.id.horizontal;
    public static int icon_question_answered_correctness = R.id.icon_question_answered_correctness;
    public static int icon_view = R.id.icon_view;
    public static int image = R.id.image;
    public static int imagePreview = R.id.imagePreview;
    /**
     * The image_activity_ ids share a prefix only; image_activity_progress_bar is not
     * progress_bar, and image_activity_root_layout is not root_layout.
     */
    public static int image_activity_close_button = R.id.image_activity_close_button;
    public static int image_activity_image_placeholder = R.id.image_activity_image_placeholder;
    public static int image_activity_photo_view = R.id.image_activity_photo_view;
    public static int image_activity_progress_bar = R.id.image_activity_progress_bar;
    public static int image_activity_root_layout = R.id.image_activity_root_layout;
    public static int image_aligner = R.id.image_aligner;
    /**
     * image_load_failure_* and image_placeholder_* have question_image_ counterparts further down
     * that are separate ids, so the question image views are not found with these.
     */
    public static int image_load_failure_text = R.id.image_load_failure_text;
    public static int image_load_failure_view_retry_button = R.id.image_load_failure_view_retry_button;
    public static int image_placeholder_image = R.id.image_placeholder_image;
    public static int image_placeholder_layout = R.id.image_placeholder_layout;
    /**
     * The img_ ids use a short prefix; img_result pairs in name with btn_result_okay and the
     * txt_result_ ids but shares no value with them.
     */
    public static int img_enlarged = R.id.img_enlarged;
    public static int img_result = R.id.img_result;
    public static int img_target_image = R.id.img_target_image;
    public static int info_button = R.id.info_button;
    public static int inputLayout = R.id.inputLayout;
    public static int inputView = R.id.inputView;
    /**
     * is_advertise_granted, is_bluetooth_enabled and is_scan_granted are view ids; despite the is_
     * names they hold no boolean and tell nothing about any permission or setting.
     */
    public static int is_advertise_granted = R.id.is_advertise_granted;
    public static int is_bluetooth_enabled = R.id.is_bluetooth_enabled;
    public static int is_scan_granted = R.id.is_scan_granted;
    public static int italics_button = R.id.italics_button;
    public static int item_container = R.id.item_container;
    public static int item_count = R.id.item_count;
    public static int item_title = R.id.item_title;
    public static int iv_index = R.id.iv_index;
    /**
     * joinCodeTextView and joinCodeView are separate ids.
     */
    public static int joinCodeTextView = R.id.joinCodeTextView;
    public static int joinCodeView = R.id.joinCodeView;
    public static int label = R.id.label;
    /**
     * The seven learning_tool_ ids share a prefix only; learning_tool_web_view is not web_view and
     * learning_tool_spinner is not spinner.
     */
    public static int learning_tool_failed_to_load = R.id.learning_tool_failed_to_load;
    public static int learning_tool_header = R.id.learning_tool_header;
    public static int learning_tool_spinner = R.id.learning_tool_spinner;
    public static int learning_tool_submit_button = R.id.learning_tool_submit_button;
    public static int learning_tool_unsupported_view = R.id.learning_tool_unsupported_view;
    public static int learning_tool_web_view = R.id.learning_tool_web_view;
    public static int learning_tool_web_view_container = R.id.learning_tool_web_view_container;
    public static int link_text_view_layout = R.id.link_text_view_layout;
    public static int list = R.id.list;
    /**
     * loadGroup, loader, loadingSpinner, loading_indicator and loading_view are five different
     * loading ids, and regularGroup is separate from loadGroup.
     */
    public static int loadGroup = R.id.loadGroup;
    public static int loader = R.id.loader;
    public static int loadingSpinner = R.id.loadingSpinner;
    public static int loading_indicator = R.id.loading_indicator;
    public static int loading_view = R.id.loading_view;
    /**
     * The login ids are camel case; loginErrorView is separate from
     * view_login_error_message_layout and from resetPasswordErrorView.
     */
    public static int loginBackButton = R.id.loginBackButton;
    public static int loginButton = R.id.loginButton;
    public static int loginErrorIcon = R.id.loginErrorIcon;
    public static int loginErrorMessage = R.id.loginErrorMessage;
    public static int loginErrorView = R.id.loginErrorView;
    public static int loginHeading = R.id.loginHeading;
    public static int loginProgressBar = R.id.loginProgressBar;
    /**
     * login_credential_item_layout uses the singular and login_credentials_dialog_layout_layout
     * the plural, so the spelling must be exact.
     */
    public static int login_credential_item_layout = R.id.login_credential_item_layout;
    public static int login_credentials_dialog_layout_layout = R.id.login_credentials_dialog_layout_layout;
    public static int login_webview = R.id.login_webview;
    /**
     * long_answer_section_your_response_label lacks the word question that the
     * long_question_answer_section_ ids after it carry, so a search by one prefix misses the
     * other.
     */
    public static int long_answer_section_your_response_label = R.id.long_answer_section_your_response_label;
    public static int long_question_answer_section_answer_input = R.id.long_question_answer_section_answer_input;
    public static int long_question_answer_section_answer_input_layout = R.id.long_question_answer_section_answer_input_layout;
    public static int long_question_answer_section_edit_button = R.id.long_question_answer_section_edit_button;
    public static int long_question_answer_section_edit_header = R.id.long_question_answer_section_edit_header;
    public static int long_question_answer_section_rendered_view = R.id.long_question_answer_section_rendered_view;
    /**
     * main_scroll_view, scroll_view, support_screen_scroll_view and hints_explanation_scroll_view
     * are separate ids.
     */
    public static int main_scroll_view = R.id.main_scroll_view;
    public static int main_support_category_row_radio_button = R.id.main_support_category_row_radio_button;
    /**
     * The feedback image ids differ by prefix per question kind: matching_question_,
     * numeric_answer_section_, target_question_ and word_answer_section_; shared code must be
     * given the id rather than build its name.
     */
    public static int matching_question_feedback_image = R.id.matching_question_feedback_image;
    /**
     * Five *_your_answer_text ids exist, for matching, multiple choice, numeric, target and word
     * questions; the multiple choice one is multiple_choice_option_your_answer_text.
     */
    public static int matching_question_your_answer_text = R.id.matching_question_your_answer_text;
    public static int matching_recycler = R.id.matching_recycler;
    public static int matching_recycler_container = R.id.matching_recycler_container;
    public static int matching_sorting_see_more_bottom_sheet_fragment_layout = R.id.matching_sorting_see_more_bottom_sheet_fragment_layout;
    /**
     * math_symbols, greek_symbols and misc_symbols are three ids, separate from symbol,
     * symbolsDrawer, symbolsGridView and symbols_button.
     */
    public static int math_symbols = R.id.math_symbols;
    /**
     * Menu item ids are compared against the id of the selected item. Because these fields are not
     * constants, that comparison has to be written as if/else rather than a switch on the id.
     */
    public static int menu_notifications = R.id.menu_notifications;
    public static int menu_settings = R.id.menu_settings;
    public static int menu_support = R.id.menu_support;
    /**
     * message is separate from attendance_message, dark_toast_message and pill_message_view.
     */
    public static int message = R.id.message;
    public static int misc_symbols = R.id.misc_symbols;
    /**
     * module_dialog_container and simple_module_dialog_container further down are separate ids.
     */
    public static int module_dialog_container = R.id.module_dialog_container;
    public static int module_item_sheet = R.id.module_item_sheet;
    /**
     * Six multiple_choice_option_ ids share a prefix, and each is its own value.
     */
    public static int multiple_choice_option_container = R.id.multiple_choice_option_container;
    public static int multiple_choice_option_content = R.id.multiple_choice_option_content;
    public static int multiple_choice_option_divider = R.id.multiple_choice_option_divider;
    public static int multiple_choice_option_icon_container = R.id.multiple_choice_option_icon_container;
    public static int multiple_choice_option_item_v2_layout = R.id.multiple_choice_option_item_v2_layout;
    public static int multiple_choice_option_your_answer_text = R.id.multiple_choice_option_your_answer_text;
    /**
     * my_library_search_view, searchView and assigned_search_view are three separate search ids.
     */
    public static int my_library_search_view = R.id.my_library_search_view;
    /**
     * The four nativePageHeader ids are camel case, while native_page_header_image below has only
     * the snake-case form, so the style must match the field.
     */
    public static int nativePageHeaderAssignedType = R.id.nativePageHeaderAssignedType;
    public static int nativePageHeaderDueDate = R.id.nativePageHeaderDueDate;
    public static int nativePageHeaderTitle = R.id.nativePageHeaderTitle;
    public static int nativePageHeaderView = R.id.nativePageHeaderView;
    /**
     * native_page_activity_container, native_page_frame_container and the other native_page_
     * containers are separate ids.
     */
    public static int native_page_activity_container = R.id.native_page_activity_container;
    public static int native_page_frame_container = R.id.native_page_frame_container;
    public static int native_page_header_image = R.id.native_page_header_image;
    public static int native_page_image_caption = R.id.native_page_image_caption;
    public static int native_page_image_caption_group = R.id.native_page_image_caption_group;
    public static int native_page_imageview = R.id.native_page_imageview;
    public static int native_page_long_text_link = R.id.native_page_long_text_link;
    public static int native_page_recycler_view = R.id.native_page_recycler_view;
    public static int native_page_relative_container = R.id.native_page_relative_container;
    public static int native_page_row_header_layout = R.id.native_page_row_header_layout;
    public static int native_page_row_spannable_layout = R.id.native_page_row_spannable_layout;
    public static int native_page_row_table_layout = R.id.native_page_row_table_layout;
    public static int native_page_row_table_root_layout = R.id.native_page_row_table_root_layout;
    public static int native_page_row_video_layout = R.id.native_page_row_video_layout;
    public static int native_page_spannable_textview = R.id.native_page_spannable_textview;
    public static int native_page_survey_container = R.id.native_page_survey_container;
    public static int native_page_survey_view = R.id.native_page_survey_view;
    public static int native_page_swipe_refresh = R.id.native_page_swipe_refresh;
    public static int native_page_video_caption = R.id.native_page_video_caption;
    public static int native_page_webview_container = R.id.native_page_webview_container;
    public static int new_line_view_layout = R.id.new_line_view_layout;
    public static int noPreviewAvailableView = R.id.noPreviewAvailableView;
    public static int noPreviewDownloadBtn = R.id.noPreviewDownloadBtn;
    public static int no_correct_answer_pill = R.id.no_correct_answer_pill;
    public static int not_enrolled_course_list = R.id.not_enrolled_course_list;
    public static int not_enrolled_text = R.id.not_enrolled_text;
    /**
     * note is a third id beside action_note and action_notes, and matches neither.
     */
    public static int note = R.id.note;
    /**
     * numeric_answer_container is separate from the numeric_answer_section_ ids and from
     * view_numeric_answer_section_v2_layout.
     */
    public static int numeric_answer_container = R.id.numeric_answer_container;
    public static int numeric_answer_section_answer_input = R.id.numeric_answer_section_answer_input;
    public static int numeric_answer_section_answer_input_layout = R.id.numeric_answer_section_answer_input_layout;
    public static int numeric_answer_section_feedback_image = R.id.numeric_answer_section_feedback_image;
    public static int numeric_question_your_answer_text = R.id.numeric_question_your_answer_text;
    /**
     * onboardingActivity is separate from onboarding_root_view and the other onboarding ids.
     */
    public static int onboardingActivity = R.id.onboardingActivity;
    /**
     * The host view id and onboarding_nav_graph on the next line are different values. A view
     * lookup by the graph id does not return the host.
     */
    public static int onboardingNavHost = R.id.onboardingNavHost;
    public static int onboarding_nav_graph = R.id.onboarding_nav_graph;
    public static int onboarding_root_view = R.id.onboarding_root_view;
    public static int orangeColourButton = R.id.orangeColourButton;
    public static int orgNameTextView = R.id.orgNameTextView;
    public static int orgSearchBackButton = R.id.orgSearchBackButton;
    public static int orgSearchContinueButton = R.id.orgSearchContinueButton;
    public static int orgSearchEditText = R.id.orgSearchEditText;
    /**
     * orgSearchFragment is a destination id among the org search view ids; it is the target of
     * action_welcomeFragment_to_orgSearchFragment and the source in the
     * action_orgSearchFragment_to_ actions.
     */
    public static int orgSearchFragment = R.id.orgSearchFragment;
    public static int orgSearchLoginButton = R.id.orgSearchLoginButton;
    public static int orgSearchNoSchoolsFoundTextView = R.id.orgSearchNoSchoolsFoundTextView;
    public static int orgSearchProgressBar = R.id.orgSearchProgressBar;
    public static int orgSearchSkipButton = R.id.orgSearchSkipButton;
    public static int orgSearchTextLayout = R.id.orgSearchTextLayout;
    /**
     * org_search_result_item_layout and org_search_unlisted_button_layout use snake case, unlike
     * the camel-case orgSearch ids, and organizationList is separate from both.
     */
    public static int org_search_result_item_layout = R.id.org_search_result_item_layout;
    public static int org_search_unlisted_button_layout = R.id.org_search_unlisted_button_layout;
    public static int organizationList = R.id.organizationList;
    /**
     * pageProgressBar is one of many progress ids (progress_bar, loginProgressBar,
     * orgSearchProgressBar, resetPasswordProgress, timer_progressbar and others), each its own
     * value.
     */
    public static int pageProgressBar = R.id.pageProgressBar;
    public static int page_loading_failure_view = R.id.page_loading_failure_view;
    /**
     * This field holds only the int id of a view. No text entered into that view is stored here.
     */
    public static int password = R.id.password;
    /**
     * The password input trio mirrors the email trio above; passwordInputEditText is not password.
     */
    public static int passwordInputEditText = R.id.passwordInputEditText;
    public static int passwordInputLabel = R.id.passwordInputLabel;
    public static int passwordInputLayout = R.id.passwordInputLayout;
    /**
     * pdfLayout, pdfViewer and pdf_password_input_layout are three separate ids, and the last is
     * not passwordInputLayout.
     */
    public static int pdfLayout = R.id.pdfLayout;
    public static int pdfViewer = R.id.pdfViewer;
    public static int pdf_password_input_layout = R.id.pdf_password_input_layout;
    public static int pill_icon_view = R.id.pill_icon_view;
    public static int pill_message_view = R.id.pill_message_view;
    public static int pinIcon = R.id.pinIcon;
    /**
     * popupView and popup_view are separate ids, as are voteButton and vote_button further down.
     */
    public static int popupView = R.id.popupView;
    /**
     * popup_background is separate from both popup view ids and from background.
     */
    public static int popup_background = R.id.popup_background;
    public static int popup_view = R.id.popup_view;
    /**
     * pre_test_screen_layout, proctored_test_screen_layout and secure_test_handback_layout are
     * separate ids.
     */
    public static int pre_test_screen_layout = R.id.pre_test_screen_layout;
    public static int preference_fragment_container = R.id.preference_fragment_container;
    public static int premise_view_layout = R.id.premise_view_layout;
    public static int premise_view_with_button_layout = R.id.premise_view_with_button_layout;
    public static int proctorTypeText = R.id.proctorTypeText;
    public static int proctored_test_screen_layout = R.id.proctored_test_screen_layout;
    /**
     * professorsTextView is not course_prof_text.
     */
    public static int professorsTextView = R.id.professorsTextView;
    public static int progress_bar = R.id.progress_bar;
    public static int purpleColourButton = R.id.purpleColourButton;
    /**
     * qr_code_button and scan_button are separate ids.
     */
    public static int qr_code_button = R.id.qr_code_button;
    /**
     * questionPanel and the question_ ids after it mix styles: questionSubmitButton is not
     * question_submit_button, and questionViewContainer is not question_view_container.
     */
    public static int questionPanel = R.id.questionPanel;
    public static int questionSubmitButton = R.id.questionSubmitButton;
    public static int questionViewContainer = R.id.questionViewContainer;
    public static int question_answer_section_container = R.id.question_answer_section_container;
    public static int question_body = R.id.question_body;
    public static int question_call_to_action = R.id.question_call_to_action;
    public static int question_call_to_action_text = R.id.question_call_to_action_text;
    /**
     * The question_cot_image_ ids form their own set, apart from the question_image_ and image_
     * sets.
     */
    public static int question_cot_image_failure_layout = R.id.question_cot_image_failure_layout;
    public static int question_cot_image_loading = R.id.question_cot_image_loading;
    public static int question_cot_image_retry_button = R.id.question_cot_image_retry_button;
    public static int question_cot_image_touch = R.id.question_cot_image_touch;
    public static int question_done_button = R.id.question_done_button;
    public static int question_full_screen_image_view = R.id.question_full_screen_image_view;
    /**
     * question_header and question_subheader are different ids, and the question_subheader_ ids
     * are separate from subheader_attempts_left_text and subheader_due_date_text further down.
     */
    public static int question_header = R.id.question_header;
    public static int question_icon = R.id.question_icon;
    /**
     * question_image and question_image_image are two ids; the repeated word is part of the second
     * name.
     */
    public static int question_image = R.id.question_image;
    public static int question_image_image = R.id.question_image_image;
    public static int question_image_load_failure_text = R.id.question_image_load_failure_text;
    public static int question_image_load_failure_view_retry_button = R.id.question_image_load_failure_view_retry_button;
    public static int question_image_placeholder_image = R.id.question_image_placeholder_image;
    public static int question_image_placeholder_layout = R.id.question_image_placeholder_layout;
    public static int question_input_symbols_view_layout = R.id.question_input_symbols_view_layout;
    /**
     * The question_load_failure_view_ ids say load while question_loading_failure_view says
     * loading; they are different ids, and view_question_load_failure_layout is another.
     */
    public static int question_load_failure_view_image = R.id.question_load_failure_view_image;
    public static int question_load_failure_view_label = R.id.question_load_failure_view_label;
    public static int question_load_failure_view_retry_button = R.id.question_load_failure_view_retry_button;
    public static int question_loading_failure_view = R.id.question_loading_failure_view;
    public static int question_loading_fragment_container = R.id.question_loading_fragment_container;
    public static int question_loading_spinner = R.id.question_loading_spinner;
    public static int question_long_text_link = R.id.question_long_text_link;
    public static int question_pill_layout = R.id.question_pill_layout;
    /**
     * question_pills_layout_layout is plural and doubled, question_pill_layout singular, and
     * question_pills_view a third id.
     */
    public static int question_pills_layout_layout = R.id.question_pills_layout_layout;
    public static int question_pills_view = R.id.question_pills_view;
    public static int question_popup_image = R.id.question_popup_image;
    public static int question_popup_subtext = R.id.question_popup_subtext;
    public static int question_popup_text = R.id.question_popup_text;
    public static int question_sliding_panel_container = R.id.question_sliding_panel_container;
    public static int question_subheader = R.id.question_subheader;
    public static int question_subheader_attempts_left = R.id.question_subheader_attempts_left;
    public static int question_subheader_attempts_left_layout = R.id.question_subheader_attempts_left_layout;
    public static int question_subheader_due_date = R.id.question_subheader_due_date;
    public static int question_subheader_due_date_layout = R.id.question_subheader_due_date_layout;
    public static int question_subheader_layout = R.id.question_subheader_layout;
    public static int question_submit_button = R.id.question_submit_button;
    /**
     * The question_timer_ ids are separate from timer_text, timer_progressbar and the
     * view_question_timer_ ids.
     */
    public static int question_timer_header = R.id.question_timer_header;
    public static int question_timer_icon = R.id.question_timer_icon;
    public static int question_timer_progress_bar = R.id.question_timer_progress_bar;
    public static int question_timer_text = R.id.question_timer_text;
    /**
     * question_title, question_title_text and question_title_aligner are three ids, and none
     * equals title.
     */
    public static int question_title = R.id.question_title;
    public static int question_title_aligner = R.id.question_title_aligner;
    public static int question_title_text = R.id.question_title_text;
    public static int question_view_container = R.id.question_view_container;
    public static int question_view_layout = R.id.question_view_layout;
    /**
     * There are five rating ids, and their order in this class is alphabetical: bad, good, great,
     * ok, terrible. That is not a scale, so do not derive a rating rank from declaration order or
     * from the id values.
     */
    public static int rating_bad = R.id.rating_bad;
    public static int rating_good = R.id.rating_good;
    public static int rating_great = R.id.rating_great;
    public static int rating_ok = R.id.rating_ok;
    public static int rating_terrible = R.id.rating_terrible;
    public static int recent_item_list_header = R.id.recent_item_list_header;
    public static int recent_items_list_view = R.id.recent_items_list_view;
    public static int red = R.id.red;
    public static int redBar = R.id.redBar;
    public static int redColourButton = R.id.redColourButton;
    /**
     * regularGroup and loadGroup are separate group ids.
     */
    public static int regularGroup = R.id.regularGroup;
    /**
     * The resetPassword ids include two destination ids, resetPasswordConfirmationFragment and
     * resetPasswordFragment, among the view ids; only resetPasswordFragment is named as a target
     * by an action in this class.
     */
    public static int resetPasswordBackButton = R.id.resetPasswordBackButton;
    public static int resetPasswordButton = R.id.resetPasswordButton;
    public static int resetPasswordConfirmationFragment = R.id.resetPasswordConfirmationFragment;
    public static int resetPasswordEmailInputEditText = R.id.resetPasswordEmailInputEditText;
    public static int resetPasswordEmailInputLayout = R.id.resetPasswordEmailInputLayout;
    public static int resetPasswordErrorView = R.id.resetPasswordErrorView;
    public static int resetPasswordFragment = R.id.resetPasswordFragment;
    public static int resetPasswordHeading = R.id.resetPasswordHeading;
    public static int resetPasswordLabel = R.id.resetPasswordLabel;
    public static int resetPasswordProgress = R.id.resetPasswordProgress;
    public static int resetPasswordSubheading = R.id.resetPasswordSubheading;
    /**
     * responseInputBarrier and responseView share only the prefix.
     */
    public static int responseInputBarrier = R.id.responseInputBarrier;
    public static int responseView = R.id.responseView;
    /**
     * retryView and retry_view_layout_layout are separate ids, as are named retry buttons such as
     * attendance_retry_button.
     */
    public static int retryView = R.id.retryView;
    public static int retry_view_layout_layout = R.id.retry_view_layout_layout;
    /**
     * reviewActionButtonsContainer and review_action_buttons are separate ids.
     */
    public static int reviewActionButtonsContainer = R.id.reviewActionButtonsContainer;
    public static int reviewActionScrim = R.id.reviewActionScrim;
    /**
     * reviewActionsButton and review_actions_button are distinct ids, as are the two close-button
     * forms after them.
     */
    public static int reviewActionsButton = R.id.reviewActionsButton;
    public static int reviewActionsButtonClose = R.id.reviewActionsButtonClose;
    public static int review_action_buttons = R.id.review_action_buttons;
    public static int review_actions_button = R.id.review_actions_button;
    public static int review_actions_button_close = R.id.review_actions_button_close;
    /**
     * review_close_button_view is a third review close id, apart from reviewActionsButtonClose and
     * review_actions_button_close.
     */
    public static int review_close_button_view = R.id.review_close_button_view;
    /**
     * root_layout is distinct from onboarding_root_view and image_activity_root_layout.
     */
    public static int root_layout = R.id.root_layout;
    public static int row_course_new_layout = R.id.row_course_new_layout;
    public static int row_support_list_layout = R.id.row_support_list_layout;
    public static int scan_button = R.id.scan_button;
    public static int schoolSearchLabel = R.id.schoolSearchLabel;
    public static int screenshot_layout = R.id.screenshot_layout;
    public static int scrollToTtsPosition = R.id.scrollToTtsPosition;
    public static int scroll_view = R.id.scroll_view;
    public static int searchView = R.id.searchView;
    public static int sectionNameTextView = R.id.sectionNameTextView;
    /**
     * The two secure_attendance_ status image ids are separate from the attendance_ state ids
     * above.
     */
    public static int secure_attendance_bluetooth_status_image = R.id.secure_attendance_bluetooth_status_image;
    public static int secure_attendance_location_status_image = R.id.secure_attendance_location_status_image;
    public static int secure_test_handback_layout = R.id.secure_test_handback_layout;
    public static int seeMoreButton = R.id.seeMoreButton;
    public static int selectSchoolHeading = R.id.selectSchoolHeading;
    public static int send_feedback_button = R.id.send_feedback_button;
    public static int send_response_barrier = R.id.send_response_barrier;
    /**
     * serverPreferencesActivity, like signInFragment, ssoPreviewFragment, ssoWebViewFragment and
     * studentCourseLobbyActivity, is a destination id placed alphabetically among view ids.
     */
    public static int serverPreferencesActivity = R.id.serverPreferencesActivity;
    public static int sheet_question_layout_layout = R.id.sheet_question_layout_layout;
    /**
     * showAnswerButton and show_answer_button are separate ids. A view declared with one is not
     * reached through the other.
     */
    public static int showAnswerButton = R.id.showAnswerButton;
    public static int show_answer_button = R.id.show_answer_button;
    public static int signInFragment = R.id.signInFragment;
    public static int simple_module_dialog_container = R.id.simple_module_dialog_container;
    /**
     * The slide_ ids use the singular and the slides_ ids the plural; slide_close_button and
     * slides_container belong to different sets, so a prefix search must try both.
     */
    public static int slide_catchup_button = R.id.slide_catchup_button;
    public static int slide_close_button = R.id.slide_close_button;
    public static int slide_image = R.id.slide_image;
    public static int slide_menu_button = R.id.slide_menu_button;
    public static int slide_menu_item_title = R.id.slide_menu_item_title;
    public static int slide_menu_item_view_layout = R.id.slide_menu_item_view_layout;
    public static int slide_menu_list_layout = R.id.slide_menu_list_layout;
    public static int slide_menu_list_view = R.id.slide_menu_list_view;
    public static int slide_next_button = R.id.slide_next_button;
    public static int slide_previous_button = R.id.slide_previous_button;
    public static int slide_threads_button = R.id.slide_threads_button;
    public static int slide_threads_container = R.id.slide_threads_container;
    public static int slides_activity_layout = R.id.slides_activity_layout;
    public static int slides_container = R.id.slides_container;
    public static int slides_fragment_container = R.id.slides_fragment_container;
    public static int slides_icon = R.id.slides_icon;
    public static int slides_nav_button_background = R.id.slides_nav_button_background;
    public static int slides_title = R.id.slides_title;
    /**
     * slides_view_expanded and slides_view_placeholder are separate from view_slides_layout and
     * view_slides_placeholder_layout below.
     */
    public static int slides_view_expanded = R.id.slides_view_expanded;
    public static int slides_view_placeholder = R.id.slides_view_placeholder;
    public static int spinner = R.id.spinner;
    public static int ssoBackButton = R.id.ssoBackButton;
    public static int ssoPreviewFragment = R.id.ssoPreviewFragment;
    public static int ssoWebViewFragment = R.id.ssoWebViewFragment;
    public static int startTestButton = R.id.startTestButton;
    public static int stay_inside_layout = R.id.stay_inside_layout;
    /**
     * studentCourseHeaderSubtitle and studentCourseHeaderTitle are separate from
     * student_course_header_view_layout, and studentCourseLobbyActivity beside them is a
     * destination id.
     */
    public static int studentCourseHeaderSubtitle = R.id.studentCourseHeaderSubtitle;
    public static int studentCourseHeaderTitle = R.id.studentCourseHeaderTitle;
    public static int studentCourseLobbyActivity = R.id.studentCourseLobbyActivity;
    public static int student_course_coordinator_layout = R.id.student_course_coordinator_layout;
    public static int student_course_header_view_layout = R.id.student_course_header_view_layout;
    public static int student_course_nav_group = R.id.student_course_nav_group;
    public static int student_course_tab_layout = R.id.student_course_tab_layout;
    public static int student_course_view_pager = R.id.student_course_view_pager;
    public static int student_file_view_layout = R.id.student_file_view_layout;
    public static int student_modern_questions_v2_fragment_container = R.id.student_modern_questions_v2_fragment_container;
    public static int studentsOnlyBackButton = R.id.studentsOnlyBackButton;
    public static int studentsOnlyFragment = R.id.studentsOnlyFragment;
    public static int subheader_attempts_left_text = R.id.subheader_attempts_left_text;
    public static int subheader_due_date_text = R.id.subheader_due_date_text;
    /**
     * sublabel and label are separate ids.
     */
    public static int sublabel = R.id.sublabel;
    /**
     * submissionDisabledImage, submitBar and submitButton share the submit stem but are three
     * separate ids.
     */
    public static int submissionDisabledImage = R.id.submissionDisabledImage;
    public static int submitBar = R.id.submitBar;
    public static int submitButton = R.id.submitButton;
    /**
     * submittedAnswerReviewButton and submitted_answer_review_button are distinct ids, like the
     * correct-answer pair above.
     */
    public static int submittedAnswerReviewButton = R.id.submittedAnswerReviewButton;
    public static int submitted_answer_review_button = R.id.submitted_answer_review_button;
    public static int subscript_button = R.id.subscript_button;
    public static int superscript_button = R.id.superscript_button;
    /**
     * supportTextView, support_list_view and support_webview are separate ids, and THSupport near
     * the top, the target of action_welcomeFragment_to_THSupport, is another.
     */
    public static int supportTextView = R.id.supportTextView;
    public static int support_activity_layout_container = R.id.support_activity_layout_container;
    public static int support_list_view = R.id.support_list_view;
    public static int support_screen_input = R.id.support_screen_input;
    public static int support_screen_input_container = R.id.support_screen_input_container;
    public static int support_screen_main_category_container = R.id.support_screen_main_category_container;
    public static int support_screen_main_category_list = R.id.support_screen_main_category_list;
    public static int support_screen_scroll_view = R.id.support_screen_scroll_view;
    public static int support_screen_sub_category_container = R.id.support_screen_sub_category_container;
    public static int support_screen_sub_category_list = R.id.support_screen_sub_category_list;
    public static int support_screen_submit_button = R.id.support_screen_submit_button;
    public static int support_webview = R.id.support_webview;
    /**
     * swipe_refresh, swipe_view and the *_swipe_refresh_layout ids are separate values.
     */
    public static int swipe_refresh = R.id.swipe_refresh;
    public static int swipe_view = R.id.swipe_view;
    public static int symbol = R.id.symbol;
    public static int symbolsDrawer = R.id.symbolsDrawer;
    public static int symbolsGridView = R.id.symbolsGridView;
    public static int symbols_button = R.id.symbols_button;
    public static int symbols_grid_view_layout = R.id.symbols_grid_view_layout;
    public static int tab_icons_layout = R.id.tab_icons_layout;
    public static int target_counter = R.id.target_counter;
    public static int target_question_feedback_image = R.id.target_question_feedback_image;
    public static int target_question_your_answer_text = R.id.target_question_your_answer_text;
    /**
     * termsOfServiceActivity is a destination id; terms_and_services_progress and
     * terms_and_services_webview say services in the plural while terms_of_service_layout says
     * service, so copy each name as written.
     */
    public static int termsOfServiceActivity = R.id.termsOfServiceActivity;
    public static int terms_and_services_progress = R.id.terms_and_services_progress;
    public static int terms_and_services_webview = R.id.terms_and_services_webview;
    public static int terms_of_service_layout = R.id.terms_of_service_layout;
    public static int testIcon = R.id.testIcon;
    public static int testInProgress = R.id.testInProgress;
    public static int testName = R.id.testName;
    public static int test_answer_section_view = R.id.test_answer_section_view;
    public static int test_details_container = R.id.test_details_container;
    public static int test_item_header = R.id.test_item_header;
    /**
     * text and text_view are two ids, and textViewAnswered is a third.
     */
    public static int text = R.id.text;
    public static int textViewAnswered = R.id.textViewAnswered;
    /**
     * text_format, text_format_tool_bar and the format buttons above are separate ids.
     */
    public static int text_format = R.id.text_format;
    public static int text_format_tool_bar = R.id.text_format_tool_bar;
    public static int text_icon_view_layout = R.id.text_icon_view_layout;
    public static int text_view = R.id.text_view;
    /**
     * th_action_bar is separate from toolbar and from the action_bar_ ids.
     */
    public static int th_action_bar = R.id.th_action_bar;
    public static int thankyou_close_button = R.id.thankyou_close_button;
    /**
     * There are only two thank-you text ids, numbered from 1. Adding a third needs a new XML id
     * and a new field.
     */
    public static int thankyou_text_1 = R.id.thankyou_text_1;
    public static int thankyou_text_2 = R.id.thankyou_text_2;
    public static int thankyou_view = R.id.thankyou_view;
    /**
     * timer_progressbar has no underscore before bar, unlike progress_bar, so the field name must
     * be typed as declared.
     */
    public static int timer_progressbar = R.id.timer_progressbar;
    public static int timer_text = R.id.timer_text;
    public static int title = R.id.title;
    public static int title_guildeline = R.id.title_guildeline;
    public static int toolbar = R.id.toolbar;
    /**
     * topicImage is separate from discussionTopicImage, and useTopicButton is another id.
     */
    public static int topicImage = R.id.topicImage;
    public static int tosTextView = R.id.tosTextView;
    /**
     * The fifteen tree_item_ ids starting here include tree_item_title and tree_item_folder_title,
     * and tree_item_image and tree_item_folder_image, as separate pairs.
     */
    public static int tree_item_completion_progress_bar = R.id.tree_item_completion_progress_bar;
    public static int tree_item_completion_text = R.id.tree_item_completion_text;
    public static int tree_item_content = R.id.tree_item_content;
    public static int tree_item_due_date = R.id.tree_item_due_date;
    public static int tree_item_folder_image = R.id.tree_item_folder_image;
    public static int tree_item_folder_row_v2_layout = R.id.tree_item_folder_row_v2_layout;
    public static int tree_item_folder_title = R.id.tree_item_folder_title;
    public static int tree_item_image = R.id.tree_item_image;
    public static int tree_item_lock_image = R.id.tree_item_lock_image;
    public static int tree_item_paused_image = R.id.tree_item_paused_image;
    public static int tree_item_pending_status_progress = R.id.tree_item_pending_status_progress;
    public static int tree_item_row_v2_layout = R.id.tree_item_row_v2_layout;
    public static int tree_item_status_row = R.id.tree_item_status_row;
    public static int tree_item_title = R.id.tree_item_title;
    public static int tree_item_unanswered_status_image = R.id.tree_item_unanswered_status_image;
    /**
     * The txt_ ids use a short prefix; txt_attendance_result_explanation is not among the
     * attendance_ ids above.
     */
    public static int txt_attendance_result_explanation = R.id.txt_attendance_result_explanation;
    public static int txt_click_target_img_label = R.id.txt_click_target_img_label;
    public static int txt_result_subtitle = R.id.txt_result_subtitle;
    public static int txt_result_title = R.id.txt_result_title;
    public static int unknown_question_view_image = R.id.unknown_question_view_image;
    public static int unknown_question_view_label = R.id.unknown_question_view_label;
    /**
     * unsupported_list_item_layout is separate from learning_tool_unsupported_view and
     * fragment_student_unsupported_module_layout.
     */
    public static int unsupported_list_item_layout = R.id.unsupported_list_item_layout;
    public static int useTopicButton = R.id.useTopicButton;
    public static int vertical = R.id.vertical;
    public static int view = R.id.view;
    public static int view_attendance_enter_code_layout = R.id.view_attendance_enter_code_layout;
    public static int view_attendance_loading_layout = R.id.view_attendance_loading_layout;
    public static int view_attendance_result_layout = R.id.view_attendance_result_layout;
    public static int view_attendance_scan_layout = R.id.view_attendance_scan_layout;
    public static int view_attendance_service_request_layout = R.id.view_attendance_service_request_layout;
    public static int view_click_target_answer_section_v2_layout = R.id.view_click_target_answer_section_v2_layout;
    public static int view_emoji_survey_layout = R.id.view_emoji_survey_layout;
    public static int view_empty_assigned_layout = R.id.view_empty_assigned_layout;
    public static int view_empty_classroom_layout = R.id.view_empty_classroom_layout;
    public static int view_feedback_survey_layout = R.id.view_feedback_survey_layout;
    public static int view_fill_in_the_blanks_answer_section_layout = R.id.view_fill_in_the_blanks_answer_section_layout;
    /**
     * view_header_background and view_word_answer_container sit among the view_*_layout ids but do
     * not end in _layout, so the rule above does not cover them.
     */
    public static int view_header_background = R.id.view_header_background;
    public static int view_login_error_message_layout = R.id.view_login_error_message_layout;
    public static int view_long_question_answer_section_layout = R.id.view_long_question_answer_section_layout;
    public static int view_matching_answer_section_v3_1_layout = R.id.view_matching_answer_section_v3_1_layout;
    public static int view_numeric_answer_section_v2_layout = R.id.view_numeric_answer_section_v2_layout;
    public static int view_question_call_to_action_layout = R.id.view_question_call_to_action_layout;
    public static int view_question_image_layout = R.id.view_question_image_layout;
    public static int view_question_load_failure_layout = R.id.view_question_load_failure_layout;
    public static int view_question_timer_layout = R.id.view_question_timer_layout;
    public static int view_question_timer_progressbar_layout = R.id.view_question_timer_progressbar_layout;
    public static int view_question_timer_text_layout = R.id.view_question_timer_text_layout;
    public static int view_question_title_layout = R.id.view_question_title_layout;
    public static int view_slides_layout = R.id.view_slides_layout;
    public static int view_slides_placeholder_layout = R.id.view_slides_placeholder_layout;
    public static int view_thankyou_survey_layout = R.id.view_thankyou_survey_layout;
    public static int view_unknown_question_layout = R.id.view_unknown_question_layout;
    public static int view_word_answer_container = R.id.view_word_answer_container;
    public static int view_word_answer_section_v2_layout = R.id.view_word_answer_section_v2_layout;
    /**
     * voteButton and vote_button are two different ids. The vote count and vote layout ids that
     * sit between them belong to neither.
     */
    public static int voteButton = R.id.voteButton;
    public static int voteCount = R.id.voteCount;
    public static int voteLayout = R.id.voteLayout;
    public static int vote_button = R.id.vote_button;
    /**
     * web_view is one of several web view ids in two spellings: learning_tool_web_view uses
     * web_view, while login_webview, support_webview and terms_and_services_webview run the words
     * together.
     */
    public static int web_view = R.id.web_view;
    /**
     * welcomeFragment is the source of the six actions near the top, and the welcome view ids
     * beside it are separate values.
     */
    public static int welcomeFragment = R.id.welcomeFragment;
    public static int welcomeHeadingTextView = R.id.welcomeHeadingTextView;
    public static int welcomeLoginButton = R.id.welcomeLoginButton;
    public static int welcomeSubheadingTextView = R.id.welcomeSubheadingTextView;
    /**
     * word_answer_container, word_answer_container_relative_layout and view_word_answer_container
     * are three different ids.
     */
    public static int word_answer_container = R.id.word_answer_container;
    public static int word_answer_container_relative_layout = R.id.word_answer_container_relative_layout;
    /**
     * Three word answer option ids are declared, numbered from 1, plus a separate input id. Code
     * that loops over options by index has to map each index to one of these fields explicitly.
     */
    public static int word_answer_option_1 = R.id.word_answer_option_1;
    public static int word_answer_option_2 = R.id.word_answer_option_2;
    public static int word_answer_option_3 = R.id.word_answer_option_3;
    public static int word_answer_option_input = R.id.word_answer_option_input;
    /**
     * The word_answer_section_ ids parallel the numeric_answer_section_ ones, with
     * word_question_your_answer_text as the counterpart of numeric_question_your_answer_text; each
     * is its own value.
     */
    public static int word_answer_section_answer_input = R.id.word_answer_section_answer_input;
    public static int word_answer_section_answer_input_layout = R.id.word_answer_section_answer_input_layout;
    public static int word_answer_section_feedback_image = R.id.word_answer_section_feedback_image;
    public static int word_question_your_answer_text = R.id.word_question_your_answer_text;
    /**
     * yellow, like green and red, is a view id; passed where a colour is expected it compiles but
     * gives no yellow.
     */
    public static int yellow = R.id.yellow;
    /**
     * your_answer_container is separate from each *_your_answer_text id.
     */
    public static int your_answer_container = R.id.your_answer_container;

}
