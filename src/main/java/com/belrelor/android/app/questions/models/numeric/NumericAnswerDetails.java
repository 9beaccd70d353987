/*
 * Holds the answer key for a numeric question: the set of accepted values, a tolerance and a
 * significant-figures flag. Instances come from the nested builders, which require only the answer
 * set, or from a Parcel through CREATOR. The constructor copies the set into a LinkedHashSet, and
 * the getter returns a read-only view. writeToParcel writes the output of
 * ParcelableFieldHelper.writeFields for this class before the set, and the Parcel constructor
 * reads them back in the same order.
 */
package com.belrelor.android.app.questions.models.numeric;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.AnswerDetails;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import unnamed.ParcelableFieldHelper;

public class NumericAnswerDetails implements AnswerDetails<NumericAnswer> {
    private Set<NumericAnswer> correctAnswers;
    private double answerTolerance;
    private boolean useSignificantFigures;

    private NumericAnswerDetails(final Set<NumericAnswer> correctAnswers, final double answerTolerance,
            final boolean useSignificantFigures) {
        this.correctAnswers = new LinkedHashSet<>(correctAnswers);
        this.answerTolerance = answerTolerance;
        this.useSignificantFigures = useSignificantFigures;
    }

    public Set<NumericAnswer> getCorrectAnswers() {
        return Collections.unmodifiableSet(correctAnswers);
    }

    public boolean isUseSignificantFigures() {
        return useSignificantFigures;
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
        if (!(obj instanceof NumericAnswerDetails)) {
            return false;
        }
        final NumericAnswerDetails that = (NumericAnswerDetails) obj;
        // Double.compare, rather than ==, makes NaN equal to NaN and 0.0 differ from -0.0, which
        // matches how hashCode hashes the boxed Double, so equals and hashCode stay consistent.
        return Double.compare(that.answerTolerance, answerTolerance) == 0
                && useSignificantFigures == that.useSignificantFigures
                && correctAnswers.equals(that.correctAnswers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(correctAnswers, answerTolerance, useSignificantFigures);
    }

    @Override
    public String toString() {
        return "NumericAnswerDetails{"
                + ", correctAnswers=" + correctAnswers
                + ", answerTolerance=" + answerTolerance
                + ", useSignificantFigures=" + useSignificantFigures
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field data goes first and the set second; the Parcel constructor relies on that
        // order, calling readFields before readSet.
        ParcelableFieldHelper.writeFields(dest, NumericAnswerDetails.class, this);
        ParcelableFieldHelper.writeSet(dest, correctAnswers);
    }

    public static final Parcelable.Creator<NumericAnswerDetails> CREATOR = new Parcelable.Creator<NumericAnswerDetails>() {
        @Override
        public NumericAnswerDetails createFromParcel(Parcel source) {
            return new NumericAnswerDetails(source);
        }

        @Override
        public NumericAnswerDetails[] newArray(int size) {
            return new NumericAnswerDetails[size];
        }
    };

    protected NumericAnswerDetails(final Parcel p) {
        super();
        ParcelableFieldHelper.readFields(p, NumericAnswerDetails.class, this);
        this.correctAnswers = ParcelableFieldHelper.readSet(p, NumericAnswer.class);
    }

    /** The name the deserializers build with. */
    public static class Builder extends NumericAnswerDetailsBuilder {
    }

    public static class NumericAnswerDetailsBuilder {
        private Set<NumericAnswer> correctAnswers;
        private double answerTolerance;
        private boolean useSignificantFigures;

        /**
         * Only correctAnswers is checked, and an empty set passes. An unset tolerance stays 0.0
         * and an unset flag stays false, Java's defaults, so a key built without
         * setAnswerTolerance has zero tolerance.
         */
        public NumericAnswerDetails build() {
            if (correctAnswers == null) {
                throw new IllegalArgumentException("correctAnswers may not be null");
            }

            return new NumericAnswerDetails(correctAnswers, answerTolerance, useSignificantFigures);
        }

        public NumericAnswerDetailsBuilder setAnswerTolerance(final double answerTolerance) {
            this.answerTolerance = answerTolerance;
            return this;
        }

        public NumericAnswerDetailsBuilder setCorrectAnswers(final Set<NumericAnswer> correctAnswers) {
            this.correctAnswers = correctAnswers;
            return this;
        }

        public NumericAnswerDetailsBuilder setUseSignificantFigures(final boolean useSignificantFigures) {
            this.useSignificantFigures = useSignificantFigures;
            return this;
        }
    }
}
