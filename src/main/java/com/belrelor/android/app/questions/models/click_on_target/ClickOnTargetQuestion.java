/*
 * Binds Question's type parameters to click-on-target answers and details, and reports its type as
 * CLICK_ON_TARGET. Instances come either from ClickOnTargetQuestionBuilder, through construct, or
 * from a parcel through CREATOR. toBuilder copies the question details, answer options and answer
 * details back into a new builder for round trips.
 */
package com.belrelor.android.app.questions.models.click_on_target;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.AnswerOptions;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.models.QuestionDetails;
import com.belrelor.android.app.questions.models.QuestionType;

/**
 * Click-on-target question. It fixes the answer type and the details type, and reports QuestionType.CLICK_ON_TARGET.
 */
public final class ClickOnTargetQuestion
        extends Question<ClickOnTargetAnswer, ClickOnTargetAnswerDetails, ClickOnTargetQuestion, ClickOnTargetQuestion.ClickOnTargetQuestionBuilder> {
    @Override
    public QuestionType getType() {
        return QuestionType.CLICK_ON_TARGET;
    }

    @Override
    public ClickOnTargetQuestionBuilder toBuilder() {
        // Copies all three parts, so building right away gives an equivalent question, and
        // changing one setter first gives a modified copy.
        return new ClickOnTargetQuestionBuilder().setQuestionDetails(getQuestionDetails()).setAnswerOptions(getAnswerOptions())
                .setAnswerDetails(getAnswerDetails());
    }

    /**
     * Private, so the only callers are construct in the builder below and, through the Parcel
     * constructor, CREATOR.
     */
    private ClickOnTargetQuestion(final QuestionDetails questionDetails, final AnswerOptions answerOptions,
            final ClickOnTargetAnswerDetails answerDetails) {
        super(questionDetails, answerOptions, answerDetails);
    }

    public static final Parcelable.Creator<ClickOnTargetQuestion> CREATOR = new Parcelable.Creator<ClickOnTargetQuestion>() {
        @Override
        public ClickOnTargetQuestion createFromParcel(Parcel source) {
            return new ClickOnTargetQuestion(source);
        }

        @Override
        public ClickOnTargetQuestion[] newArray(int size) {
            return new ClickOnTargetQuestion[size];
        }
    };

    protected ClickOnTargetQuestion(final Parcel p) {
        // Question reads its shared fields back from the parcel; this class adds no fields of its
        // own.
        super(p);
    }

    public static final class ClickOnTargetQuestionBuilder
            extends Question.Builder<ClickOnTargetAnswer, ClickOnTargetAnswerDetails, ClickOnTargetQuestion, ClickOnTargetQuestionBuilder> {
        /**
         * The builder's hook for creating the concrete question, and the one call site of the
         * private constructor.
         */
        @Override
        protected ClickOnTargetQuestion construct(final QuestionDetails questionDetails,
                final AnswerOptions answerOptions, final ClickOnTargetAnswerDetails answerDetails) {
            return new ClickOnTargetQuestion(questionDetails, answerOptions, answerDetails);
        }
    }
}
