/*
 * Holds a course's feature set string, with a Gson name, built through a builder that requires it
 * to be non-null. Equality goes through ObjectHelper.equal on that one field, and hashCode
 * combines the same field, so equal objects hash alike.
 */
package com.belrelor.android.app.courses.models;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.HashHelper;
import com.google.gson.annotations.SerializedName;
import unnamed.ObjectHelper;
import unnamed.ParcelableFieldHelper;

public class CourseSubscriptionDetails implements Parcelable {
    @SerializedName("featureSet")
    private String featureSet;

    /**
     * Private; within this class it is reached only from the builder's build.
     */
    private CourseSubscriptionDetails(String featureSet) {
        this.featureSet = featureSet;
    }

    public String getFeatureSet() {
        return featureSet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CourseSubscriptionDetails)) {
            return false;
        }
        CourseSubscriptionDetails that = (CourseSubscriptionDetails) o;
        return ObjectHelper.equal(featureSet, that.featureSet);
    }

    @Override
    public int hashCode() {
        // Seeds with 23 like the other course models and combines the single field.
        int result = 23;
        return HashHelper.combine(result, featureSet);
    }

    @Override
    public String toString() {
        return "CourseSubscriptionDetails{" +
                "featureSet=" + featureSet +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableFieldHelper.writeFields(dest, CourseSubscriptionDetails.class, this);
    }

    protected CourseSubscriptionDetails(Parcel in) {
        // Set to an empty string before the reflective read, so the field holds "" rather than
        // null if the read does not assign it.
        featureSet = "";
        ParcelableFieldHelper.readFields(in, CourseSubscriptionDetails.class, this);
    }

    public static final Creator<CourseSubscriptionDetails> CREATOR = new Creator<CourseSubscriptionDetails>() {
        @Override
        public CourseSubscriptionDetails createFromParcel(Parcel source) {
            return new CourseSubscriptionDetails(source);
        }

        @Override
        public CourseSubscriptionDetails[] newArray(int size) {
            return new CourseSubscriptionDetails[size];
        }
    };


    public static final class CourseSubscriptionDetailsBuilder {
        private String featureSet;

        public CourseSubscriptionDetails build() {
            if (featureSet == null) {
                throw new IllegalArgumentException("featureSet may not be null");
            }
            return new CourseSubscriptionDetails(featureSet);
        }

        public CourseSubscriptionDetailsBuilder setFeatureSet(String featureSet) {
            this.featureSet = featureSet;
            return this;
        }
    }
}
