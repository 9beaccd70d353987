/*
 * Holds a question's answering settings: an optional attempt limit, flags for correct answer,
 * anonymous answering and timing, and hint and explanation texts. Instances come only from Builder
 * or from a Parcel, since the field constructor is private and there are no setters. To change a
 * value, toBuilder copies all six fields into a new Builder whose build makes a new object.
 * equals, hashCode and toString each cover the same six fields.
 */
package com.belrelor.android.app.questions.models;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.HashCodeHelper;
import unnamed.ObjectHelper;
import unnamed.ParcelableFieldHelper;

public class AnswerOptions implements Parcelable {
    /**
     * Boxed, so it stays null when the builder never set it; equals passes it to
     * ObjectHelper.equal rather than calling equals on it.
     */
    private Integer attemptLimit;
    private boolean hasCorrectAnswer;
    private boolean isAnsweredAnonymously;
    private boolean isTimed;
    /**
     * Both texts default to null in the builder and are compared through ObjectHelper.equal, not
     * by calling equals on them.
     */
    private String hintText;
    private String explanationText;

    private AnswerOptions(Integer attemptLimit, boolean hasCorrectAnswer, boolean isAnsweredAnonymously, boolean isTimed, String hintText, String explanationText) {
        this.attemptLimit = attemptLimit;
        this.hasCorrectAnswer = hasCorrectAnswer;
        this.isAnsweredAnonymously = isAnsweredAnonymously;
        this.isTimed = isTimed;
        this.hintText = hintText;
        this.explanationText = explanationText;
    }

    public Integer getAttemptLimit() {
        return attemptLimit;
    }

    public String getExplanationText() {
        return explanationText;
    }

    public String getHintText() {
        return hintText;
    }

    public boolean hasCorrectAnswer() {
        return hasCorrectAnswer;
    }

    // The texts and the limit under the names the answer presenter reads them by.
    public String getExplanation() {
        return explanationText;
    }

    public String getHint() {
        return hintText;
    }

    public Integer getMaxAttempts() {
        return attemptLimit;
    }

    public boolean isAnsweredAnonymously() {
        return isAnsweredAnonymously;
    }

    /** The anonymous-answer flag, under the answer presenter's name. */
    public boolean allowsResubmission() {
        return isAnsweredAnonymously;
    }

    public boolean isTimed() {
        return isTimed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AnswerOptions)) return false;
        AnswerOptions that = (AnswerOptions) o;
        return hasCorrectAnswer == that.hasCorrectAnswer
                && isAnsweredAnonymously == that.isAnsweredAnonymously
                && isTimed == that.isTimed
                && ObjectHelper.equal(attemptLimit, that.attemptLimit)
                && ObjectHelper.equal(hintText, that.hintText)
                && ObjectHelper.equal(explanationText, that.explanationText);
    }

    @Override
    public int hashCode() {
        // Starts from 23 and folds in each field that equals compares. A field added to one of the
        // two methods must be added to the other to keep the equals/hashCode contract.
        int hash = 23;
        hash = HashCodeHelper.combine(hash, attemptLimit);
        hash = HashCodeHelper.combine(hash, hasCorrectAnswer);
        hash = HashCodeHelper.combine(hash, isAnsweredAnonymously);
        hash = HashCodeHelper.combine(hash, isTimed);
        hash = HashCodeHelper.combine(hash, hintText);
        hash = HashCodeHelper.combine(hash, explanationText);
        return hash;
    }

    /**
     * Copies every field into a fresh Builder. A caller changes one setting with
     * toBuilder().setTimed(true).build() and gets a new object, while this one is left unchanged.
     */
    public Builder toBuilder() {
        return new Builder()
            .setAttemptLimit(attemptLimit)
            .setHasCorrectAnswer(hasCorrectAnswer)
            .setAnsweredAnonymously(isAnsweredAnonymously)
            .setTimed(isTimed)
            .setHintText(hintText)
            .setExplanationText(explanationText);
    }

    @Override
    public String toString() {
        return "AnswerOptions{" +
                "attemptLimit=" + attemptLimit +
                ", hasCorrectAnswer=" + hasCorrectAnswer +
                ", isAnsweredAnonymously=" + isAnsweredAnonymously +
                ", isTimed=" + isTimed +
                ", hintText=" + hintText +
                ", explanationText=" + explanationText +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing here and reading in the Parcel constructor both pass AnswerOptions.class to
        // ParcelableFieldHelper. The two calls must keep naming the same class for a parcel to
        // read back into the fields it came from.
        ParcelableFieldHelper.writeFields(dest, AnswerOptions.class, this);
    }

    /**
     * The only path CREATOR uses to rebuild options from a parcel; field values are filled in by
     * ParcelableFieldHelper.readFields.
     */
    protected AnswerOptions(Parcel in) {
        ParcelableFieldHelper.readFields(in, AnswerOptions.class, this);
    }

    /**
     * Required by Parcelable, so Android can recreate AnswerOptions from a parcel and allocate
     * arrays of them.
     */
    public static final Parcelable.Creator<AnswerOptions> CREATOR = new Parcelable.Creator<AnswerOptions>() {
        @Override
        public AnswerOptions createFromParcel(Parcel source) {
            return new AnswerOptions(source);
        }

        @Override
        public AnswerOptions[] newArray(int size) {
            return new AnswerOptions[size];
        }
    };

    /**
     * Collects settings for AnswerOptions. Unset values stay null for the limit and texts and
     * false for the three flags. build may be called repeatedly, and each call makes a new
     * AnswerOptions from the current values.
     */
    public static final class Builder {
        private Integer attemptLimit;
        private boolean hasCorrectAnswer;
        private boolean answeredAnonymously;
        private boolean timed;
        private String hintText;
        private String explanationText;

        public AnswerOptions build() {
            return new AnswerOptions(
                attemptLimit,
                hasCorrectAnswer,
                answeredAnonymously,
                timed,
                hintText,
                explanationText
            );
        }

        public Builder setAttemptLimit(Integer attemptLimit) {
            this.attemptLimit = attemptLimit;
            return this;
        }

        public Builder setExplanationText(String explanationText) {
            this.explanationText = explanationText;
            return this;
        }

        public Builder setHasCorrectAnswer(boolean hasCorrectAnswer) {
            this.hasCorrectAnswer = hasCorrectAnswer;
            return this;
        }

        public Builder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public Builder setAnsweredAnonymously(boolean answeredAnonymously) {
            this.answeredAnonymously = answeredAnonymously;
            return this;
        }

        public Builder setTimed(boolean timed) {
            this.timed = timed;
            return this;
        }
    }
}
