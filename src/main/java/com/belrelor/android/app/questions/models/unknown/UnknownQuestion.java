/*
 * Binds the generic Question to the bare Answer type and UnknownAnswerDetails and reports the
 * UNKNOWN type. It follows the same pattern as the other question kinds: a private constructor
 * reached only through UnknownQuestionBuilder.construct, a Parcel constructor used by CREATOR, and
 * toBuilder to start a modified copy.
 */
package com.belrelor.android.app.questions.models.unknown;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.AnswerOptions;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.models.QuestionDetails;
import com.belrelor.android.app.questions.models.QuestionType;

/**
 * Question of type UNKNOWN, with the bare Answer as its answer type and UnknownAnswerDetails as its
 * details.
 */
public final class UnknownQuestion extends
        Question<Answer, UnknownAnswerDetails, UnknownQuestion, UnknownQuestion.UnknownQuestionBuilder> {

    /**
     * This fixed value is what separates this class from the other Question subclasses at run
     * time.
     */
    @Override
    public QuestionType getType() {
        return QuestionType.UNKNOWN;
    }

    @Override
    public UnknownQuestionBuilder toBuilder() {
        // The new builder is seeded with all three parts of this question, so calling build() on
        // it straight away gives an equivalent question.
        return new UnknownQuestionBuilder().setQuestionDetails(getQuestionDetails())
                .setAnswerOptions(getAnswerOptions())
                .setAnswerDetails(getAnswerDetails());
    }

    /**
     * Private, so only the nested builder and the Parcel path can create instances.
     */
    private UnknownQuestion(final QuestionDetails questionDetails,
                            final AnswerOptions answerOptions,
                            final UnknownAnswerDetails answerDetails) {
        super(questionDetails, answerOptions, answerDetails);
    }

    /**
     * Reading is left entirely to Question, matching how the superclass writes the shared fields.
     */
    protected UnknownQuestion(final Parcel in) {
        super(in);
    }

    /**
     * The Parcel framework uses this to rebuild instances, which it does through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<UnknownQuestion> CREATOR = new Parcelable.Creator<UnknownQuestion>() {
        @Override
        public UnknownQuestion createFromParcel(final Parcel in) {
            return new UnknownQuestion(in);
        }

        @Override
        public UnknownQuestion[] newArray(final int size) {
            return new UnknownQuestion[size];
        }
    };

    public static final class UnknownQuestionBuilder extends
            Builder<Answer, UnknownAnswerDetails, UnknownQuestion, UnknownQuestionBuilder> {

        /**
         * The generic builder calls back into this method to get the concrete type; it passes
         * along exactly the three parts it was given and adds nothing.
         */
        @Override
        protected UnknownQuestion construct(final QuestionDetails questionDetails,
                                            final AnswerOptions answerOptions,
                                            final UnknownAnswerDetails answerDetails) {
            return new UnknownQuestion(questionDetails, answerOptions, answerDetails);
        }
    }
}
