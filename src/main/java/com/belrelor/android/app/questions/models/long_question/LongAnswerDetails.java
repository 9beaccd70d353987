/*
 * Answer details for a long question, which carry no data. Equality depends only on the type. The
 * parcel form is empty, so CREATOR simply makes a new instance and the builder does the same.
 */
package com.belrelor.android.app.questions.models.long_question;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.AnswerDetails;

/**
 * Answer details for a long (written) question. A long answer has no correct answer, so the
 * details hold nothing; all instances are equal.
 */
public class LongAnswerDetails implements AnswerDetails<LongAnswer> {

    private LongAnswerDetails() {
    }

    @Override
    public boolean equals(Object obj) {
        // Any two LongAnswerDetails are equal, and hashing the class keeps equal instances' hash
        // codes equal.
        return obj instanceof LongAnswerDetails;
    }

    @Override
    public int hashCode() {
        return LongAnswerDetails.class.hashCode();
    }

    @Override
    public String toString() {
        return "LongAnswerDetails{}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, which matches CREATOR: it reads nothing back and returns a fresh
     * instance.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<LongAnswerDetails> CREATOR = new Parcelable.Creator<LongAnswerDetails>() {
        @Override
        public LongAnswerDetails createFromParcel(Parcel source) {
            return new LongAnswerDetails();
        }

        @Override
        public LongAnswerDetails[] newArray(int size) {
            return new LongAnswerDetails[size];
        }
    };

    public static final class LongAnswerDetailsBuilder {
        public LongAnswerDetails build() {
            return new LongAnswerDetails();
        }
    }
}
