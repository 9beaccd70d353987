/*
 * Abstract base for a question model that bundles question details, answering options and
 * type-specific answer details. Instances come either from a subclass Builder or from a Parcel.
 * The Builder's build rejects any null part, then calls the subclass's construct. toBuilder and
 * getType are left to subclasses, while getPrompt and getId read through to QuestionDetails.
 * equals, hashCode and toString cover the three parts.
 */
package com.belrelor.android.app.questions.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import unnamed.ParcelableFieldHelper;

/**
 * Q is the concrete subclass and B its builder. This lets Builder's setters return B and build
 * return Q, so call sites chain setters without casting.
 */
public abstract class Question<
    A extends Answer,
    D extends AnswerDetails<A>,
    Q extends Question<A, D, Q, B>,
    B extends Question.Builder<A, D, Q, B>
> implements Parcelable {

    private QuestionDetails questionDetails;
    private AnswerOptions answerOptions;
    private D answerDetails;

    protected Question(QuestionDetails questionDetails, AnswerOptions answerOptions, D answerDetails) {
        this.questionDetails = questionDetails;
        this.answerOptions = answerOptions;
        this.answerDetails = answerDetails;
    }

    public final D getAnswerDetails() {
        return answerDetails;
    }

    public final AnswerOptions getAnswerOptions() {
        return answerOptions;
    }

    public QuestionDetails getQuestionDetails() {
        return questionDetails;
    }

    public abstract QuestionType getType();

    public final String getPrompt() {
        return questionDetails.getTitle();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Question<?, ?, ?, ?>)) return false;
        Question<?, ?, ?, ?> that = (Question<?, ?, ?, ?>) o;
        // The three parts are dereferenced without null checks; build guarantees they are non-null
        // for questions made through a Builder.
        return questionDetails.equals(that.questionDetails)
                && answerOptions.equals(that.answerOptions)
                && answerDetails.equals(that.answerDetails);
    }

    public final String getId() {
        return questionDetails.getId();
    }

    @Override
    public int hashCode() {
        // Hashes the same three parts equals compares, so equal questions give equal hashes.
        return Objects.hash(questionDetails, answerOptions, answerDetails);
    }

    public abstract B toBuilder();

    @Override
    public String toString() {
        return "Question{" +
                "questionDetails=" + questionDetails +
                ", type=" + getType() +
                ", answerOptions=" + answerOptions +
                ", answerDetails=" + answerDetails +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes Question.class, the class declaring the three fields, to ParcelableFieldHelper;
        // the Parcel constructor reads with the same class.
        ParcelableFieldHelper.writeFields(dest, Question.class, this);
    }

    protected Question(Parcel in) {
        ParcelableFieldHelper.readFields(in, Question.class, this);
    }

    public static abstract class Builder<
            A extends Answer,
            D extends AnswerDetails<A>,
            Q extends Question<A, D, Q, B>,
            B extends Builder<A, D, Q, B>
    > {

        private QuestionDetails questionDetails;
        private AnswerOptions answerOptions;
        private D answerDetails;

        protected Builder() {}

        /**
         * Checks questionDetails, answerOptions and answerDetails in that order and throws for the
         * first null one. Only when all three are set is the subclass's construct called to make
         * the concrete Q.
         */
        public final Q build() {
            if (questionDetails == null) {
                throw new IllegalArgumentException("questionDetails may not be null");
            } else if (answerOptions == null) {
                throw new IllegalArgumentException("answerOptions may not be null");
            } else if (answerDetails == null) {
                throw new IllegalArgumentException("answerDetails may not be null");
            }

            return construct(
                questionDetails,
                answerOptions,
                answerDetails
            );
        }

        public final B setAnswerDetails(D answerDetails) {
            this.answerDetails = answerDetails;
            // Unchecked cast. It is correct only when B is the concrete builder's own class, as
            // the type bounds expect of subclasses.
            return (B) this;
        }

        public final B setAnswerOptions(AnswerOptions answerOptions) {
            this.answerOptions = answerOptions;
            return (B) this;
        }

        public final B setQuestionDetails(QuestionDetails questionDetails) {
            this.questionDetails = questionDetails;
            return (B) this;
        }

        /**
         * Subclasses implement this to call their own constructor. It receives parts that build
         * has already checked are non-null.
         */
        protected abstract Q construct(
                QuestionDetails questionDetails,
                AnswerOptions answerOptions,
                D answerDetails
        );
    }
}
