/*
 * Keeps drawable resource ids in static fields and loads a drawable for any id through
 * ResourcesCompat. The fields are static and not final, so they are not compile-time constants.
 * Each one is set from R.drawable, in declaration order, when the class is initialized. That
 * happens on the first read of a field or the first getDrawable call. getDrawable accepts any
 * drawable id, not only these fields, and keeps no state between calls.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.core.content.res.ResourcesCompat;

/**
 * Drawable resource ids. Each field copies its id from R.drawable when the class is first initialized.
 */
public final class DrawableResources {
    /** Loads a drawable for the given theme, or null when the id names none. */
    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
        // Hands the call straight to ResourcesCompat, which chooses the theme-aware loading for
        // the running platform level. This method adds no caching of its own.
        return ResourcesCompat.getDrawable(resources, id, theme);
    }

    /**
     * Each field is a plain int id. To show one, pass it with a Resources and a theme to
     * getDrawable above. Because the fields are not final, an assignment anywhere changes what
     * every later reader of that field gets.
     */
    public static int blue_rounded_rectangle = R.drawable.blue_rounded_rectangle;
    public static int divider = R.drawable.divider;
    public static int fitb_cell_answer_correct = R.drawable.fitb_cell_answer_correct;
    public static int fitb_cell_answer_incorrect = R.drawable.fitb_cell_answer_incorrect;
    /**
     * Each field name matches its R.drawable name exactly, so a search for either one finds both.
     */
    public static int fitb_cell_answer_placeholder_bg = R.drawable.fitb_cell_answer_placeholder_bg;
    public static int fitb_cell_answer_placeholder_bg_selected = R.drawable.fitb_cell_answer_placeholder_bg_selected;
    public static int fitb_cell_answer_submitted = R.drawable.fitb_cell_answer_submitted;
    /**
     * Fields are listed in alphabetical order of their names, which is also the order their
     * initializers run.
     */
    public static int ic_anonymous = R.drawable.ic_anonymous;
    public static int ic_assigned_empty = R.drawable.ic_assigned_empty;
    public static int ic_attendance = R.drawable.ic_attendance;
    public static int ic_close_black = R.drawable.ic_close_black;
    public static int ic_correct_answer_hidden = R.drawable.ic_correct_answer_hidden;
    public static int ic_correct_answer_shown = R.drawable.ic_correct_answer_shown;
    public static int ic_correct_mcq = R.drawable.ic_correct_mcq;
    public static int ic_correct_test = R.drawable.ic_correct_test;
    public static int ic_discussion = R.drawable.ic_discussion;
    public static int ic_explanation = R.drawable.ic_explanation;
    public static int ic_explanation_green = R.drawable.ic_explanation_green;
    public static int ic_files = R.drawable.ic_files;
    public static int ic_folder = R.drawable.ic_folder;
    public static int ic_group_question = R.drawable.ic_group_question;
    public static int ic_hint = R.drawable.ic_hint;
    public static int ic_hint_red = R.drawable.ic_hint_red;
    public static int ic_image_placeholder = R.drawable.ic_image_placeholder;
    public static int ic_incorrect_mcq = R.drawable.ic_incorrect_mcq;
    public static int ic_incorrect_test = R.drawable.ic_incorrect_test;
    public static int ic_index_black = R.drawable.ic_index_black;
    public static int ic_load_fail_image = R.drawable.ic_load_fail_image;
    public static int ic_no_correct_answer = R.drawable.ic_no_correct_answer;
    public static int ic_no_correct_answer_symbol = R.drawable.ic_no_correct_answer_symbol;
    public static int ic_no_submitted_answer = R.drawable.ic_no_submitted_answer;
    public static int ic_outline_image_24 = R.drawable.ic_outline_image_24;
    public static int ic_page = R.drawable.ic_page;
    public static int ic_paper_plane = R.drawable.ic_paper_plane;
    public static int ic_paper_plane_mcq = R.drawable.ic_paper_plane_mcq;
    public static int ic_partial_correct_answer = R.drawable.ic_partial_correct_answer;
    public static int ic_question = R.drawable.ic_question;
    public static int ic_slides = R.drawable.ic_slides;
    public static int ic_submitted_answer_hidden = R.drawable.ic_submitted_answer_hidden;
    public static int ic_submitted_answer_shown = R.drawable.ic_submitted_answer_shown;
    public static int ic_submitted_fitb = R.drawable.ic_submitted_fitb;
    public static int ic_test = R.drawable.ic_test;
    public static int icon_content_question = R.drawable.icon_content_question;
    public static int img_secure_attendance_marked_absent = R.drawable.img_secure_attendance_marked_absent;
    public static int img_secure_attendance_marked_present = R.drawable.img_secure_attendance_marked_present;
    /**
     * Ids that share a prefix sit together because of the alphabetical order. A new resource needs
     * one more initializer from R.drawable in its sorted place.
     */
    public static int matching_choice_correct_background = R.drawable.matching_choice_correct_background;
    public static int matching_choice_incorrect_background = R.drawable.matching_choice_incorrect_background;
    public static int matching_choice_neutral_background = R.drawable.matching_choice_neutral_background;
    public static int matching_choice_submitted_background = R.drawable.matching_choice_submitted_background;
    public static int matching_item_green_check = R.drawable.matching_item_green_check;
    public static int matching_item_red_cross = R.drawable.matching_item_red_cross;
    public static int notification_icon = R.drawable.notification_icon;
    public static int pixel = R.drawable.pixel;
    /**
     * An id is only an int handle, so nothing is loaded until getDrawable is called with it.
     */
    public static int question_feedback_background_correct = R.drawable.question_feedback_background_correct;
    public static int question_feedback_background_general_solid = R.drawable.question_feedback_background_general_solid;
    public static int question_feedback_background_incorrect = R.drawable.question_feedback_background_incorrect;
    public static int question_feedback_background_partially_correct = R.drawable.question_feedback_background_partially_correct;
    public static int question_feedback_background_paused = R.drawable.question_feedback_background_paused;
    /**
     * The last initializer. Once it has run, class initialization is complete and every field
     * holds its R.drawable id.
     */
    public static int question_feedback_background_submitted = R.drawable.question_feedback_background_submitted;
}
