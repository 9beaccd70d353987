/*
 * Maps a font-size setting index and a question component to a text size, using one five-entry
 * table per component. getFontSize returns sp straight from the table, and getTextSize passes that
 * value through unchanged. The Context overloads convert the sp value to pixels with the device's
 * display metrics.
 */
package com.belrelor.android.app.questions.ui

import android.content.Context
import android.util.TypedValue

class InlineQuestionFontSizeUtils {

    /**
     * All members live in the companion, so callers use them without an instance.
     */
    companion object {

        /** The companion under the name the fill-in-the-blanks answer section reads it by. */
        @JvmField
        val companion = this

        //Question Components
        enum class QuestionComponent {
            TITLE,
            HEADER_DETAILS,
            BODY,
            ANSWER_SECTION,
            ANSWER_OPTIONS,
            HINTS_EXPLANATION,
            SUBMIT_BUTTON,
            CALL_TO_ACTION
        }

        //Font Sizes
        private val titleSizes = floatArrayOf(17f, 17f, 17f, 20f, 24f)
        /**
         * Each table holds five sizes, so a setting must be 0 to 4. Settings 0, 1 and 2 give the
         * same size in every table, and only 3 and 4 enlarge the text.
         */
        private val headerDetailsSizes = floatArrayOf(12f, 12f, 12f, 14f, 17f)
        private val bodySizes = floatArrayOf(16f, 16f, 16f, 18f, 22f)
        private val answerOptionsSizes = floatArrayOf(17f, 17f, 17f, 20f, 24f)
        private val answerSectionSizes = floatArrayOf(15f, 15f, 15f, 17f, 20f)
        private val hintsExplanationSizes = floatArrayOf(15f, 15f, 15f, 17f, 20f)
        private val submitButtonSizes = floatArrayOf(17f, 17f, 17f, 20f, 24f)
        private val callToActionSizes = floatArrayOf(12f, 12f, 12f, 14f, 17f)

        //Return FontSize in SP
        fun getFontSize(fontSizeSetting: Int, questionComponent: QuestionComponent): Float {
            // The setting indexes the component's table directly, so any value outside 0 to 4
            // throws ArrayIndexOutOfBoundsException; for example, BODY at setting 3 returns 18.
            return when (questionComponent) {
                QuestionComponent.TITLE -> titleSizes[fontSizeSetting]
                QuestionComponent.HEADER_DETAILS -> headerDetailsSizes[fontSizeSetting]
                QuestionComponent.BODY -> bodySizes[fontSizeSetting]
                QuestionComponent.ANSWER_OPTIONS -> answerOptionsSizes[fontSizeSetting]
                QuestionComponent.ANSWER_SECTION -> answerSectionSizes[fontSizeSetting]
                QuestionComponent.HINTS_EXPLANATION -> hintsExplanationSizes[fontSizeSetting]
                QuestionComponent.SUBMIT_BUTTON -> submitButtonSizes[fontSizeSetting]
                QuestionComponent.CALL_TO_ACTION -> callToActionSizes[fontSizeSetting]
            }
        }

        /** The size in sp, for a TextView's textSize. */
        fun getTextSize(fontSizeSetting: Int, questionComponent: QuestionComponent): Float =
            getFontSize(fontSizeSetting, questionComponent)

        /** The size in pixels, for the content renderer. */
        fun getFontSize(fontSizeSetting: Int, questionComponent: QuestionComponent, context: Context): Float =
            getPixelSize(fontSizeSetting, questionComponent, context).toFloat()

        //Return FontSize in Pixels
        fun getPixelSize(fontSizeSetting: Int, questionComponent: QuestionComponent, context: Context) : Int{
            // applyDimension scales the sp value by the display's text scale, and toInt truncates.
            // At a scale of 1.5, BODY at setting 3 gives 18 × 1.5 = 27 px, while 17 × 1.5 = 25.5
            // becomes 25.
            val metrics = context.resources.displayMetrics
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                getFontSize(fontSizeSetting, questionComponent),
                metrics
            ).toInt()
        }
    }
}
