/*
 * Holds a fill-in-the-blanks question's blanks and its accepted answers as copies that keep their
 * order, and hands them out as read-only views. It also carries both through a Parcel. The builder
 * requires blanks and turns a missing answer set into an empty one before the private constructor
 * copies both sets. writeToParcel and the Parcel constructor share one layout: each set is written
 * as a count and then its items. Blanks go as Parcelables, while answers go through
 * FillInTheBlanksAnswer's own writer and CREATOR, so the two methods must change together.
 */
package com.belrelor.android.app.questions.models.fill_in_the_blanks;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.AnswerDetails;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Answer details for a fill-in-the-blanks question: its blanks, in the order of the text, and the
 * correct answers (each maps blanks to their accepted fills).
 */
public class FillInTheBlanksAnswerDetails implements AnswerDetails<FillInTheBlanksAnswer> {
    private final Set<Blank> blanks;
    private final Set<FillInTheBlanksAnswer> correctAnswers;

    private FillInTheBlanksAnswerDetails(final Set<Blank> blanks, final Set<FillInTheBlanksAnswer> correctAnswers) {
        // Copying into a LinkedHashSet keeps the given sets' iteration order, so blanks stay in
        // text order if the caller's set iterates that way. The copy also detaches the details
        // from later changes to the builder's sets. Items that are equal collapse into one.
        this.blanks = new LinkedHashSet<>(blanks);
        this.correctAnswers = new LinkedHashSet<>(correctAnswers);
    }

    public Set<Blank> getBlanks() {
        // The view is backed by the field, so callers can read the blanks but not add or remove
        // them.
        return Collections.unmodifiableSet(blanks);
    }

    public Set<FillInTheBlanksAnswer> getCorrectAnswers() {
        return Collections.unmodifiableSet(correctAnswers);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FillInTheBlanksAnswerDetails)) {
            return false;
        }
        final FillInTheBlanksAnswerDetails that = (FillInTheBlanksAnswerDetails) obj;
        // Set equality ignores order, so details holding the same blanks in a different order are
        // equal, and Objects.hash over the same sets keeps hashCode consistent.
        return blanks.equals(that.blanks) && correctAnswers.equals(that.correctAnswers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(blanks, correctAnswers);
    }

    @Override
    public String toString() {
        return "FillInTheBlanksAnswerDetails{" +
                "blanks=" + blanks +
                ", correctAnswers=" + correctAnswers +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each set is written as its size and then its items; the Parcel constructor reads them back
     * in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(blanks.size());
        for (Blank blank : blanks) {
            dest.writeParcelable(blank, flags);
        }
        dest.writeInt(correctAnswers.size());
        for (FillInTheBlanksAnswer answer : correctAnswers) {
            // Each answer writes itself straight into the parcel with no class name before it, so
            // the reader must call FillInTheBlanksAnswer.CREATOR directly rather than
            // readParcelable.
            answer.writeToParcel(dest, flags);
        }
    }

    protected FillInTheBlanksAnswerDetails(final Parcel p) {
        // readParcelable needs a class loader that can resolve Blank's class when the Blank is
        // read back.
        final ClassLoader loader = FillInTheBlanksAnswerDetails.class.getClassLoader();
        int size = p.readInt();
        this.blanks = new LinkedHashSet<>(size);
        for (int i = 0; i < size; i++) {
            blanks.add(p.<Blank>readParcelable(loader));
        }
        size = p.readInt();
        this.correctAnswers = new LinkedHashSet<>(size);
        for (int i = 0; i < size; i++) {
            // This reads answers in the same count-then-items order that writeToParcel wrote them,
            // directly through the answer's CREATOR to match the direct write.
            correctAnswers.add(FillInTheBlanksAnswer.CREATOR.createFromParcel(p));
        }
    }

    public static final Parcelable.Creator<FillInTheBlanksAnswerDetails> CREATOR = new Parcelable.Creator<FillInTheBlanksAnswerDetails>() {
        @Override
        public FillInTheBlanksAnswerDetails createFromParcel(Parcel source) {
            return new FillInTheBlanksAnswerDetails(source);
        }

        @Override
        public FillInTheBlanksAnswerDetails[] newArray(int size) {
            return new FillInTheBlanksAnswerDetails[size];
        }
    };

    public static final class FillInTheBlanksAnswerDetailsBuilder {
        private Set<Blank> blanks;
        private Set<FillInTheBlanksAnswer> correctAnswers;

        /**
         * Blanks are required; without correct answers the question has no correct answer.
         */
        public FillInTheBlanksAnswerDetails build() {
            // A null blanks set is refused, but an empty set passes and yields details with no
            // blanks.
            if (blanks == null) {
                throw new IllegalArgumentException("blanks may not be null");
            }
            return new FillInTheBlanksAnswerDetails(blanks,
                    correctAnswers == null ? Collections.<FillInTheBlanksAnswer>emptySet() : correctAnswers);
        }

        public FillInTheBlanksAnswerDetailsBuilder setBlanks(final Set<Blank> blanks) {
            this.blanks = blanks;
            return this;
        }

        public FillInTheBlanksAnswerDetailsBuilder setCorrectAnswers(final Set<FillInTheBlanksAnswer> correctAnswers) {
            this.correctAnswers = correctAnswers;
            return this;
        }
    }
}
