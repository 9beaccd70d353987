package com.belrelor.android.app.repository.content.model

import com.google.gson.annotations.SerializedName as JsonField
import unnamed.TypeAlias

@TypeAlias("question")
sealed interface QuestionItemDetails : ItemDetails {
    /**
     * Every subtype overrides these with the same JSON keys. longTextDescription is read from
     * "image_full_text_description", and layoutType is the only non-null member, so every payload
     * must carry a layout.
     */
    val question: String?
    val hasCorrectAnswer: Boolean?
    val imageAltText: String?
    val imageUrl: String?
    val longTextDescription: String?
    val layoutType: Layout
    val explanationText: String?
    val hintText: String?

    enum class Layout {
        // The JSON strings, not the constant names, are matched against the payload, so renaming a
        // constant leaves parsing unchanged while editing a string does not.
        @JsonField("regular") REGULAR,
        @JsonField("large") LARGE
    }

    /**
     * caseSensitive is non-null with no default, so every payload of this type must supply it;
     * correctAnswers may be absent.
     */
    @TypeAlias("wa")
    data class WordQuestionItemDetails(
        @JsonField("title") override val title: String,
        @JsonField("question") override val question: String?,
        @JsonField("is_anonymous") override val isAnonymous: Boolean?,
        @JsonField("has_correct_answer") override val hasCorrectAnswer: Boolean?,
        @JsonField("image_alt_text") override val imageAltText: String?,
        @JsonField("image_url") override val imageUrl: String?,
        @JsonField("profile") override val profile: Profile,
        @JsonField("layout_type") override val layoutType: Layout,
        @JsonField("explanation_text") override val explanationText: String?,
        @JsonField("hint_text") override val hintText: String?,
        @JsonField("module_id") override val moduleId: String?,
        @JsonField("case_sensitive") val caseSensitive: Boolean,
        @JsonField("correct_answers") val correctAnswers: List<String>?,
        @JsonField("image_full_text_description") override val longTextDescription: String?
    ) : QuestionItemDetails

    /**
     * tolerance, isTolerancePercentage and significantFigures are non-null with no default, so
     * every payload of this type must supply all three. Correct answers stay strings, not numbers.
     */
    @TypeAlias("na")
    data class NumericQuestionItemDetails(
        @JsonField("title") override val title: String,
        @JsonField("question") override val question: String?,
        @JsonField("is_anonymous") override val isAnonymous: Boolean?,
        @JsonField("has_correct_answer") override val hasCorrectAnswer: Boolean?,
        @JsonField("image_alt_text") override val imageAltText: String?,
        @JsonField("image_url") override val imageUrl: String?,
        @JsonField("profile") override val profile: Profile,
        @JsonField("layout_type") override val layoutType: Layout,
        @JsonField("explanation_text") override val explanationText: String?,
        @JsonField("hint_text") override val hintText: String?,
        @JsonField("module_id") override val moduleId: String?,
        @JsonField("tolerance") val tolerance: Double,
        @JsonField("is_tolerance_percentage") val isTolerancePercentage: Boolean,
        @JsonField("significant_figures") val significantFigures: Int,
        @JsonField("correct_answers") val correctAnswers: List<String>?,
        @JsonField("image_full_text_description") override val longTextDescription: String?
    ) : QuestionItemDetails

    /**
     * requiresMultipleAnswers is read from "all_correct", so keep that key when renaming the
     * property. choices is required, unlike correctAnswers, which may be absent.
     */
    @TypeAlias("mc")
    data class MultipleChoiceQuestionItemDetails(
        @JsonField("title") override val title: String,
        @JsonField("question") override val question: String?,
        @JsonField("is_anonymous") override val isAnonymous: Boolean?,
        @JsonField("has_correct_answer") override val hasCorrectAnswer: Boolean?,
        @JsonField("image_alt_text") override val imageAltText: String?,
        @JsonField("image_url") override val imageUrl: String?,
        @JsonField("profile") override val profile: Profile,
        @JsonField("layout_type") override val layoutType: Layout,
        @JsonField("explanation_text") override val explanationText: String?,
        @JsonField("hint_text") override val hintText: String?,
        @JsonField("module_id") override val moduleId: String?,
        @JsonField("choices") val choices: List<String>,
        @JsonField("all_correct") val requiresMultipleAnswers: Boolean,
        @JsonField("correct_answers") val correctAnswers: List<String>?,
        @JsonField("image_full_text_description") override val longTextDescription: String?
    ) : QuestionItemDetails

    /**
     * sortedOptions is required; correctOrder is nullable, so the order to check against may be
     * absent.
     */
    @TypeAlias("sort")
    data class SortingQuestionItemDetails(
        @JsonField("title") override val title: String,
        @JsonField("question") override val question: String?,
        @JsonField("is_anonymous") override val isAnonymous: Boolean?,
        @JsonField("has_correct_answer") override val hasCorrectAnswer: Boolean?,
        @JsonField("image_alt_text") override val imageAltText: String?,
        @JsonField("image_url") override val imageUrl: String?,
        @JsonField("profile") override val profile: Profile,
        @JsonField("layout_type") override val layoutType: Layout,
        @JsonField("explanation_text") override val explanationText: String?,
        @JsonField("hint_text") override val hintText: String?,
        @JsonField("module_id") override val moduleId: String?,
        @JsonField("sorted_options") val sortedOptions: List<String>,
        @JsonField("correct_order") val correctOrder: List<String>?,
        @JsonField("image_full_text_description") override val longTextDescription: String?
    ) : QuestionItemDetails

    /**
     * Correct answers here are a string-to-string map read from "correct_matches", not a list as
     * in the other types; matchA and matchB are both required.
     */
    @TypeAlias("match")
    data class MatchingQuestionItemDetails(
        @JsonField("title") override val title: String,
        @JsonField("question") override val question: String?,
        @JsonField("is_anonymous") override val isAnonymous: Boolean?,
        @JsonField("has_correct_answer") override val hasCorrectAnswer: Boolean?,
        @JsonField("image_alt_text") override val imageAltText: String?,
        @JsonField("image_url") override val imageUrl: String?,
        @JsonField("profile") override val profile: Profile,
        @JsonField("layout_type") override val layoutType: Layout,
        @JsonField("explanation_text") override val explanationText: String?,
        @JsonField("hint_text") override val hintText: String?,
        @JsonField("module_id") override val moduleId: String?,
        @JsonField("match_a") val matchA: List<String>,
        @JsonField("match_b") val matchB: List<String>,
        @JsonField("correct_matches") val correctAnswers: Map<String, String>?,
        @JsonField("image_full_text_description") override val longTextDescription: String?
    ) : QuestionItemDetails

    /**
     * Both blank lists are nullable, so a question may carry only word blanks, only numeric ones,
     * or neither; callers must handle null as well as empty.
     */
    @TypeAlias("fitbq")
    data class FillInTheBlankQuestionItemDetails(
        @JsonField("title") override val title: String,
        @JsonField("question") override val question: String?,
        @JsonField("is_anonymous") override val isAnonymous: Boolean?,
        @JsonField("has_correct_answer") override val hasCorrectAnswer: Boolean?,
        @JsonField("image_alt_text") override val imageAltText: String?,
        @JsonField("image_url") override val imageUrl: String?,
        @JsonField("profile") override val profile: Profile,
        @JsonField("layout_type") override val layoutType: Layout,
        @JsonField("explanation_text") override val explanationText: String?,
        @JsonField("hint_text") override val hintText: String?,
        @JsonField("module_id") override val moduleId: String?,
        @JsonField("numeric_blanks") val numericBlanks: List<NumericBlank>?,
        @JsonField("word_blanks") val wordBlanks: List<WordBlank>?,
        @JsonField("image_full_text_description") override val longTextDescription: String?
    ) : QuestionItemDetails {
        /**
         * The answer list is read from "correct_answers_list", not "correct_answers", and
         * caseSensitive may be absent here, unlike the required flag on WordQuestionItemDetails.
         */
        data class WordBlank(
            @JsonField("keyword") val keyword: String,
            @JsonField("case_sensitive") val caseSensitive: Boolean?,
            @JsonField("correct_answers_list") val correctAnswers: List<String>?
        )

        /**
         * Unlike NumericQuestionItemDetails, tolerance and answer are optional per blank, and the
         * answer is kept as a string.
         */
        data class NumericBlank(
            @JsonField("keyword") val keyword: String,
            @JsonField("tolerance") val tolerance: Double?,
            @JsonField("answer") val answer: String?
        )
    }

    /**
     * numAttempts is required, while the target list may be absent; each target is a list of
     * doubles.
     */
    @TypeAlias("target")
    data class ClickOnTargetQuestionItemDetails(
        @JsonField("title") override val title: String,
        @JsonField("question") override val question: String?,
        @JsonField("is_anonymous") override val isAnonymous: Boolean?,
        @JsonField("has_correct_answer") override val hasCorrectAnswer: Boolean?,
        @JsonField("image_alt_text") override val imageAltText: String?,
        @JsonField("image_url") override val imageUrl: String?,
        @JsonField("profile") override val profile: Profile,
        @JsonField("layout_type") override val layoutType: Layout,
        @JsonField("explanation_text") override val explanationText: String?,
        @JsonField("hint_text") override val hintText: String?,
        @JsonField("module_id") override val moduleId: String?,
        @JsonField("num_attempts") val numAttempts: Int,
        @JsonField("targets") val targets: List<List<Double>>?,
        @JsonField("image_full_text_description") override val longTextDescription: String?
    ) : QuestionItemDetails

    /**
     * Every field is nullable, so a missing key leaves null rather than a default, and callers
     * must pick the fallback.
     */
    data class Profile(
        @JsonField("is_team_item") val isTeamItem: Boolean?,
        @JsonField("show_correct_answer") val showCorrectAnswer: Boolean?,
        @JsonField("max_attempts") val maxAttempts: Int?,
        @JsonField("is_timed") val isTimed: Boolean?
    )
}
