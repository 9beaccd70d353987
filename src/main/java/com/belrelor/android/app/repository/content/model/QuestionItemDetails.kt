/*
 * Models question items as Gson-mapped data classes under one sealed interface, so a parsed
 * question can be matched by variant in a `when`. Every variant repeats the same shared fields,
 * each bound to a fixed JSON key by @SerializedName. Each variant then adds the answer data its
 * kind of question needs and embeds a Profile for attempt and display settings. Gson fills these
 * properties from JSON by key, so the annotation strings fix the wire format while the Kotlin
 * property names can differ from them. Each variant also carries its own TypeAlias tag alongside
 * the interface's.
 */
package com.belrelor.android.app.repository.content.model

import com.google.gson.annotations.SerializedName
import unnamed.TypeAlias

/**
 * Because the interface is sealed, its implementations must live in this package and module. A
 * `when` expression that branches on the variant stops compiling if a variant is added without a
 * matching branch.
 */
@TypeAlias("question")
sealed interface QuestionItemDetails : ItemDetails {
    /**
     * Every member declared here except layoutType is nullable, so readers must handle a question
     * with no text, image, explanation or hint.
     */
    val question: String?
    val hasCorrectAnswer: Boolean?
    val imageAltText: String?
    val imageUrl: String?
    val longTextDescription: String?
    val layoutType: Layout
    /**
     * These are declared on the interface, so a caller can show explanation and hint text without
     * knowing the concrete variant.
     */
    val explanationText: String?
    val hintText: String?

    enum class Layout {
        // Gson matches the lowercase JSON strings to these constants through the annotations.
        // Renaming a constant keeps parsing working, but changing an annotated string changes
        // which JSON value it accepts.
        @SerializedName("regular") REGULAR,
        @SerializedName("large") LARGE
    }

    /**
     * In each variant the variant-specific fields sit between moduleId and longTextDescription.
     * For a data class that constructor order sets componentN and positional-argument order, so
     * reordering breaks positional callers even though Gson maps by key. caseSensitive is non-null
     * here, while the same flag in WordBlank is nullable.
     */
    @TypeAlias("wa")
    data class WordQuestionItemDetails(
        @SerializedName("title") override val title: String,
        @SerializedName("question") override val question: String?,
        @SerializedName("is_anonymous") override val isAnonymous: Boolean?,
        @SerializedName("has_correct_answer") override val hasCorrectAnswer: Boolean?,
        @SerializedName("image_alt_text") override val imageAltText: String?,
        @SerializedName("image_url") override val imageUrl: String?,
        @SerializedName("profile") override val profile: Profile,
        @SerializedName("layout_type") override val layoutType: Layout,
        @SerializedName("explanation_text") override val explanationText: String?,
        @SerializedName("hint_text") override val hintText: String?,
        @SerializedName("module_id") override val moduleId: String?,
        @SerializedName("case_sensitive") val caseSensitive: Boolean,
        @SerializedName("correct_answers") val correctAnswers: List<String>?,
        @SerializedName("image_full_text_description") override val longTextDescription: String?
    ) : QuestionItemDetails

    /**
     * tolerance and significantFigures are non-null, but correctAnswers holds the expected answers
     * as strings rather than numbers. Any numeric comparison has to parse them first.
     */
    @TypeAlias("na")
    data class NumericQuestionItemDetails(
        @SerializedName("title") override val title: String,
        @SerializedName("question") override val question: String?,
        @SerializedName("is_anonymous") override val isAnonymous: Boolean?,
        @SerializedName("has_correct_answer") override val hasCorrectAnswer: Boolean?,
        @SerializedName("image_alt_text") override val imageAltText: String?,
        @SerializedName("image_url") override val imageUrl: String?,
        @SerializedName("profile") override val profile: Profile,
        @SerializedName("layout_type") override val layoutType: Layout,
        @SerializedName("explanation_text") override val explanationText: String?,
        @SerializedName("hint_text") override val hintText: String?,
        @SerializedName("module_id") override val moduleId: String?,
        @SerializedName("tolerance") val tolerance: Double,
        @SerializedName("is_tolerance_percentage") val isTolerancePercentage: Boolean,
        @SerializedName("significant_figures") val significantFigures: Int,
        @SerializedName("correct_answers") val correctAnswers: List<String>?,
        @SerializedName("image_full_text_description") override val longTextDescription: String?
    ) : QuestionItemDetails

    /**
     * The JSON key all_correct is exposed as requiresMultipleAnswers, so searching the payload by
     * the property name will not find it. choices is non-null, while correctAnswers is nullable
     * and holds strings rather than positions.
     */
    @TypeAlias("mc")
    data class MultipleChoiceQuestionItemDetails(
        @SerializedName("title") override val title: String,
        @SerializedName("question") override val question: String?,
        @SerializedName("is_anonymous") override val isAnonymous: Boolean?,
        @SerializedName("has_correct_answer") override val hasCorrectAnswer: Boolean?,
        @SerializedName("image_alt_text") override val imageAltText: String?,
        @SerializedName("image_url") override val imageUrl: String?,
        @SerializedName("profile") override val profile: Profile,
        @SerializedName("layout_type") override val layoutType: Layout,
        @SerializedName("explanation_text") override val explanationText: String?,
        @SerializedName("hint_text") override val hintText: String?,
        @SerializedName("module_id") override val moduleId: String?,
        @SerializedName("choices") val choices: List<String>,
        @SerializedName("all_correct") val requiresMultipleAnswers: Boolean,
        @SerializedName("correct_answers") val correctAnswers: List<String>?,
        @SerializedName("image_full_text_description") override val longTextDescription: String?
    ) : QuestionItemDetails

    /**
     * sortedOptions and correctOrder are both ordered string lists. Data class equality compares
     * them element by element, so the same options in a different order give an unequal instance.
     */
    @TypeAlias("sort")
    data class SortingQuestionItemDetails(
        @SerializedName("title") override val title: String,
        @SerializedName("question") override val question: String?,
        @SerializedName("is_anonymous") override val isAnonymous: Boolean?,
        @SerializedName("has_correct_answer") override val hasCorrectAnswer: Boolean?,
        @SerializedName("image_alt_text") override val imageAltText: String?,
        @SerializedName("image_url") override val imageUrl: String?,
        @SerializedName("profile") override val profile: Profile,
        @SerializedName("layout_type") override val layoutType: Layout,
        @SerializedName("explanation_text") override val explanationText: String?,
        @SerializedName("hint_text") override val hintText: String?,
        @SerializedName("module_id") override val moduleId: String?,
        @SerializedName("sorted_options") val sortedOptions: List<String>,
        @SerializedName("correct_order") val correctOrder: List<String>?,
        @SerializedName("image_full_text_description") override val longTextDescription: String?
    ) : QuestionItemDetails

    /**
     * correct_matches arrives as a JSON object read into a Map. For example, {"x":"1","y":"2"}
     * becomes two entries, x to 1 and y to 2. Gson rejects a JSON object that repeats a key.
     */
    @TypeAlias("match")
    data class MatchingQuestionItemDetails(
        @SerializedName("title") override val title: String,
        @SerializedName("question") override val question: String?,
        @SerializedName("is_anonymous") override val isAnonymous: Boolean?,
        @SerializedName("has_correct_answer") override val hasCorrectAnswer: Boolean?,
        @SerializedName("image_alt_text") override val imageAltText: String?,
        @SerializedName("image_url") override val imageUrl: String?,
        @SerializedName("profile") override val profile: Profile,
        @SerializedName("layout_type") override val layoutType: Layout,
        @SerializedName("explanation_text") override val explanationText: String?,
        @SerializedName("hint_text") override val hintText: String?,
        @SerializedName("module_id") override val moduleId: String?,
        @SerializedName("match_a") val matchA: List<String>,
        @SerializedName("match_b") val matchB: List<String>,
        @SerializedName("correct_matches") val correctAnswers: Map<String, String>?,
        @SerializedName("image_full_text_description") override val longTextDescription: String?
    ) : QuestionItemDetails

    /**
     * Blanks are kept in two separate lists rather than one mixed list, so a blank's kind is fixed
     * by the list it came from. Either list is null when the JSON omits its key.
     */
    @TypeAlias("fitbq")
    data class FillInTheBlankQuestionItemDetails(
        @SerializedName("title") override val title: String,
        @SerializedName("question") override val question: String?,
        @SerializedName("is_anonymous") override val isAnonymous: Boolean?,
        @SerializedName("has_correct_answer") override val hasCorrectAnswer: Boolean?,
        @SerializedName("image_alt_text") override val imageAltText: String?,
        @SerializedName("image_url") override val imageUrl: String?,
        @SerializedName("profile") override val profile: Profile,
        @SerializedName("layout_type") override val layoutType: Layout,
        @SerializedName("explanation_text") override val explanationText: String?,
        @SerializedName("hint_text") override val hintText: String?,
        @SerializedName("module_id") override val moduleId: String?,
        @SerializedName("numeric_blanks") val numericBlanks: List<NumericBlank>?,
        @SerializedName("word_blanks") val wordBlanks: List<WordBlank>?,
        @SerializedName("image_full_text_description") override val longTextDescription: String?
    ) : QuestionItemDetails {
        /**
         * keyword is the only non-null field. The answers come from the JSON key
         * correct_answers_list, not correct_answers as in the word variant.
         */
        data class WordBlank(
            @SerializedName("keyword") val keyword: String,
            @SerializedName("case_sensitive") val caseSensitive: Boolean?,
            @SerializedName("correct_answers_list") val correctAnswers: List<String>?
        )

        /**
         * Unlike the numeric variant, tolerance here is nullable and there is one answer string
         * rather than a list. There is also no percentage flag and no significant-figures field.
         */
        data class NumericBlank(
            @SerializedName("keyword") val keyword: String,
            @SerializedName("tolerance") val tolerance: Double?,
            @SerializedName("answer") val answer: String?
        )
    }

    /**
     * targets is a list of lists, with one inner list of Doubles per entry. For example,
     * [[0.2,0.4,0.1],[0.7,0.5,0.1]] gives two inner lists of three numbers each. numAttempts is a
     * non-null Int kept apart from Profile.maxAttempts.
     */
    @TypeAlias("target")
    data class ClickOnTargetQuestionItemDetails(
        @SerializedName("title") override val title: String,
        @SerializedName("question") override val question: String?,
        @SerializedName("is_anonymous") override val isAnonymous: Boolean?,
        @SerializedName("has_correct_answer") override val hasCorrectAnswer: Boolean?,
        @SerializedName("image_alt_text") override val imageAltText: String?,
        @SerializedName("image_url") override val imageUrl: String?,
        @SerializedName("profile") override val profile: Profile,
        @SerializedName("layout_type") override val layoutType: Layout,
        @SerializedName("explanation_text") override val explanationText: String?,
        @SerializedName("hint_text") override val hintText: String?,
        @SerializedName("module_id") override val moduleId: String?,
        @SerializedName("num_attempts") val numAttempts: Int,
        @SerializedName("targets") val targets: List<List<Double>>?,
        @SerializedName("image_full_text_description") override val longTextDescription: String?
    ) : QuestionItemDetails

    /**
     * Every variant shares this class through its profile property. All its fields are nullable,
     * so an absent setting reads as null rather than false or zero, and callers must choose the
     * fallback.
     */
    data class Profile(
        @SerializedName("is_team_item") val isTeamItem: Boolean?,
        @SerializedName("show_correct_answer") val showCorrectAnswer: Boolean?,
        @SerializedName("max_attempts") val maxAttempts: Int?,
        @SerializedName("is_timed") val isTimed: Boolean?
    )
}
