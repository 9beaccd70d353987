/*
 * Holds the answer key for a multiple-choice question: the set of choices, the set of correct
 * answers and whether more than one answer is accepted. Instances come from the nested builders,
 * which reject null sets, or from a Parcel through CREATOR. The constructor copies both sets into
 * LinkedHashSets, and the getters return read-only views. writeToParcel writes the output of
 * ParcelableFieldHelper.writeFields for this class first and then the two sets, and the Parcel
 * constructor reads them back in that same order.
 */
package com.belrelor.android.app.questions.models.multiple_choice;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.AnswerDetails;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import unnamed.ParcelableFieldHelper;

public class MultipleChoiceAnswerDetails implements AnswerDetails<MultipleChoiceAnswer> {
    /**
     * A set, so repeated choice texts collapse: A, A, B becomes {A, B}, in first-seen order.
     */
    private Set<String> choices;
    private Set<MultipleChoiceAnswer> correctAnswers;
    private boolean acceptsMultipleAnswers;

    private MultipleChoiceAnswerDetails(final Set<String> choices,
            final Set<MultipleChoiceAnswer> correctAnswers, final boolean acceptsMultipleAnswers) {
        this.choices = new LinkedHashSet<>(choices);
        this.correctAnswers = new LinkedHashSet<>(correctAnswers);
        this.acceptsMultipleAnswers = acceptsMultipleAnswers;
    }

    public boolean isAcceptsMultipleAnswers() {
        return acceptsMultipleAnswers;
    }

    public Set<String> getChoices() {
        return Collections.unmodifiableSet(choices);
    }

    public Set<MultipleChoiceAnswer> getCorrectAnswers() {
        return Collections.unmodifiableSet(correctAnswers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MultipleChoiceAnswerDetails)) {
            return false;
        }
        final MultipleChoiceAnswerDetails that = (MultipleChoiceAnswerDetails) obj;
        // Both sets compare without regard to order, so two answer keys that list the same choices
        // in a different order are equal.
        return acceptsMultipleAnswers == that.acceptsMultipleAnswers
                && choices.equals(that.choices)
                && correctAnswers.equals(that.correctAnswers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(choices, correctAnswers, acceptsMultipleAnswers);
    }

    @Override
    public String toString() {
        return "MultipleChoiceAnswerDetails{" +
                "choices=" + choices +
                ", correctAnswers=" + correctAnswers +
                ", acceptsMultipleAnswers=" + acceptsMultipleAnswers +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeFields must come first because the constructor calls readFields before it reads
        // either set; changing the order on one side only would misread the parcel.
        ParcelableFieldHelper.writeFields(dest, MultipleChoiceAnswerDetails.class, this);
        ParcelableFieldHelper.writeSet(dest, choices);
        ParcelableFieldHelper.writeSet(dest, correctAnswers);
    }

    public static final Parcelable.Creator<MultipleChoiceAnswerDetails> CREATOR = new Parcelable.Creator<MultipleChoiceAnswerDetails>() {
        @Override
        public MultipleChoiceAnswerDetails createFromParcel(Parcel source) {
            return new MultipleChoiceAnswerDetails(source);
        }

        @Override
        public MultipleChoiceAnswerDetails[] newArray(int size) {
            return new MultipleChoiceAnswerDetails[size];
        }
    };

    protected MultipleChoiceAnswerDetails(final Parcel p) {
        super();
        ParcelableFieldHelper.readFields(p, MultipleChoiceAnswerDetails.class, this);
        this.choices = ParcelableFieldHelper.readSet(p, String.class);
        this.correctAnswers = ParcelableFieldHelper.readSet(p, MultipleChoiceAnswer.class);
    }

    /** The name the deserializers build with. */
    public static class Builder extends MultipleChoiceAnswerDetailsBuilder {
    }

    /**
     * Setters store references and return this type, so calls chained on Builder are typed as
     * MultipleChoiceAnswerDetailsBuilder but still act on the same object.
     */
    public static class MultipleChoiceAnswerDetailsBuilder {
        private Set<String> choices;
        private Set<MultipleChoiceAnswer> correctAnswers;
        private boolean acceptsMultipleAnswers;

        /**
         * Only the two sets are checked, and empty sets pass. If acceptsMultipleAnswers is never
         * set, it stays false, Java's default for a boolean field.
         */
        public MultipleChoiceAnswerDetails build() {
            if (choices == null) {
                throw new IllegalArgumentException("choices may not be null");
            }

            if (correctAnswers == null) {
                throw new IllegalArgumentException("correctAnswers may not be null");
            }

            return new MultipleChoiceAnswerDetails(choices, correctAnswers, acceptsMultipleAnswers);
        }

        public MultipleChoiceAnswerDetailsBuilder setAcceptsMultipleAnswers(final boolean acceptsMultipleAnswers) {
            this.acceptsMultipleAnswers = acceptsMultipleAnswers;
            return this;
        }

        public MultipleChoiceAnswerDetailsBuilder setChoices(final Set<String> choices) {
            this.choices = choices;
            return this;
        }

        public MultipleChoiceAnswerDetailsBuilder setCorrectAnswers(final Set<MultipleChoiceAnswer> correctAnswers) {
            this.correctAnswers = correctAnswers;
            return this;
        }
    }
}
