/*
 * Answer details that carry no data at all. Parceling writes nothing, and CREATOR rebuilds an
 * instance without reading from the Parcel, so the write side and the read side stay matched at
 * zero bytes. The builder has no setters and simply returns a new instance.
 */
package com.belrelor.android.app.questions.models.unknown;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.Answer;
import com.belrelor.android.app.questions.models.AnswerDetails;

public class UnknownAnswerDetails implements AnswerDetails<Answer> {

    @Override
    public String toString() {
        // With no fields to print, the identity-based hash is shown so separate instances can be
        // told apart; equals is not overridden, so two instances are equal only when they are the
        // same object.
        return "UnknownAnswerDetails{" +
                "hashCode=" + Integer.toHexString(hashCode()) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay empty while createFromParcel reads nothing, otherwise data written here would
     * shift every read that follows it in the same Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    private UnknownAnswerDetails() {
    }

    public static final Parcelable.Creator<UnknownAnswerDetails> CREATOR =
            new Parcelable.Creator<UnknownAnswerDetails>() {
                @Override
                public UnknownAnswerDetails createFromParcel(Parcel in) {
                    return new UnknownAnswerDetails();
                }

                @Override
                public UnknownAnswerDetails[] newArray(int size) {
                    return new UnknownAnswerDetails[size];
                }
            };

    /** The name the deserializers build with. */
    public static class Builder extends UnknownAnswerDetailsBuilder {
    }

    public static class UnknownAnswerDetailsBuilder {
        public UnknownAnswerDetails build() {
            return new UnknownAnswerDetails();
        }
    }
}
