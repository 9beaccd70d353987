/*
 * Binds the matching answer key to the shared Question base and tags it QuestionType.MATCHING. New
 * instances come from MatchingQuestionBuilder, whose construct override reaches the private
 * constructor, or from a Parcel through CREATOR, where the base constructor reads the shared
 * parts. toBuilder copies the three current parts into a fresh builder, so a changed question can
 * be made without touching this one.
 */
package com.belrelor.android.app.questions.models.matching;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.AnswerOptions;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.models.QuestionDetails;
import com.belrelor.android.app.questions.models.QuestionType;

public final class MatchingQuestion
        extends Question<MatchingAnswer, MatchingAnswerDetails, MatchingQuestion, MatchingQuestion.MatchingQuestionBuilder> {
    @Override
    public QuestionType getType() {
        return QuestionType.MATCHING;
    }

    @Override
    public MatchingQuestionBuilder toBuilder() {
        //noinspection ConstantConditions
        return new MatchingQuestionBuilder().setQuestionDetails(getQuestionDetails()).setAnswerOptions(getAnswerOptions())
                .setAnswerDetails(getAnswerDetails());
    }

    private MatchingQuestion(final QuestionDetails questionDetails, final AnswerOptions answerOptions,
            final MatchingAnswerDetails answerDetails) {
        super(questionDetails, answerOptions, answerDetails);
    }

    public static final Parcelable.Creator<MatchingQuestion> CREATOR = new Parcelable.Creator<MatchingQuestion>() {
        @Override
        public MatchingQuestion createFromParcel(Parcel source) {
            return new MatchingQuestion(source);
        }

        @Override
        public MatchingQuestion[] newArray(int size) {
            return new MatchingQuestion[size];
        }
    };

    @SuppressWarnings("WeakerAccess")
    protected MatchingQuestion(final Parcel p) {
        // The base constructor does all the parcel reading; this class adds no fields of its own.
        super(p);
    }

    public static final class MatchingQuestionBuilder
            extends Question.Builder<MatchingAnswer, MatchingAnswerDetails, MatchingQuestion, MatchingQuestionBuilder> {
        /**
         * Supplies the concrete type for the generic builder; only code inside MatchingQuestion,
         * such as this nested class, can call the private constructor.
         */
        @Override
        protected MatchingQuestion construct(final QuestionDetails questionDetails,
                final AnswerOptions answerOptions, final MatchingAnswerDetails answerDetails) {
            return new MatchingQuestion(questionDetails, answerOptions, answerDetails);
        }
    }
}
