/*
 * Holds a click-on-target question's answer details (the image url, the target count and the set
 * of correct answers), built through the nested builder and carried across parcels. The builder
 * refuses a missing image url and substitutes an empty set when no answers were given. The
 * constructor copies the answers into a LinkedHashSet, so their order is kept and later changes to
 * the caller's set do not reach this object. Equality and the hash use all three values.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.belrelor.android.app.questions.models.click_on_target;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.AnswerDetails;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import okhttp3.HttpUrl;

/**
 * Answer details for a click-on-target question: the image to click on, how many targets the
 * student may place, and the correct answers (each a set of target circles).
 */
public class ClickOnTargetAnswerDetails implements AnswerDetails<ClickOnTargetAnswer> {
    private final HttpUrl imageUrl;
    private final int targetCount;
    private final Set<ClickOnTargetAnswer> correctAnswers;

    private ClickOnTargetAnswerDetails(final HttpUrl imageUrl, final int targetCount,
            final Set<ClickOnTargetAnswer> correctAnswers) {
        this.imageUrl = imageUrl;
        this.targetCount = targetCount;
        // This is a copy, so the builder's set can change after build without affecting these
        // details.
        this.correctAnswers = new LinkedHashSet<>(correctAnswers);
    }

    public HttpUrl getImageUrl() {
        return imageUrl;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public Set<ClickOnTargetAnswer> getCorrectAnswers() {
        // Callers get a read-only view and cannot change the stored answers.
        return Collections.unmodifiableSet(correctAnswers);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClickOnTargetAnswerDetails)) {
            return false;
        }
        final ClickOnTargetAnswerDetails that = (ClickOnTargetAnswerDetails) obj;
        // imageUrl is never null here, since both build and the Parcel constructor set it. Set
        // equality ignores order, so the same answers in a different order still count as equal.
        return targetCount == that.targetCount
                && imageUrl.equals(that.imageUrl)
                && correctAnswers.equals(that.correctAnswers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(imageUrl, targetCount, correctAnswers);
    }

    @Override
    public String toString() {
        return "ClickOnTargetAnswerDetails{" +
                "imageUrl=" + imageUrl +
                ", targetCount=" + targetCount +
                ", correctAnswers=" + correctAnswers +
                '}';
    }

    @Override
    public int describeContents() {
        // There are no file descriptors in the parcel.
        return 0;
    }

    /**
     * The url, the count, then the answers one by one after their number; the Parcel constructor
     * reads in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl.toString());
        dest.writeInt(targetCount);
        dest.writeInt(correctAnswers.size());
        for (ClickOnTargetAnswer answer : correctAnswers) {
            answer.writeToParcel(dest, flags);
        }
    }

    protected ClickOnTargetAnswerDetails(final Parcel p) {
        // HttpUrl.get throws IllegalArgumentException if the stored text is not a valid http or
        // https url.
        this.imageUrl = HttpUrl.get(p.readString());
        this.targetCount = p.readInt();
        final int size = p.readInt();
        // Sized from the count written before the answers.
        this.correctAnswers = new LinkedHashSet<>(size);
        for (int i = 0; i < size; i++) {
            // Each answer is read by ClickOnTargetAnswer's own creator, which mirrors the
            // answer.writeToParcel calls in the writer.
            correctAnswers.add(ClickOnTargetAnswer.CREATOR.createFromParcel(p));
        }
    }

    public static final Parcelable.Creator<ClickOnTargetAnswerDetails> CREATOR = new Parcelable.Creator<ClickOnTargetAnswerDetails>() {
        @Override
        public ClickOnTargetAnswerDetails createFromParcel(Parcel source) {
            return new ClickOnTargetAnswerDetails(source);
        }

        @Override
        public ClickOnTargetAnswerDetails[] newArray(int size) {
            return new ClickOnTargetAnswerDetails[size];
        }
    };

    public static final class ClickOnTargetAnswerDetailsBuilder {
        private HttpUrl imageUrl;
        /**
         * This becomes the details' targetCount; if it is never set, the count is 0.
         */
        private int numAttempts;
        private Set<ClickOnTargetAnswer> answers;

        /**
         * The image url is required; without answers the question has no correct answer.
         */
        public ClickOnTargetAnswerDetails build() {
            if (imageUrl == null) {
                throw new IllegalArgumentException("imageUrl may not be null");
            }
            // With no answers set, an empty set is passed in, so getCorrectAnswers never returns
            // null.
            return new ClickOnTargetAnswerDetails(imageUrl, numAttempts,
                    answers == null ? Collections.<ClickOnTargetAnswer>emptySet() : answers);
        }

        public ClickOnTargetAnswerDetailsBuilder setImageUrl(final HttpUrl imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ClickOnTargetAnswerDetailsBuilder setNumAttempts(final int numAttempts) {
            this.numAttempts = numAttempts;
            return this;
        }

        public ClickOnTargetAnswerDetailsBuilder setAnswers(final Set<ClickOnTargetAnswer> answers) {
            this.answers = answers;
            return this;
        }
    }
}
