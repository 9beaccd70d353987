/*
 * Binds the numeric answer key to the shared Question base and tags it QuestionType.NUMERIC. New
 * instances come from NumericQuestionBuilder, whose construct override reaches the private
 * constructor, or from a Parcel through CREATOR, where the base constructor reads the shared
 * parts. toBuilder seeds a fresh builder with the current three parts, so an edited copy can be
 * built while this question stays as it is.
 */
package com.belrelor.android.app.questions.models.numeric;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.AnswerOptions;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.models.QuestionDetails;
import com.belrelor.android.app.questions.models.QuestionType;

public final class NumericQuestion
        extends Question<NumericAnswer, NumericAnswerDetails, NumericQuestion, NumericQuestion.NumericQuestionBuilder> {
    @Override
    public QuestionType getType() {
        return QuestionType.NUMERIC;
    }

    @Override
    public NumericQuestionBuilder toBuilder() {
        //noinspection ConstantConditions
        return new NumericQuestionBuilder().setQuestionDetails(getQuestionDetails()).setAnswerOptions(getAnswerOptions())
                .setAnswerDetails(getAnswerDetails());
    }

    private NumericQuestion(final QuestionDetails questionDetails, final AnswerOptions answerOptions,
            final NumericAnswerDetails answerDetails) {
        super(questionDetails, answerOptions, answerDetails);
    }

    public static final Parcelable.Creator<NumericQuestion> CREATOR = new Parcelable.Creator<NumericQuestion>() {
        @Override
        public NumericQuestion createFromParcel(Parcel source) {
            return new NumericQuestion(source);
        }

        @Override
        public NumericQuestion[] newArray(int size) {
            return new NumericQuestion[size];
        }
    };

    @SuppressWarnings("WeakerAccess")
    protected NumericQuestion(final Parcel p) {
        // The base constructor reads everything from the parcel, since this subclass declares no
        // fields of its own.
        super(p);
    }

    public static final class NumericQuestionBuilder
            extends Question.Builder<NumericAnswer, NumericAnswerDetails, NumericQuestion, NumericQuestionBuilder> {
        /**
         * Fixes the generic builder's result type to NumericQuestion through the private
         * constructor, which only code inside this class can call.
         */
        @Override
        protected NumericQuestion construct(final QuestionDetails questionDetails,
                final AnswerOptions answerOptions, final NumericAnswerDetails answerDetails) {
            return new NumericQuestion(questionDetails, answerOptions, answerDetails);
        }
    }
}
