/*
 * Holds the answer key for a matching question: an ordered list of premises, a raw list of
 * premises, an ordered list of choices and the set of correct pairings. Instances come from the
 * nested builder, which rejects any null part, or from a Parcel through CREATOR. The private
 * constructor copies every collection, so later edits to the caller's collections do not reach the
 * instance. The Parcel write and read must keep the same field order.
 */
package com.belrelor.android.app.questions.models.matching;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.AnswerDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import unnamed.ParcelableFieldHelper;

public class MatchingAnswerDetails implements AnswerDetails<MatchingAnswer> {
    private List<String> premises;
    private List<String> rawPremises;
    private List<String> choices;
    /**
     * A LinkedHashSet keeps pairings in first-insertion order and drops duplicates, so two equal
     * MatchingAnswer values count once.
     */
    private Set<MatchingAnswer> correctAnswers;

    /**
     * Copies each argument into a fresh ArrayList or LinkedHashSet; build() has already checked
     * that none is null.
     */
    private MatchingAnswerDetails(final List<String> premises, final List<String> rawPremises,
            final List<String> choices, final Set<MatchingAnswer> correctAnswers) {
        this.premises = new ArrayList<>(premises);
        this.rawPremises = new ArrayList<>(rawPremises);
        this.choices = new ArrayList<>(choices);
        this.correctAnswers = new LinkedHashSet<>(correctAnswers);
    }

    public List<String> getChoices() {
        return Collections.unmodifiableList(choices);
    }

    public Set<MatchingAnswer> getCorrectAnswers() {
        return Collections.unmodifiableSet(correctAnswers);
    }

    public List<String> getPremises() {
        return Collections.unmodifiableList(premises);
    }

    public List<String> getRawPremises() {
        // Unlike the other getters, this returns the stored list itself, so a caller's changes
        // show up in equals, hashCode and the parcel.
        return rawPremises;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatchingAnswerDetails)) {
            return false;
        }
        final MatchingAnswerDetails that = (MatchingAnswerDetails) obj;
        // List fields compare by order and the set does not: premises [a, b] and [b, a] differ,
        // while correct answers {x, y} and {y, x} are equal.
        return premises.equals(that.premises)
                && rawPremises.equals(that.rawPremises)
                && choices.equals(that.choices)
                && correctAnswers.equals(that.correctAnswers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(premises, rawPremises, choices, correctAnswers);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[premises=" + premises
                + ", rawPremises=" + rawPremises + ", choices=" + choices
                + ", correctAnswers=" + correctAnswers + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order (premises, rawPremises, choices, correctAnswers) is the parcel layout
        // that the Parcel constructor reads back; swapping any two would load one field's data
        // into another.
        ParcelableFieldHelper.writeList(dest, premises);
        ParcelableFieldHelper.writeList(dest, rawPremises);
        ParcelableFieldHelper.writeList(dest, choices);
        ParcelableFieldHelper.writeSet(dest, correctAnswers);
    }

    public static final Parcelable.Creator<MatchingAnswerDetails> CREATOR = new Parcelable.Creator<MatchingAnswerDetails>() {
        @Override
        public MatchingAnswerDetails createFromParcel(Parcel source) {
            return new MatchingAnswerDetails(source);
        }

        @Override
        public MatchingAnswerDetails[] newArray(int size) {
            return new MatchingAnswerDetails[size];
        }
    };

    @SuppressWarnings("WeakerAccess")
    protected MatchingAnswerDetails(final Parcel p) {
        super();
        // Fields take whatever ParcelableFieldHelper returns, in the order writeToParcel wrote
        // them; the null checks that build() makes do not run on this path.
        this.premises = ParcelableFieldHelper.readList(p, String.class);
        this.rawPremises = ParcelableFieldHelper.readList(p, String.class);
        this.choices = ParcelableFieldHelper.readList(p, String.class);
        this.correctAnswers = ParcelableFieldHelper.readSet(p, MatchingAnswer.class);
    }

    /**
     * Holds the four parts by reference until build(); setters may be called in any order and
     * repeatedly, and the last value wins.
     */
    public static final class MatchingAnswerDetailsBuilder {
        private List<String> premises;
        private List<String> rawPremises;
        private List<String> choices;
        private Set<MatchingAnswer> correctAnswers;

        /**
         * Checks premises, rawPremises, choices and correctAnswers in that order and throws
         * IllegalArgumentException for the first null one; empty collections pass. The constructor
         * copies them, so one builder can produce several independent instances.
         */
        public MatchingAnswerDetails build() {
            if (premises == null) {
                throw new IllegalArgumentException("premises may not be null");
            }

            if (rawPremises == null) {
                throw new IllegalArgumentException("rawPremises may not be null");
            }

            if (choices == null) {
                throw new IllegalArgumentException("choices may not be null");
            }

            if (correctAnswers == null) {
                throw new IllegalArgumentException("correctAnswers may not be null");
            }

            return new MatchingAnswerDetails(premises, rawPremises, choices, correctAnswers);
        }

        public MatchingAnswerDetailsBuilder setChoices(final List<String> choices) {
            this.choices = choices;
            return this;
        }

        public MatchingAnswerDetailsBuilder setCorrectAnswers(final Set<MatchingAnswer> correctAnswers) {
            this.correctAnswers = correctAnswers;
            return this;
        }

        public MatchingAnswerDetailsBuilder setPremises(final List<String> premises) {
            this.premises = premises;
            return this;
        }

        public MatchingAnswerDetailsBuilder setRawPremises(final List<String> rawPremises) {
            this.rawPremises = rawPremises;
            return this;
        }
    }
}
