/*
 * Binds the generic Question to sorting answers and SortingAnswerDetails and reports the SORTING
 * type. New instances come either from the builder, through its construct hook, or from a Parcel
 * through CREATOR. toBuilder seeds a fresh builder with the current question details, answer
 * options and answer details, so a changed copy can be built without touching this instance.
 */
package com.belrelor.android.app.questions.models.sorting;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.AnswerOptions;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.models.QuestionDetails;
import com.belrelor.android.app.questions.models.QuestionType;

public final class SortingQuestion extends
        Question<SortingAnswer, SortingAnswerDetails, SortingQuestion, SortingQuestion.SortingQuestionBuilder> {

    @Override
    public QuestionType getType() {
        return QuestionType.SORTING;
    }

    @Override
    public SortingQuestionBuilder toBuilder() {
        // The three parts are passed to the setters in a single chain, so the new builder starts
        // out describing this question.
        return new SortingQuestionBuilder().setQuestionDetails(getQuestionDetails())
                .setAnswerOptions(getAnswerOptions())
                .setAnswerDetails(getAnswerDetails());
    }

    /**
     * The constructor is private, so code outside this class can only get an instance through
     * SortingQuestionBuilder or CREATOR.
     */
    private SortingQuestion(final QuestionDetails questionDetails,
            final AnswerOptions answerOptions,
            final SortingAnswerDetails answerDetails) {
        super(questionDetails, answerOptions, answerDetails);
    }

    /**
     * All reading from the Parcel is left to Question, so the field layout is whatever the
     * superclass writes.
     */
    protected SortingQuestion(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SortingQuestion> CREATOR = new Parcelable.Creator<SortingQuestion>() {
        @Override
        public SortingQuestion createFromParcel(final Parcel in) {
            return new SortingQuestion(in);
        }

        @Override
        public SortingQuestion[] newArray(final int size) {
            return new SortingQuestion[size];
        }
    };

    public static final class SortingQuestionBuilder extends
            Builder<SortingAnswer, SortingAnswerDetails, SortingQuestion, SortingQuestionBuilder> {
        /**
         * Override that lets the generic Question.Builder produce this concrete type, since only
         * this nested class can reach the private constructor.
         */
        @Override
        protected SortingQuestion construct(final QuestionDetails questionDetails,
                final AnswerOptions answerOptions,
                final SortingAnswerDetails answerDetails) {
            return new SortingQuestion(questionDetails, answerOptions, answerDetails);
        }
    }
}
