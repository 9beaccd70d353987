/*
 * Ties the generic Question base to fill-in-the-blanks answers and answer details, and reports the
 * FILL_IN_THE_BLANKS type. New instances come from two paths: the builder's construct hook, or
 * CREATOR reading a Parcel through the base class's Parcel constructor. toBuilder goes the other
 * way, loading a question's three parts into a fresh builder so that a changed copy can be built.
 */
package com.belrelor.android.app.questions.models.fill_in_the_blanks;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.AnswerOptions;
import com.belrelor.android.app.questions.models.Question;
import com.belrelor.android.app.questions.models.QuestionDetails;
import com.belrelor.android.app.questions.models.QuestionType;

/**
 * Fill-in-the-blanks question. It fixes the answer type and the details type, and reports QuestionType.FILL_IN_THE_BLANKS.
 */
public final class FillInTheBlanksQuestion
        extends Question<FillInTheBlanksAnswer, FillInTheBlanksAnswerDetails, FillInTheBlanksQuestion, FillInTheBlanksQuestion.FillInTheBlanksQuestionBuilder> {
    @Override
    public QuestionType getType() {
        return QuestionType.FILL_IN_THE_BLANKS;
    }

    @Override
    public FillInTheBlanksQuestionBuilder toBuilder() {
        // This passes the current question details, answer options and answer details into a new
        // builder as they are. Building from it gives a separate question with the same parts.
        return new FillInTheBlanksQuestionBuilder().setQuestionDetails(getQuestionDetails()).setAnswerOptions(getAnswerOptions())
                .setAnswerDetails(getAnswerDetails());
    }

    /**
     * The constructor is private, so callers outside this class can only get instances through the
     * builder's construct or through CREATOR.
     */
    private FillInTheBlanksQuestion(final QuestionDetails questionDetails, final AnswerOptions answerOptions,
            final FillInTheBlanksAnswerDetails answerDetails) {
        super(questionDetails, answerOptions, answerDetails);
    }

    public static final Parcelable.Creator<FillInTheBlanksQuestion> CREATOR = new Parcelable.Creator<FillInTheBlanksQuestion>() {
        @Override
        public FillInTheBlanksQuestion createFromParcel(Parcel source) {
            return new FillInTheBlanksQuestion(source);
        }

        @Override
        public FillInTheBlanksQuestion[] newArray(int size) {
            return new FillInTheBlanksQuestion[size];
        }
    };

    /**
     * The base class reads every field back in the order that its writeToParcel wrote them; this
     * class adds nothing to the parcel.
     */
    protected FillInTheBlanksQuestion(final Parcel p) {
        super(p);
    }

    public static final class FillInTheBlanksQuestionBuilder
            extends Question.Builder<FillInTheBlanksAnswer, FillInTheBlanksAnswerDetails, FillInTheBlanksQuestion, FillInTheBlanksQuestionBuilder> {
        @Override
        protected FillInTheBlanksQuestion construct(final QuestionDetails questionDetails,
                final AnswerOptions answerOptions, final FillInTheBlanksAnswerDetails answerDetails) {
            // The base builder calls this hook with the parts it has gathered; it returns this
            // concrete type, so build() yields a FillInTheBlanksQuestion.
            return new FillInTheBlanksQuestion(questionDetails, answerOptions, answerDetails);
        }
    }
}
