/*
 * Holds the set of accepted word answers and a flag that says whether they are compared with case
 * in mind. The builder requires a non-null set and passes it to the private constructor, which
 * copies it. Parceling first writes the fields through ParcelableFieldHelper.writeFields and then
 * writes the set. The Parcel constructor reads them back in the same two steps, in the same order.
 */
package com.belrelor.android.app.questions.models.word;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.AnswerDetails;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import unnamed.ParcelableFieldHelper;

public class WordAnswerDetails implements AnswerDetails<WordAnswer> {

    public boolean getAreAnswersCaseSensitive() {
        return areAnswersCaseSensitive;
    }

    /**
     * A read-only view backed by the internal set: later changes to the set show through it, but
     * callers cannot change it.
     */
    public Set<WordAnswer> getCorrectAnswers() {
        return Collections.unmodifiableSet(correctAnswers);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof WordAnswerDetails)) return false;
        WordAnswerDetails that = (WordAnswerDetails) object;
        // The flag is part of equality, so two objects with the same words are unequal if one is
        // case-sensitive and the other is not.
        return areAnswersCaseSensitive == that.areAnswersCaseSensitive &&
                correctAnswers.equals(that.correctAnswers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(correctAnswers, areAnswersCaseSensitive);
    }

    @Override
    public String toString() {
        return "WordAnswerDetails{" +
                ", correctAnswers=" + correctAnswers +
                ", areAnswersCaseSensitive=" + areAnswersCaseSensitive +
                '}';
    }

    private Set<WordAnswer> correctAnswers;
    private boolean areAnswersCaseSensitive;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableFieldHelper.writeFields(dest, WordAnswerDetails.class, this);
        ParcelableFieldHelper.writeSet(dest, correctAnswers);
    }

    private WordAnswerDetails(
            final Set<WordAnswer> correctAnswers,
            final boolean areAnswersCaseSensitive) {
        // Copying keeps the builder's set from aliasing this object, and LinkedHashSet preserves
        // the iteration order of the set it was given.
        this.correctAnswers = new LinkedHashSet<>(correctAnswers);
        this.areAnswersCaseSensitive = areAnswersCaseSensitive;
    }

    protected WordAnswerDetails(Parcel in) {
        ParcelableFieldHelper.readFields(in, WordAnswerDetails.class, this);
        correctAnswers = ParcelableFieldHelper.readSet(in, WordAnswer.class);
    }

    public static final Parcelable.Creator<WordAnswerDetails> CREATOR = new Parcelable.Creator<WordAnswerDetails>() {
        @Override
        public WordAnswerDetails createFromParcel(Parcel in) {
            return new WordAnswerDetails(in);
        }

        @Override
        public WordAnswerDetails[] newArray(int size) {
            return new WordAnswerDetails[size];
        }
    };

    /** The name the deserializers build with. */
    public static class Builder extends WordAnswerDetailsBuilder {
    }

    public static class WordAnswerDetailsBuilder {
        private Set<WordAnswer> correctAnswers;
        /**
         * Defaults to false when setAreAnswersCaseSensitive is never called, so built details are
         * case-insensitive unless told otherwise.
         */
        private boolean areAnswersCaseSensitive;

        public WordAnswerDetailsBuilder setAreAnswersCaseSensitive(
                final boolean areAnswersCaseSensitive) {
            this.areAnswersCaseSensitive = areAnswersCaseSensitive;
            return this;
        }

        public WordAnswerDetailsBuilder setCorrectAnswers(
                final Set<WordAnswer> correctAnswers) {
            this.correctAnswers = correctAnswers;
            return this;
        }

        public WordAnswerDetails build() {
            // Only the set is checked, because the primitive flag cannot be null; an empty set is
            // still accepted.
            if (correctAnswers == null) {
                throw new IllegalArgumentException("correctAnswers may not be null");
            }

            return new WordAnswerDetails(
                    correctAnswers,
                    areAnswersCaseSensitive);
        }
    }
}
