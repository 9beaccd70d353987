/*
 * Shows a fixed catalogue of the app's drawable resources, each paired with a text label, on a
 * single Compose screen with a top app bar and a back button. The catalogue is a read-only list
 * built when the activity object is constructed, and it is the only data the screen has. onCreate
 * installs a Compose tree: a Scaffold holds the top bar, and a Surface inside it passes the whole
 * list to ImageGallery. Data flows one way, from the list into the gallery, and the activity keeps
 * no other state and reads nothing from the saved-instance Bundle. The back button ends the
 * activity with finish(), which returns the user to the activity below it on the task's back
 * stack. The code relies on one order of calls: super.onCreate runs before the Compose content is
 * set.
 */
package com.belrelor.android.app.developer.preferences

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.ui.Modifier
import unnamed.ContentContainer
import unnamed.ImageGallery
import unnamed.ImageGallerySingletons
import unnamed.ImageResource
import unnamed.R
import unnamed.setComposeContent

/**
 * Activity whose only work is to render the images list. It holds no mutable fields. A
 * configuration change that recreates it therefore rebuilds the same list and the same tree from
 * scratch, and nothing has to be saved or restored in between. Every entry shown on screen comes
 * from the images property, so adding or removing an image needs no change to onCreate.
 */
class ImageGalleryActivity : ComponentActivity() {

    /**
     * Each entry pairs a drawable id from R with a label string. The label is a file name with its
     * extension, and some labels end in .xml-layer-list rather than .xml. This activity never
     * resolves the label as a path; only the id refers to a resource. listOf keeps insertion
     * order, so the order written here is the order ImageGallery receives. R.drawable ids are
     * static fields, so this property is initialised when the activity object is constructed,
     * before onCreate, without needing a Context. A name that is missing from R.drawable fails at
     * compile time, not at runtime.
     */
    val images: List<ImageResource> = listOf(
        ImageResource(R.drawable.tutorial_highlight_3, "tutorial_highlight_3.png"),
        ImageResource(R.drawable.maintenance, "maintenance.png"),
        ImageResource(R.drawable.ic_sso_graphic, "ic_sso_graphic.png"),
        ImageResource(R.drawable.tutorial_highlight_2, "tutorial_highlight_2.png"),
        ImageResource(R.drawable.tutorial_highlight_1, "tutorial_highlight_1.png"),
        ImageResource(R.drawable.ic_textbook_placeholder, "ic_textbook_placeholder.png"),
        ImageResource(R.drawable.ic_welcome_screen_graphic, "ic_welcome_screen_graphic.png"),
        ImageResource(R.drawable.pressing_button, "pressing_button.png"),
        ImageResource(R.drawable.ic_assigned_empty, "ic_assigned_empty.png"),
        ImageResource(R.drawable.ic_opt_in_message_center, "ic_opt_in_message_center.png"),
        ImageResource(R.drawable.ic_notifications_disabled, "ic_notifications_disabled.png"),
        ImageResource(R.drawable.notebook, "notebook.png"),
        ImageResource(R.drawable.ic_library_empty, "ic_library_empty.png"),
        ImageResource(R.drawable.hands_illustrations, "hands_illustrations.png"),
        ImageResource(R.drawable.page_sections_empty_state, "page_sections_empty_state.png"),
        ImageResource(R.drawable.tutorial_notes_2, "tutorial_notes_2.png"),
        ImageResource(R.drawable.ic_load_fail_image, "ic_load_fail_image.png"),
        ImageResource(R.drawable.tutorial_notes_3, "tutorial_notes_3.png"),
        ImageResource(R.drawable.tutorial_notes_1, "tutorial_notes_1.png"),
        ImageResource(R.drawable.ic_notification_permission, "ic_notification_permission.png"),
        ImageResource(R.drawable.tutorial_message_center_1, "tutorial_message_center_1.png"),
        ImageResource(R.drawable.files_download, "files_download.png"),
        ImageResource(R.drawable.tutorial_message_center_2, "tutorial_message_center_2.png"),
        ImageResource(R.drawable.tophat_ic_thumbs_up, "tophat_ic_thumbs_up.png"),
        ImageResource(R.drawable.ic_classroom_empty, "ic_classroom_empty.png"),
        ImageResource(
            R.drawable.unknown_question_type_view_image,
            "unknown_question_type_view_image.png",
        ),
        ImageResource(R.drawable.study_tool_results, "study_tool_results.xml"),
        ImageResource(R.drawable.ace_feedback_star_fill, "ace_feedback_star_fill.xml"),
        ImageResource(R.drawable.ic_did_not_answer, "ic_did_not_answer.xml"),
        ImageResource(R.drawable.top_hat, "top_hat.png"),
        ImageResource(R.drawable.view_in_portrait_mode_img, "view_in_portrait_mode_img.xml"),
        ImageResource(R.drawable.archery, "archery.png"),
        ImageResource(R.drawable.ace_feedback_star_empty, "ace_feedback_star_empty.xml"),
        ImageResource(R.drawable.tutorial_message_center_3, "tutorial_message_center_3.png"),
        ImageResource(R.drawable.practice_yes, "practice_yes.xml"),
        ImageResource(R.drawable.ic_index_black, "ic_index_black.xml"),
        ImageResource(
            R.drawable.matching_premise_content_border,
            "matching_premise_content_border.xml-layer-list",
        ),
        ImageResource(
            R.drawable.baseline_notifications_new_messages_24,
            "baseline_notifications_new_messages_24.xml",
        ),
        ImageResource(R.drawable.ic_outline_donut_small_24, "ic_outline_donut_small_24.xml"),
        ImageResource(R.drawable.ic_explanation, "ic_explanation.xml"),
        ImageResource(R.drawable.assigned_no, "assigned_no.xml"),
        ImageResource(
            R.drawable.question_timer_progress_bar_drawable,
            "question_timer_progress_bar_drawable.xml-layer-list",
        ),
        ImageResource(R.drawable.ic_disabled, "ic_disabled.xml"),
        ImageResource(R.drawable.ic_symbols_blue_bg, "ic_symbols_blue_bg.xml"),
        ImageResource(R.drawable.classroom_no, "classroom_no.xml"),
        ImageResource(
            R.drawable.matching_choice_incorrect_background,
            "matching_choice_incorrect_background.xml-layer-list",
        ),
        ImageResource(R.drawable.ic_baseline_thumb_up_24, "ic_baseline_thumb_up_24.xml"),
        ImageResource(R.drawable.ic_correct_mcq, "ic_correct_mcq.xml"),
        ImageResource(R.drawable.ic_study_tools_correct, "ic_study_tools_correct.xml"),
        ImageResource(
            R.drawable.ic_yellow_highlight_remove,
            "ic_yellow_highlight_remove.xml-layer-list",
        ),
        ImageResource(R.drawable.study_result_bg, "study_result_bg.xml"),
        ImageResource(R.drawable.baseline_notifications_24, "baseline_notifications_24.xml"),
        ImageResource(R.drawable.ic_calendar, "ic_calendar.xml"),
        ImageResource(R.drawable.ic_note_large, "ic_note_large.xml"),
        ImageResource(R.drawable.ic_catchup, "ic_catchup.xml"),
        ImageResource(R.drawable.ic_ace, "ic_ace.xml"),
        ImageResource(R.drawable.ic_anonymous, "ic_anonymous.xml"),
        ImageResource(R.drawable.ic_baseline_person_24, "ic_baseline_person_24.xml"),
        ImageResource(R.drawable.ic_popup_correct, "ic_popup_correct.xml"),
        ImageResource(R.drawable.ic_outline_toggle_on_24, "ic_outline_toggle_on_24.xml"),
        ImageResource(R.drawable.ic_tophat, "ic_tophat.xml"),
        ImageResource(R.drawable.ic_attendance, "ic_attendance.xml"),
        ImageResource(R.drawable.ic_outline_send_24, "ic_outline_send_24.xml"),
        ImageResource(R.drawable.ic_popup_incorrect, "ic_popup_incorrect.xml"),
        ImageResource(R.drawable.ic_thread_small, "ic_thread_small.xml"),
        ImageResource(R.drawable.blue_rounded_rectangle_outline, "blue_rounded_rectangle_outline.xml"),
        ImageResource(R.drawable.ic_settings_bluetooth, "ic_settings_bluetooth.xml"),
        ImageResource(R.drawable.ic_bold, "ic_bold.xml"),
        ImageResource(R.drawable.ic_ace_greyscale, "ic_ace_greyscale.xml"),
        ImageResource(
            R.drawable.ic_navigate_after_round_background,
            "ic_navigate_after_round_background.xml",
        ),
        ImageResource(
            R.drawable.matching_choice_neutral_background,
            "matching_choice_neutral_background.xml-layer-list",
        ),
        ImageResource(R.drawable.ic_folder, "ic_folder.xml"),
        ImageResource(R.drawable.outline_launch_24, "outline_launch_24.xml"),
        ImageResource(R.drawable.ic_pause, "ic_pause.xml"),
        ImageResource(R.drawable.ic_error, "ic_error.xml"),
        ImageResource(R.drawable.ic_correct_answer_shown, "ic_correct_answer_shown.xml"),
        ImageResource(R.drawable.assigned_yes, "assigned_yes.xml"),
        ImageResource(R.drawable.ic_discussion, "ic_discussion.xml"),
        ImageResource(R.drawable.ic_assigned, "ic_assigned.xml"),
        ImageResource(R.drawable.ic_explanation_bulb, "ic_explanation_bulb.xml"),
        ImageResource(R.drawable.classroom_yes, "classroom_yes.xml"),
        ImageResource(
            R.drawable.matching_choice_drag_handle_border,
            "matching_choice_drag_handle_border.xml-layer-list",
        ),
        ImageResource(
            R.drawable.ic_navigate_before_round_background,
            "ic_navigate_before_round_background.xml",
        ),
        ImageResource(R.drawable.ic_catchup_white, "ic_catchup_white.xml"),
        ImageResource(R.drawable.ic_no_submitted_answer, "ic_no_submitted_answer.xml"),
        ImageResource(R.drawable.ic_pin, "ic_pin.xml"),
        ImageResource(R.drawable.ic_submitted_answer_shown, "ic_submitted_answer_shown.xml"),
        ImageResource(R.drawable.ic_no_correct_answer_symbol, "ic_no_correct_answer_symbol.xml"),
        ImageResource(R.drawable.ic_outline_delete_24, "ic_outline_delete_24.xml"),
        ImageResource(R.drawable.ic_ace_speaker, "ic_ace_speaker.xml"),
        ImageResource(R.drawable.ic_incorrect_test, "ic_incorrect_test.xml"),
        ImageResource(R.drawable.ic_arrow_back, "ic_arrow_back.xml"),
        ImageResource(R.drawable.ic_italic, "ic_italic.xml"),
        ImageResource(R.drawable.ic_note, "ic_note.xml"),
        ImageResource(R.drawable.ic_outline_image_24, "ic_outline_image_24.xml"),
        ImageResource(R.drawable.ic_baseline_help_24, "ic_baseline_help_24.xml"),
        ImageResource(
            R.drawable.ic_green_highlight_remove,
            "ic_green_highlight_remove.xml-layer-list",
        ),
        ImageResource(R.drawable.ic_hint_target, "ic_hint_target.xml"),
        ImageResource(R.drawable.ic_baseline_account_circle_24, "ic_baseline_account_circle_24.xml"),
        ImageResource(R.drawable.ic_outline_menu_24, "ic_outline_menu_24.xml"),
        ImageResource(R.drawable.ic_files, "ic_files.xml"),
        ImageResource(R.drawable.ic_expand_less, "ic_expand_less.xml"),
        ImageResource(R.drawable.ic_symbols, "ic_symbols.xml"),
        ImageResource(R.drawable.ic_page, "ic_page.xml"),
        ImageResource(R.drawable.ic_collapse, "ic_collapse.xml"),
        ImageResource(R.drawable.notification_icon, "notification_icon.xml"),
        ImageResource(R.drawable.blue_bottom_border, "blue_bottom_border.xml-layer-list"),
        ImageResource(R.drawable.ic_study_session_entry, "ic_study_session_entry.xml"),
        ImageResource(R.drawable.ic_close_black, "ic_close_black.xml"),
        ImageResource(R.drawable.ic_search, "ic_search.xml"),
        ImageResource(R.drawable.ic_group_question, "ic_group_question.xml"),
        ImageResource(R.drawable.ic_baseline_school_24, "ic_baseline_school_24.xml"),
        ImageResource(R.drawable.ic_chevron, "ic_chevron.xml"),
        ImageResource(R.drawable.launch_screen, "launch_screen.xml-layer-list"),
        ImageResource(R.drawable.ic_explanation_green, "ic_explanation_green.xml"),
        ImageResource(R.drawable.ic_study_tools_incorrect, "ic_study_tools_incorrect.xml"),
        ImageResource(R.drawable.ic_save, "ic_save.xml"),
        ImageResource(R.drawable.ic_settings_location, "ic_settings_location.xml"),
        ImageResource(R.drawable.ic_paper_plane_mcq, "ic_paper_plane_mcq.xml"),
        ImageResource(
            R.drawable.matching_item_green_check,
            "matching_item_green_check.xml-layer-list",
        ),
        ImageResource(R.drawable.ic_submitted_answer_hidden, "ic_submitted_answer_hidden.xml"),
        ImageResource(R.drawable.ace_logo, "ace_logo.xml"),
        ImageResource(R.drawable.ic_download_icon, "ic_download_icon.xml"),
        ImageResource(R.drawable.gradebook_yes, "gradebook_yes.xml"),
        ImageResource(R.drawable.ic_question, "ic_question.xml"),
        ImageResource(R.drawable.practice_no, "practice_no.xml"),
        ImageResource(R.drawable.matching_item_red_cross, "matching_item_red_cross.xml-layer-list"),
        ImageResource(R.drawable.ic_tophat_logo, "ic_tophat_logo.xml"),
        ImageResource(R.drawable.ic_red_highlight_remove, "ic_red_highlight_remove.xml-layer-list"),
        ImageResource(R.drawable.ic_subscript, "ic_subscript.xml"),
        ImageResource(R.drawable.ic_rate_review, "ic_rate_review.xml"),
        ImageResource(R.drawable.ic_hint, "ic_hint.xml"),
        ImageResource(R.drawable.ic_shield_icon, "ic_shield_icon.xml"),
        ImageResource(R.drawable.ic_paper_plane, "ic_paper_plane.xml"),
        ImageResource(R.drawable.ic_slides, "ic_slides.xml"),
        ImageResource(R.drawable.ic_test, "ic_test.xml"),
        ImageResource(R.drawable.ic_lock_red_24dp, "ic_lock_red_24dp.xml"),
        ImageResource(R.drawable.ic_hint_red, "ic_hint_red.xml"),
        ImageResource(R.drawable.ic_gradebook_partial_marks, "ic_gradebook_partial_marks.xml"),
        ImageResource(R.drawable.ic_no_correct_answer, "ic_no_correct_answer.xml"),
        ImageResource(R.drawable.ic_correct_test, "ic_correct_test.xml"),
        ImageResource(R.drawable.ic_correct_answer_hidden, "ic_correct_answer_hidden.xml"),
        ImageResource(R.drawable.ic_navigate_next_white, "ic_navigate_next_white.xml"),
        ImageResource(R.drawable.ic_incorrect_mcq, "ic_incorrect_mcq.xml"),
        ImageResource(R.drawable.ic_notifications_off, "ic_notifications_off.xml"),
        ImageResource(R.drawable.ic_grades, "ic_grades.xml"),
        ImageResource(
            R.drawable.matching_choice_submitted_background,
            "matching_choice_submitted_background.xml-layer-list",
        ),
        ImageResource(R.drawable.ic_threads, "ic_threads.xml"),
        ImageResource(R.drawable.ic_navigate_previous_white, "ic_navigate_previous_white.xml"),
        ImageResource(R.drawable.ic_highlight_color_null, "ic_highlight_color_null.xml"),
        ImageResource(R.drawable.ic_lecture, "ic_lecture.xml"),
        ImageResource(R.drawable.ic_info_outline_24px, "ic_info_outline_24px.xml"),
        ImageResource(R.drawable.ic_partial_correct_answer, "ic_partial_correct_answer.xml"),
        ImageResource(R.drawable.dragdrop_item_bg, "dragdrop_item_bg.xml-layer-list"),
        ImageResource(R.drawable.ic_superscript, "ic_superscript.xml"),
        ImageResource(R.drawable.downloaded_course_icon, "downloaded_course_icon.xml"),
        ImageResource(
            R.drawable.matching_choice_correct_background,
            "matching_choice_correct_background.xml-layer-list",
        ),
        ImageResource(R.drawable.ic_outline_thumb_up_24, "ic_outline_thumb_up_24.xml"),
        ImageResource(R.drawable.ic_outline_undo_24, "ic_outline_undo_24.xml"),
        ImageResource(R.drawable.gradebook_no, "gradebook_no.xml"),
        ImageResource(R.drawable.ic_expand_more, "ic_expand_more.xml"),
        ImageResource(R.drawable.ic_eye, "ic_eye.xml"),
        ImageResource(R.drawable.icon_cross_red, "icon_cross_red.png"),
        ImageResource(R.drawable.expired_sub, "expired_sub.png"),
        ImageResource(R.drawable.icon_profile_light, "icon_profile_light.png"),
        ImageResource(R.drawable.icon_gradebookunavail, "icon_gradebookunavail.png"),
        ImageResource(R.drawable.icon_content_courseinfo, "icon_content_courseinfo.png"),
        ImageResource(R.drawable.survey_thankyou, "survey_thankyou.png"),
        ImageResource(R.drawable.emoji_good, "emoji_good.png"),
        ImageResource(R.drawable.pixel, "pixel.png"),
        ImageResource(R.drawable.emoji_bad, "emoji_bad.png"),
        ImageResource(R.drawable.icon_content_demo, "icon_content_demo.png"),
        ImageResource(R.drawable.icon_content_question, "icon_content_question.png"),
        ImageResource(R.drawable.icon_content_feedback, "icon_content_feedback.png"),
        ImageResource(R.drawable.ic_launcher, "ic_launcher.png"),
        ImageResource(R.drawable.ic_assigned_search, "ic_assigned_search.png"),
        ImageResource(R.drawable.emoji_terrible, "emoji_terrible.png"),
        ImageResource(R.drawable.emoji_ok, "emoji_ok.png"),
        ImageResource(R.drawable.ic_image_placeholder, "ic_image_placeholder.png"),
        ImageResource(R.drawable.icon_gradebook_incorrect, "icon_gradebook_incorrect.png"),
        ImageResource(R.drawable.emoji_great, "emoji_great.png"),
        ImageResource(R.drawable.icon_vote_gray, "icon_vote_gray.png"),
        ImageResource(R.drawable.whats_new_highlight_1, "whats_new_highlight_1.png"),
        ImageResource(R.drawable.whats_new_highlight_3, "whats_new_highlight_3.png"),
        ImageResource(R.drawable.content_pay, "content_pay.png"),
        ImageResource(R.drawable.whats_new_highlight_2, "whats_new_highlight_2.png"),
        ImageResource(R.drawable.ic_assigned_empty, "ic_assigned_empty.xml"),
        ImageResource(R.drawable.ic_gradebook_empty, "ic_gradebook_empty.xml"),
        ImageResource(R.drawable.img_secure_attendance_marked_present, "img_secure_attendance_marked_present.png"),
        ImageResource(R.drawable.img_secure_attendance_marked_absent, "img_secure_attendance_marked_absent.png"),
        ImageResource(R.drawable.img_secure_attendance_scanning, "img_secure_attendance_scanning.png"),
        ImageResource(R.drawable.ic_refresh, "ic_refresh.png"),
        ImageResource(R.drawable.ic_open_question, "ic_open_question.png"),
        ImageResource(R.drawable.ic_submitted_fitb, "ic_submitted_fitb.png"),
        ImageResource(R.drawable.ic_gradebook_empty, "ic_gradebook_empty.png"),
        ImageResource(R.drawable.ic_base_circlecheck, "ic_base_circlecheck.png"),
        ImageResource(R.drawable.ic_failed, "ic_failed.png"),

    )

    /**
     * The ExperimentalMaterial3Api opt-in is needed because TopAppBar is marked experimental in
     * Material 3. Placing the annotation on onCreate covers the whole content lambda built inside
     * it, including the TopAppBar call. savedInstanceState is only forwarded to the superclass.
     * The screen restores none of its own state, because the list is rebuilt at construction and
     * the tree below holds no values here that would need saving.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // This call must come first. ComponentActivity sets up its lifecycle and saved-state
        // handling here. Android throws SuperNotCalledException if an onCreate override returns
        // without calling it. Composing content before this call could run against an activity
        // whose setup has not finished.
        super.onCreate(savedInstanceState)
        // setComposeContent receives the entire UI tree as one lambda. Inside that lambda, the
        // only values read are the images property, which never changes after construction, and
        // the two singleton lambdas. The only action is finish(). Nothing in this lambda itself
        // holds changing state, so any redraw is driven by code below it, such as ImageGallery.
        setComposeContent {
            // ContentContainer wraps the Scaffold. Whatever ContentContainer supplies around its
            // content applies equally to the top bar and the gallery, because both are nested
            // inside it. Moving the Scaffold out of it would separate the screen from that
            // wrapper.
            ContentContainer {
                // Scaffold places the top bar and passes its body lambda a PaddingValues that
                // describes the space the bar takes. The body must apply that padding, or the top
                // of the gallery would be drawn under the bar. The back button's onClick calls
                // finish(), which closes this activity instead of navigating within it. The title
                // and the button's icon come as ready-made composable lambdas from
                // ImageGallerySingletons, passed unchanged into the title slot and the button's
                // content slot.
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = ImageGallerySingletons.titleLambda,
                            navigationIcon = {
                                IconButton(onClick = {
                                    finish()
                                }, content = ImageGallerySingletons.backLambda)
                            },
                        )
                    }
                ) { paddingValues ->
                    Surface(modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)) {
                        // The modifier chain first sizes the Surface to the full body area and
                        // then insets it by the scaffold padding. As a result, ImageGallery is
                        // measured against the space left below the top bar. The argument is the
                        // activity's own list instance, so on every composition the gallery
                        // receives the same reference with the same entries in source order.
                        ImageGallery(images)
                    }
                }
            }
        }
    }

}
