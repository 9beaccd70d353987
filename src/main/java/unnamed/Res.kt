package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Resource ids for composables, grouped by type like R. [string] also reads a string's text in
 * composition: `Res.string(id)`.
 */
object Res {
    /**
     * The lowercase object names follow R's nested classes, so a call site reads the same as it
     * would with R.
     */
    object string {
        /**
         * Each val is a plain Int copied from R, so it can be passed anywhere a string resource id
         * is taken.
         */
        val ace_feedback_discussion_toggle = R.string.ace_feedback_discussion_toggle
        val cancel = R.string.cancel
        val cant_change_phone_number_dialog_title = R.string.cant_change_phone_number_dialog_title
        val course_password_required_dialog_description = R.string.course_password_required_dialog_description
        val course_password_required_dialog_title = R.string.course_password_required_dialog_title
        val download_e_text_dialog_message = R.string.download_e_text_dialog_message
        val feedback_optional = R.string.feedback_optional
        val ok = R.string.ok
        val other_feedback = R.string.other_feedback
        val password = R.string.password
        val question_load_failure_image_description = R.string.question_load_failure_image_description
        val submit = R.string.submit
        val tts_feedback_error = R.string.tts_feedback_error
        val tts_feedback_input_placeholder = R.string.tts_feedback_input_placeholder
        val tts_feedback_question_one = R.string.tts_feedback_question_one
        val tts_feedback_question_two = R.string.tts_feedback_question_two
        val tts_feedback_success = R.string.tts_feedback_success
        val your_feedback = R.string.your_feedback

        /**
         * As an invoke operator this makes the object itself callable: Res.string(Res.string.ok)
         * reads the text through stringResource. That only works inside composition, and it
         * follows the current configuration's locale.
         */
        @Composable
        operator fun invoke(id: Int): String = stringResource(id)
    }

    /**
     * Drawable ids only. Callers load the images themselves.
     */
    object drawable {
        val downloaded_course_icon = R.drawable.downloaded_course_icon
        val ic_ace = R.drawable.ic_ace
        val ic_load_fail_image = R.drawable.ic_load_fail_image
        val ic_note_large = R.drawable.ic_note_large
        val ic_sound = R.drawable.ic_sound
        val ic_study_session_entry = R.drawable.ic_study_session_entry
        val ic_threads = R.drawable.ic_threads
    }

    /**
     * Dimension ids, which callers turn into sizes themselves.
     */
    object dimen {
        val question_image_load_failed_bottom_margin = R.dimen.question_image_load_failed_bottom_margin
        val question_image_load_failed_size = R.dimen.question_image_load_failed_size
    }
}
