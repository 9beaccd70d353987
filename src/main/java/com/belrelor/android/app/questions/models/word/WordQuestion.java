/*
 * Binds the generic Question to word answers and WordAnswerDetails and reports the WORD type.
 * Instances come from WordQuestionBuilder, whose construct override reaches the private
 * constructor, or from a Parcel through CREATOR. toBuilder copies the question details, answer
 * options and answer details into a new builder, so callers can derive a changed question while
 * this one stays as it is.
 */
package com.belrelor.android.app.questions.models.word;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.AnswerOptions;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.models.QuestionDetails;
import com.belrelor.android.app.questions.models.QuestionType;

public final class WordQuestion
        extends Question<WordAnswer, WordAnswerDetails, WordQuestion, WordQuestion.WordQuestionBuilder> {

    @Override
    public QuestionType getType() {
        return QuestionType.WORD;
    }

    @Override
    public WordQuestionBuilder toBuilder() {
        // The chained setters hand all three current parts to the fresh builder before it is
        // returned.
        return new WordQuestionBuilder().setQuestionDetails(getQuestionDetails())
                .setAnswerOptions(getAnswerOptions())
                .setAnswerDetails(getAnswerDetails());
    }

    /**
     * Private, so outside code can get instances only through the builder or CREATOR.
     */
    private WordQuestion(final QuestionDetails questionDetails,
                         final AnswerOptions answerOptions,
                         final WordAnswerDetails answerDetails) {
        super(questionDetails, answerOptions, answerDetails);
    }

    /**
     * Leaves all Parcel reading to Question, which must mirror what the superclass writes.
     */
    protected WordQuestion(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<WordQuestion> CREATOR =
            new Parcelable.Creator<WordQuestion>() {
                @Override
                public WordQuestion createFromParcel(final Parcel in) {
                    return new WordQuestion(in);
                }

                @Override
                public WordQuestion[] newArray(final int size) {
                    return new WordQuestion[size];
                }
            };

    /**
     * The self type given as the last type argument lets the inherited setters return
     * WordQuestionBuilder, so the chain in toBuilder keeps the concrete builder type.
     */
    public static final class WordQuestionBuilder extends
            Question.Builder<WordAnswer, WordAnswerDetails, WordQuestion, WordQuestionBuilder> {

        /**
         * This is the one place where the generic builder gets a WordQuestion, by passing its
         * three collected parts to the private constructor.
         */
        @Override
        protected WordQuestion construct(final QuestionDetails questionDetails,
                                         final AnswerOptions answerOptions,
                                         final WordAnswerDetails answerDetails) {
            return new WordQuestion(questionDetails, answerOptions, answerDetails);
        }
    }
}
