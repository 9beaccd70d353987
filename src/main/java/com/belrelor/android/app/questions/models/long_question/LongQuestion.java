/*
 * Ties the generic Question base to long answers and long answer details, and reports the
 * LONG_ANSWER type. Instances come either from the builder's construct hook or from CREATOR, which
 * reads a Parcel through the base class's Parcel constructor. toBuilder reverses construction by
 * putting the question's details, options and answer details into a fresh builder.
 */
package com.belrelor.android.app.questions.models.long_question;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.AnswerOptions;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.models.QuestionDetails;
import com.belrelor.android.app.questions.models.QuestionType;

/**
 * Long (written) answer question. It fixes the answer type and the details type, and reports QuestionType.LONG_ANSWER.
 */
public final class LongQuestion
        extends Question<LongAnswer, LongAnswerDetails, LongQuestion, LongQuestion.LongQuestionBuilder> {
    @Override
    public QuestionType getType() {
        return QuestionType.LONG_ANSWER;
    }

    @Override
    public LongQuestionBuilder toBuilder() {
        // This hands the current parts to a new builder as they are. Building from it gives a
        // separate LongQuestion with the same parts.
        return new LongQuestionBuilder().setQuestionDetails(getQuestionDetails()).setAnswerOptions(getAnswerOptions())
                .setAnswerDetails(getAnswerDetails());
    }

    /**
     * The constructor is private, so outside callers get instances only through the builder's
     * construct or CREATOR.
     */
    private LongQuestion(final QuestionDetails questionDetails, final AnswerOptions answerOptions,
            final LongAnswerDetails answerDetails) {
        super(questionDetails, answerOptions, answerDetails);
    }

    public static final Parcelable.Creator<LongQuestion> CREATOR = new Parcelable.Creator<LongQuestion>() {
        @Override
        public LongQuestion createFromParcel(Parcel source) {
            return new LongQuestion(source);
        }

        @Override
        public LongQuestion[] newArray(int size) {
            return new LongQuestion[size];
        }
    };

    /**
     * All fields come from the base class's Parcel reading; this class writes and reads nothing
     * extra.
     */
    protected LongQuestion(final Parcel p) {
        super(p);
    }

    public static final class LongQuestionBuilder
            extends Question.Builder<LongAnswer, LongAnswerDetails, LongQuestion, LongQuestionBuilder> {
        @Override
        protected LongQuestion construct(final QuestionDetails questionDetails,
                final AnswerOptions answerOptions, final LongAnswerDetails answerDetails) {
            // The base builder calls this with the gathered parts, so build() returns a
            // LongQuestion.
            return new LongQuestion(questionDetails, answerOptions, answerDetails);
        }
    }
}
