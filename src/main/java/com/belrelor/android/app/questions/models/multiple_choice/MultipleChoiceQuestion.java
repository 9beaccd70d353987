/*
 * Binds the multiple-choice answer key to the shared Question base and tags it
 * QuestionType.MULTIPLE_CHOICE. New instances come from MultipleChoiceQuestionBuilder, whose
 * construct override reaches the private constructor, or from a Parcel through CREATOR, where the
 * base constructor reads the shared parts. toBuilder seeds a fresh builder with the current three
 * parts, so a changed copy can be made while this question stays as it is.
 */
package com.belrelor.android.app.questions.models.multiple_choice;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.AnswerOptions;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.models.QuestionDetails;
import com.belrelor.android.app.questions.models.QuestionType;

public final class MultipleChoiceQuestion
        extends Question<MultipleChoiceAnswer, MultipleChoiceAnswerDetails, MultipleChoiceQuestion, MultipleChoiceQuestion.MultipleChoiceQuestionBuilder> {
    @Override
    public QuestionType getType() {
        return QuestionType.MULTIPLE_CHOICE;
    }

    @Override
    public MultipleChoiceQuestionBuilder toBuilder() {
        //noinspection ConstantConditions
        return new MultipleChoiceQuestionBuilder().setQuestionDetails(getQuestionDetails()).setAnswerOptions(getAnswerOptions())
                .setAnswerDetails(getAnswerDetails());
    }

    private MultipleChoiceQuestion(final QuestionDetails questionDetails, final AnswerOptions answerOptions,
            final MultipleChoiceAnswerDetails answerDetails) {
        super(questionDetails, answerOptions, answerDetails);
    }

    public static final Parcelable.Creator<MultipleChoiceQuestion> CREATOR = new Parcelable.Creator<MultipleChoiceQuestion>() {
        @Override
        public MultipleChoiceQuestion createFromParcel(Parcel source) {
            return new MultipleChoiceQuestion(source);
        }

        @Override
        public MultipleChoiceQuestion[] newArray(int size) {
            return new MultipleChoiceQuestion[size];
        }
    };

    @SuppressWarnings("WeakerAccess")
    protected MultipleChoiceQuestion(final Parcel p) {
        // Parcel reading is left entirely to the base constructor, since this class declares no
        // fields.
        super(p);
    }

    public static final class MultipleChoiceQuestionBuilder
            extends Question.Builder<MultipleChoiceAnswer, MultipleChoiceAnswerDetails, MultipleChoiceQuestion,
            MultipleChoiceQuestionBuilder> {
        /**
         * Gives the generic builder its concrete result type; the nested class may call the
         * private constructor that outside code cannot.
         */
        @Override
        protected MultipleChoiceQuestion construct(final QuestionDetails questionDetails,
                final AnswerOptions answerOptions, final MultipleChoiceAnswerDetails answerDetails) {
            return new MultipleChoiceQuestion(questionDetails, answerOptions, answerDetails);
        }
    }
}
