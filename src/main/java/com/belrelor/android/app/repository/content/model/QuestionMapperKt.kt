package com.belrelor.android.app.repository.content.model

import com.belrelor.android.app.questions.models.AnswerOptions
import com.belrelor.android.app.questions.models.Question
import com.belrelor.android.app.questions.models.QuestionDetails
import com.belrelor.android.app.questions.models.QuestionImage
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswer
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswerDetails
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetQuestion
import com.belrelor.android.app.questions.models.click_on_target.ClickTarget
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswer
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswerDetails
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksQuestion
import com.belrelor.android.app.questions.models.fill_in_the_blanks.NumericBlank
import com.belrelor.android.app.questions.models.fill_in_the_blanks.NumericFill
import com.belrelor.android.app.questions.models.fill_in_the_blanks.WordBlank
import com.belrelor.android.app.questions.models.fill_in_the_blanks.WordFill
import com.belrelor.android.app.questions.models.long_question.LongAnswerDetails
import com.belrelor.android.app.questions.models.long_question.LongQuestion
import com.belrelor.android.app.questions.models.matching.MatchingAnswer
import com.belrelor.android.app.questions.models.matching.MatchingAnswerDetails
import com.belrelor.android.app.questions.models.matching.MatchingQuestion
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswer
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswerDetails
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceQuestion
import com.belrelor.android.app.questions.models.numeric.NumericAnswer
import com.belrelor.android.app.questions.models.numeric.NumericAnswerDetails
import com.belrelor.android.app.questions.models.numeric.NumericQuestion
import com.belrelor.android.app.questions.models.sorting.SortingAnswer
import com.belrelor.android.app.questions.models.sorting.SortingAnswerDetails
import com.belrelor.android.app.questions.models.sorting.SortingQuestion
import com.belrelor.android.app.questions.models.word.WordAnswer
import com.belrelor.android.app.questions.models.word.WordAnswerDetails
import com.belrelor.android.app.questions.models.word.WordQuestion
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * A null question, or one without details, counts as false.
 */
fun Question<*, *, *, *>?.isShownToStudents(): Boolean =
    this?.questionDetails?.isAllowedShowCorrectAnswer ?: false

fun Question<*, *, *, *>?.isAnonymous(): Boolean =
    this?.questionDetails?.isInLearningMode ?: false

fun Question<*, *, *, *>?.isRandomized(): Boolean =
    this?.questionDetails?.isTeamQuestion ?: false

/**
 * Null when there is no question or no answer options, so the caller falls back to the profile
 * value or leaves the limit unset.
 */
fun Question<*, *, *, *>?.getMaxAttempts(): Int? =
    this?.answerOptions?.attemptLimit

/**
 * Construct a [Question] from itemDetails. The properties of the [Question] not provided by
 * itemDetails will be taken from the existingQuestion.
 */
internal fun QuestionItemDetails.toQuestion(
    id: String,
    containerId: String?,
    pageId: String?,
    existingQuestion: Question<*, *, *, *>?,
) =
    when (this) {
        is QuestionItemDetails.MultipleChoiceQuestionItemDetails -> createMultipleChoiceQuestion(id, containerId, pageId, existingQuestion)
        is QuestionItemDetails.FillInTheBlankQuestionItemDetails -> createFillInTheBlanksQuestion(id, containerId, pageId, existingQuestion)
        is QuestionItemDetails.MatchingQuestionItemDetails -> createMatchingQuestion(id, containerId, pageId, existingQuestion)
        is QuestionItemDetails.NumericQuestionItemDetails -> createNumericQuestion(id, containerId, pageId, existingQuestion)
        is QuestionItemDetails.WordQuestionItemDetails -> createWordQuestion(id, containerId, pageId, existingQuestion)
        is QuestionItemDetails.SortingQuestionItemDetails -> createSortingQuestion(id, containerId, pageId, existingQuestion)
        is QuestionItemDetails.ClickOnTargetQuestionItemDetails -> createClickOnTargetQuestion(id, containerId, pageId, existingQuestion)
    }

/**
 * toQuestion does not dispatch here; long answers come from ExternalServiceItemDetails and are
 * built only through this function.
 */
internal fun ExternalServiceItemDetails.LongAnswerItemDetails.createLongQuestion(
    id: String,
    containerId: String?,
    pageId: String?,
    existingQuestion: Question<*, *, *, *>?,
): LongQuestion {
    // Long questions carry no correct answers, so the answer details are left empty.
    return LongQuestion.LongQuestionBuilder()
        .setQuestionDetails(createQuestionDetails(id, containerId, pageId, existingQuestion))
        .setAnswerDetails(LongAnswerDetails.LongAnswerDetailsBuilder().build())
        .setAnswerOptions(createAnswerOptions(existingQuestion.getMaxAttempts()))
        .build()
}

//region Private

/**
 * Create a [QuestionImage] from a [QuestionItemDetails]
 *
 * @return null if the [QuestionItemDetails.imageUrl] is null or invalid
 */
private fun QuestionItemDetails.createQuestionImage(): QuestionImage? {
    // A null or unparsable URL yields no image at all, even when alt text or a layout is present.
    val imageUrl = imageUrl?.toHttpUrlOrNull() ?: return null
    val imageAltText = imageAltText ?: ""
    // Exhaustive over Layout, so a new value fails to compile here until it is mapped.
    val imageLayout = when (layoutType) {
        QuestionItemDetails.Layout.REGULAR -> QuestionImage.Layout.REGULAR
        QuestionItemDetails.Layout.LARGE -> QuestionImage.Layout.LARGE
    }
    return QuestionImage(imageUrl, imageAltText, imageLayout)
}

/**
 * Create a [QuestionDetails] from a [QuestionItemDetails]. Properties not provided by itemDetails will be taken from
 * question.
 */
private fun QuestionItemDetails.createItemQuestionDetails(
    id: String,
    containerId: String?,
    pageId: String?,
    questionData: Question<*, *, *, *>?
): QuestionDetails {
    val title = title
    val questionHtml = question ?: ""
    val image = createQuestionImage()
    // A value from the item profile takes precedence. Otherwise the existing question's value is
    // kept, and false when there is none.
    val randomized = profile.isRandomized ?: questionData.isRandomized()
    // Taken only from the existing question; nothing in the item details can change it.
    val anonymous = questionData.isAnonymous()
    val shownToStudents = profile.isShownToStudents ?: questionData.isShownToStudents()
    // Falls back to the existing question's description only when the item has none.
    val longTextDescription = longTextDescription
        ?: questionData?.questionDetails?.longTextDescription
    return QuestionDetails(
        id = id,
        title = title,
        question = questionHtml,
        containerId = containerId,
        questionImage = image,
        isRandomized = randomized,
        isInLearningMode = anonymous,
        isAllowedShowCorrectAnswer = shownToStudents,
        longTextDescription = longTextDescription,
        pageId = pageId
    )
}

/**
 * Create a [QuestionDetails] from an [ExternalServiceItemDetails.LongAnswerItemDetails]
 */
private fun ExternalServiceItemDetails.LongAnswerItemDetails.createQuestionDetails(
    id: String,
    containerId: String?,
    pageId: String?,
    questionData: Question<*, *, *, *>?
): QuestionDetails {
    // Unlike item questions, this sets neither an image nor a longTextDescription, and the body is
    // used as is.
    return QuestionDetails(
        id = id,
        title = title,
        question = body,
        containerId = containerId,
        isRandomized = profile.isRandomized ?: questionData.isRandomized(),
        isInLearningMode = questionData.isAnonymous(),
        isAllowedShowCorrectAnswer = profile.isShownToStudents ?: questionData.isShownToStudents(),
        pageId = pageId,
    )
}

/**
 * Creates an [AnswerOptions] from a [QuestionItemDetails]
 */
private fun QuestionItemDetails.createItemAnswerOptions(maxAttempts: Int?): AnswerOptions {
    // The profile limit overrides the limit carried over from the existing question; both may be
    // null.
    return AnswerOptions.Builder()
        .setAttemptLimit(profile.attemptLimit ?: maxAttempts)
        .setHasCorrectAnswer(hasCorrectAnswer ?: false)
        .setHintText(hintText)
        .setExplanationText(explanationText)
        .setAnsweredAnonymously(isAnonymous ?: false)
        .setTimed(profile.isTimed ?: false)
        .build()
}

/**
 * Creates an [AnswerOptions] from an [ExternalServiceItemDetails.LongAnswerItemDetails]
 */
private fun ExternalServiceItemDetails.LongAnswerItemDetails.createAnswerOptions(maxAttempts: Int?): AnswerOptions {
    // Hint, explanation and hasCorrectAnswer are never set here, unlike createItemAnswerOptions.
    return AnswerOptions.Builder()
        .setAttemptLimit(profile.attemptLimit ?: maxAttempts)
        .setAnsweredAnonymously(isAnonymous ?: false)
        .setTimed(profile.isTimed ?: false)
        .build()
}

/**
 * Create a [WordQuestion] from a [QuestionItemDetails.WordQuestionItemDetails]
 */
private fun QuestionItemDetails.WordQuestionItemDetails.createWordQuestion(
    id: String,
    containerId: String?,
    pageId: String?,
    question: Question<*, *, *, *>?
): WordQuestion {
    // A null correctAnswers list gives an empty set, and duplicate answers collapse in the set.
    return WordQuestion.WordQuestionBuilder()
        .setQuestionDetails(createItemQuestionDetails(id, containerId, pageId, question))
        .setAnswerDetails(
            WordAnswerDetails.WordAnswerDetailsBuilder()
                .setAreAnswersCaseSensitive(caseSensitive)
                .setCorrectAnswers(correctAnswers?.map { answer -> WordAnswer(answer) }?.toSet()
                    ?: setOf())
                .build()
        )
        .setAnswerOptions(createItemAnswerOptions(question.getMaxAttempts()))
        .build()
}

/**
 * Create a [NumericQuestion] from a [QuestionItemDetails.NumericQuestionItemDetails]
 */
private fun QuestionItemDetails.NumericQuestionItemDetails.createNumericQuestion(
    id: String,
    containerId: String?,
    pageId: String?,
    question: Question<*, *, *, *>?
): NumericQuestion {
    // Significant figures are used only when the count is positive; 0 or a negative value turns
    // them off.
    return NumericQuestion.NumericQuestionBuilder()
        .setQuestionDetails(createItemQuestionDetails(id, containerId, pageId, question))
        .setAnswerDetails(
            NumericAnswerDetails.NumericAnswerDetailsBuilder()
                .setAnswerTolerance(tolerance)
                .setUseSignificantFigures(significantFigures > 0)
                .setCorrectAnswers(correctAnswers?.map { answer -> NumericAnswer(answer) }?.toSet()
                    ?: setOf())
                .build()
        )
        .setAnswerOptions(createItemAnswerOptions(question.getMaxAttempts()))
        .build()
}

/**
 * Create a [MultipleChoiceQuestion] from a [QuestionItemDetails.MultipleChoiceQuestionItemDetails]
 */
private fun QuestionItemDetails.MultipleChoiceQuestionItemDetails.createMultipleChoiceQuestion(
    id: String,
    containerId: String?,
    pageId: String?,
    question: Question<*, *, *, *>?
): MultipleChoiceQuestion {
    return MultipleChoiceQuestion.MultipleChoiceQuestionBuilder()
        .setQuestionDetails(createItemQuestionDetails(id, containerId, pageId, question))
        .setAnswerDetails(
            MultipleChoiceAnswerDetails.MultipleChoiceAnswerDetailsBuilder()
                .setAcceptsMultipleAnswers(allCorrect)
                .setChoices(choices.toSet())
                .setCorrectAnswers(
                    when {
                        // With allCorrect, every correct choice is needed together: [A, C] gives
                        // one answer {A, C}. Otherwise each choice alone is accepted: {A} and {C}.
                        // An empty list under allCorrect still yields one answer with an empty
                        // set. Only a null list yields no answer.
                        allCorrect -> setOfNotNull(correctAnswers?.let { answer -> MultipleChoiceAnswer(answer.toSet()) })
                        else -> correctAnswers?.map { answer -> MultipleChoiceAnswer(setOf(answer)) }?.toSet()
                            ?: setOf()
                    }
                )
                .build()
        )
        .setAnswerOptions(createItemAnswerOptions(question.getMaxAttempts()))
        .build()
}

/**
 * Create a [ClickOnTargetQuestion] from a [QuestionItemDetails.ClickOnTargetQuestionItemDetails]
 */
private fun QuestionItemDetails.ClickOnTargetQuestionItemDetails.createClickOnTargetQuestion(
    id: String,
    containerId: String?,
    pageId: String?,
    question: Question<*, *, *, *>?
): ClickOnTargetQuestion {
    // Throws when imageUrl is null (requireNotNull) or malformed (toHttpUrl), unlike
    // createQuestionImage, which returns null. Each target needs at least three elements, or
    // indexing throws. All targets form one single answer, and duplicate targets collapse in the
    // set.
    return ClickOnTargetQuestion.ClickOnTargetQuestionBuilder()
        .setQuestionDetails(createItemQuestionDetails(id, containerId, pageId, question))
        .setAnswerDetails(
            ClickOnTargetAnswerDetails.ClickOnTargetAnswerDetailsBuilder()
                .setImageUrl(requireNotNull(imageUrl?.toHttpUrl()))
                .setNumAttempts(numAttempts)
                .setAnswers(
                    setOf(
                        ClickOnTargetAnswer(
                            targets
                                ?.map { target -> ClickTarget(target[0].toDouble(), target[1].toDouble(), target[2].toDouble()) }
                                ?.toSet()
                                ?: setOf()
                        )
                    )
                )
                .build()
        )
        .setAnswerOptions(createItemAnswerOptions(question.getMaxAttempts()))
        .build()
}

/**
 * Create a [FillInTheBlanksQuestion] from a [QuestionItemDetails.FillInTheBlankQuestionItemDetails]
 */
private fun QuestionItemDetails.FillInTheBlankQuestionItemDetails.createFillInTheBlanksQuestion(
    id: String,
    containerId: String?,
    pageId: String?,
    question: Question<*, *, *, *>?
): FillInTheBlanksQuestion {
    // associateBy keeps the last entry when two blanks build equal keys. A missing caseSensitive
    // means false, and missing correctAnswers means an empty fill.
    val wordAnswers = wordBlanks
        ?.associateBy(
            { keyword ->
                WordBlank(keyword.keyword, keyword.caseSensitive ?: false)
            },
            { keyword ->
                WordFill(
                    keyword.correctAnswers?.toSet() ?: emptySet()
                )
            }
        )
        ?: emptyMap()

    // A missing tolerance or answer becomes 0.0, so an absent answer reads as a correct value of
    // zero, not as no answer.
    val numericAnswers = numericBlanks
        ?.associateBy(
            { keyword ->
                NumericBlank(keyword.keyword, keyword.tolerance?.toDouble() ?: 0.0)
            },
            { keyword ->
                NumericFill(
                    keyword.answer?.toDouble() ?: 0.0
                )
            }
        )
        ?: emptyMap()

    // On equal keys the numeric entry wins, since the right-hand map of plus overrides the left.
    val allAnswers = wordAnswers + numericAnswers

    // The blanks are the keys of all fills, and all fills go into one single correct answer.
    return FillInTheBlanksQuestion.FillInTheBlanksQuestionBuilder()
        .setQuestionDetails(createItemQuestionDetails(id, containerId, pageId, question))
        .setAnswerDetails(
            FillInTheBlanksAnswerDetails.FillInTheBlanksAnswerDetailsBuilder()
                .setBlanks(allAnswers.keys)
                .setCorrectAnswers(setOf(FillInTheBlanksAnswer(allAnswers)))
                .build()
        )
        .setAnswerOptions(createItemAnswerOptions(question.getMaxAttempts()))
        .build()
}

/**
 * Create a [MatchingQuestion] from a [QuestionItemDetails.MatchingQuestionItemDetails]
 */
private fun QuestionItemDetails.MatchingQuestionItemDetails.createMatchingQuestion(
    id: String,
    containerId: String?,
    pageId: String?,
    question: Question<*, *, *, *>?
): MatchingQuestion {
    // Premises are paired from the raw matchA, so a blank premise still takes a choice. Example:
    // matchA [p1, p2, p3], matchB [a, b, c], correctMatches {p1: b} gives free [a, c] and pairs
    // p1→b, p2→a, p3→c.
    val matchA = matchA
    // Whitespace-only premises are dropped from the displayed premises, but they stay in
    // rawPremises and in the correct answer.
    val premises = matchA.filter { it.trim().trimIndent().isNotEmpty() }
    val builder = MatchingQuestion.MatchingQuestionBuilder()
        .setQuestionDetails(createItemQuestionDetails(id, containerId, pageId, question))

    // A map C the premise to choice from the correct matches
    val premiseToChoice = correctMatches
    // A list D of choices that have not been matched
    val freeChoices =
        matchB.filter { choice -> premiseToChoice?.containsValue(choice) != true }
            .toMutableList()
    // A list P of pairs of premise to answers. The pairs are constructed as follows:
    // For a given premise, the choice to which it is mapped under C is chosen. If there is no
    // such entry in C, then try popping sequentially from D. And finally, the empty string.
    val premiseToAnswer = matchA.map { premise ->
        // Pair the premise to the chosen choice
        premise to when {
            // Get chosen choice from C
            (premiseToChoice?.get(premise) != null) -> premiseToChoice[premise]!!
            // Remove an element from D
            premiseToChoice != null && freeChoices.isNotEmpty() -> freeChoices.removeAt(0)
            // Otherwise, the empty string
            else -> ""
        }
    }

    val answerDetails = MatchingAnswerDetails.MatchingAnswerDetailsBuilder()
        .setRawPremises(matchA)
        .setPremises(premises)
        .setChoices(matchB)
        .setCorrectAnswers(
            when {
                // Without correctMatches, every premise is paired with "" and no correct answer is
                // set at all.
                premiseToChoice != null -> setOf(MatchingAnswer(premiseToAnswer))
                else -> setOf()
            }
        )
        .build()
    builder.setAnswerDetails(answerDetails)

    builder.setAnswerOptions(createItemAnswerOptions(question.getMaxAttempts()))
    return builder.build()
}

/**
 * Create a [SortingQuestion] from a [QuestionItemDetails.SortingQuestionItemDetails]
 */
private fun QuestionItemDetails.SortingQuestionItemDetails.createSortingQuestion(
    id: String,
    containerId: String?,
    pageId: String?,
    question: Question<*, *, *, *>?
): SortingQuestion {
    // A null correctOrder leaves the question with no correct answer. The items to sort are passed
    // in the given order.
    return SortingQuestion.SortingQuestionBuilder()
        .setQuestionDetails(createItemQuestionDetails(id, containerId, pageId, question))
        .setAnswerDetails(
            SortingAnswerDetails.SortingAnswerDetailsBuilder()
                .setItemsToSort(sortedOptions)
                .setCorrectAnswers(setOfNotNull(correctOrder?.let { answer -> SortingAnswer(answer) }))
                .build()
        )
        .setAnswerOptions(createItemAnswerOptions(question.getMaxAttempts()))
        .build()
}
//endregion

// The item profile's values under the names the mapper reads them by.
private val QuestionItemDetails.Profile.isRandomized: Boolean? get() = isTeamItem

private val QuestionItemDetails.Profile.isShownToStudents: Boolean? get() = showCorrectAnswer

private val QuestionItemDetails.Profile.attemptLimit: Int? get() = maxAttempts

/** [QuestionDetails] under the parameter names the mapper builds it by. */
private fun QuestionDetails(
    id: String,
    title: String,
    question: String,
    containerId: String?,
    questionImage: QuestionImage? = null,
    isRandomized: Boolean,
    isInLearningMode: Boolean,
    isAllowedShowCorrectAnswer: Boolean,
    longTextDescription: String? = null,
    pageId: String?,
) = QuestionDetails(
    id = id,
    title = title,
    body = question,
    containerId = containerId,
    image = questionImage,
    isTeamQuestion = isRandomized,
    isInLearningMode = isInLearningMode,
    isAllowedShowCorrectAnswer = isAllowedShowCorrectAnswer,
    longTextDescription = longTextDescription,
    pageId = pageId,
)
