/*
 * Assembles a complete Question from one question JSON object by combining three injected
 * deserializers. The common details read the whole object. The answer options read only its
 * "answer_options" sub-object. The answer details also get the whole object, because that
 * deserializer reads "type" and "answer_details" itself. A switch on the question type then picks
 * the matching concrete builder. castOrThrow makes sure the answer details have the class that
 * builder expects, and the shared details and options are set last.
 */
package com.belrelor.android.app.questions.deserializers;

import com.belrelor.android.app.logging.LogDispatcher;
import com.belrelor.android.app.questions.models.AnswerDetails;
import com.belrelor.android.app.questions.models.AnswerOptions;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.models.QuestionDetails;
import com.belrelor.android.app.questions.models.QuestionType;
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetAnswerDetails;
import com.belrelor.android.app.questions.models.click_on_target.ClickOnTargetQuestion;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksAnswerDetails;
import com.belrelor.android.app.questions.models.fill_in_the_blanks.FillInTheBlanksQuestion;
import com.belrelor.android.app.questions.models.long_question.LongAnswerDetails;
import com.belrelor.android.app.questions.models.long_question.LongQuestion;
import com.belrelor.android.app.questions.models.matching.MatchingAnswerDetails;
import com.belrelor.android.app.questions.models.matching.MatchingQuestion;
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceAnswerDetails;
import com.belrelor.android.app.questions.models.multiple_choice.MultipleChoiceQuestion;
import com.belrelor.android.app.questions.models.numeric.NumericAnswerDetails;
import com.belrelor.android.app.questions.models.numeric.NumericQuestion;
import com.belrelor.android.app.questions.models.sorting.SortingAnswerDetails;
import com.belrelor.android.app.questions.models.sorting.SortingQuestion;
import com.belrelor.android.app.questions.models.unknown.UnknownAnswerDetails;
import com.belrelor.android.app.questions.models.unknown.UnknownQuestion;
import com.belrelor.android.app.questions.models.word.WordAnswerDetails;
import com.belrelor.android.app.questions.models.word.WordQuestion;

import java.lang.reflect.Type;

import unnamed.JsonAccessors;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class QuestionDeserializer implements JsonDeserializer<Question> {
  private static final String LOG_TAG = "QuestionDeserializer";

  /**
   * Gets the whole question object and reads the fields that every question type shares.
   */
  private JsonDeserializer<QuestionDetails> detailsDeserializer;
  private JsonDeserializer<AnswerOptions> optionsDeserializer;
  /**
   * Given the whole question object rather than its answer_details, since it chooses its own
   * per-type deserializer.
   */
  private JsonDeserializer<AnswerDetails> answerDetailsDeserializer;

  public QuestionDeserializer(
      JsonDeserializer<QuestionDetails> detailsDeserializer,
      JsonDeserializer<AnswerOptions> optionsDeserializer,
      JsonDeserializer<AnswerDetails> answerDetailsDeserializer) {
    this.detailsDeserializer = detailsDeserializer;
    this.optionsDeserializer = optionsDeserializer;
    this.answerDetailsDeserializer = answerDetailsDeserializer;
  }

  /**
   * Checks that the answer details have the class the chosen builder needs. isInstance is false
   * for null, so null details are also logged and rejected. For example, a NUMERIC question whose
   * details came back as WordAnswerDetails throws here.
   */
  private <T extends AnswerDetails> T castOrThrow(
      Class<T> clazz, AnswerDetails answerDetails, JsonElement json) throws JsonParseException {
    if (!clazz.isInstance(answerDetails)) {
      LogDispatcher.warn(
          LOG_TAG, "castOrThrow : Failed to cast " + answerDetails + " to " + clazz);
      throw new JsonParseException("Question object missing expected answer details: " + json);
    }

    return clazz.cast(answerDetails);
  }

  @Override
  public Question deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    final JsonObject jsonObject = json.getAsJsonObject();
    if (jsonObject == null) {
      throw new JsonParseException("Unable to retrieve question object: " + json);
    }

    // A missing type is rejected before any delegate runs.
    final String rawQuestionType = JsonAccessors.getString(jsonObject, "type", null);
    if (rawQuestionType == null) {
      throw new JsonParseException("Question object missing type: " + json);
    }
    final QuestionType questionType = QuestionType.Companion.fromValue(rawQuestionType);

    final QuestionDetails questionDetails =
        detailsDeserializer.deserialize(jsonObject, QuestionDetails.class, context);
    // The answer_options object is required here, and only that sub-object is passed on.
    final JsonObject answerOptionsJsonElement =
        JsonAccessors.getObject(jsonObject, "answer_options", null);
    if (answerOptionsJsonElement == null) {
      throw new JsonParseException("Question object missing answer options: " + json);
    }
    final AnswerOptions answerOptions =
        optionsDeserializer.deserialize(answerOptionsJsonElement, AnswerOptions.class, context);

    Question.Builder questionBuilder;
    // Deserialized before the switch so that each case can check the result against its own
    // details class.
    final AnswerDetails answerDetails =
        answerDetailsDeserializer.deserialize(jsonObject, AnswerDetails.class, context);

    // Each case pairs a builder with the details class for its type. A new type needs a case here,
    // with matching details, or it falls to the default branch.
    switch (questionType) {
      case MULTIPLE_CHOICE:
        questionBuilder =
            new MultipleChoiceQuestion.MultipleChoiceQuestionBuilder()
                .setAnswerDetails(
                    castOrThrow(MultipleChoiceAnswerDetails.class, answerDetails, json));
        break;
      case NUMERIC:
        questionBuilder =
            new NumericQuestion.NumericQuestionBuilder()
                .setAnswerDetails(castOrThrow(NumericAnswerDetails.class, answerDetails, json));
        break;
      case WORD:
        questionBuilder =
            new WordQuestion.WordQuestionBuilder()
                .setAnswerDetails(castOrThrow(WordAnswerDetails.class, answerDetails, json));
        break;
      case SORTING:
        questionBuilder =
            new SortingQuestion.SortingQuestionBuilder()
                .setAnswerDetails(castOrThrow(SortingAnswerDetails.class, answerDetails, json));
        break;
      case MATCHING:
        questionBuilder =
            new MatchingQuestion.MatchingQuestionBuilder()
                .setAnswerDetails(castOrThrow(MatchingAnswerDetails.class, answerDetails, json));
        break;
      case CLICK_ON_TARGET:
        questionBuilder =
            new ClickOnTargetQuestion.ClickOnTargetQuestionBuilder()
                .setAnswerDetails(castOrThrow(ClickOnTargetAnswerDetails.class, answerDetails, json));
        break;
      case FILL_IN_THE_BLANKS:
        questionBuilder =
            new FillInTheBlanksQuestion.FillInTheBlanksQuestionBuilder()
                .setAnswerDetails(
                    castOrThrow(FillInTheBlanksAnswerDetails.class, answerDetails, json));
        break;
      case LONG_ANSWER:
        questionBuilder =
            new LongQuestion.LongQuestionBuilder()
                .setAnswerDetails(castOrThrow(LongAnswerDetails.class, answerDetails, json));
        break;
      // Any type not listed above is built as an UnknownQuestion, and its details must then be
      // UnknownAnswerDetails.
      default:
        questionBuilder =
            new UnknownQuestion.UnknownQuestionBuilder()
                .setAnswerDetails(castOrThrow(UnknownAnswerDetails.class, answerDetails, json));
        break;
    }

    // Shared details and options are added after the type-specific builder is chosen, so every
    // branch receives them.
    return questionBuilder
        .setQuestionDetails(questionDetails)
        .setAnswerOptions(answerOptions)
        .build();
  }
}
