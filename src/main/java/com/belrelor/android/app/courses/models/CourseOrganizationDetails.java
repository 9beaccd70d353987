/*
 * Describes the organization a course belongs to: id, name, country code and whether it is an SSO
 * organization, each with a Gson name. Instances come from the builder, which requires all four
 * values, or from a parcel through the protected constructor, which fills the fields reflectively.
 * The main constructor is private. equals, hashCode and toString all cover the same four fields.
 */
package com.belrelor.android.app.courses.models;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.HashHelper;
import com.google.gson.annotations.SerializedName;
import unnamed.ParcelableFieldHelper;

public class CourseOrganizationDetails implements Parcelable {
    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("id")
    private String id;

    @SerializedName("isSsoOrganization")
    private boolean isSsoOrganization;

    @SerializedName("name")
    private String name;


    /**
     * Private; within this class it is reached only from the builder's build.
     */
    private CourseOrganizationDetails(String id, String name, String countryCode, boolean isSsoOrganization) {
        this.id = id;
        this.name = name;
        this.countryCode = countryCode;
        this.isSsoOrganization = isSsoOrganization;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getName() {
        return name;
    }

    public boolean isSsoOrganization() {
        return isSsoOrganization;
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
        if (!(o instanceof CourseOrganizationDetails)) {
            return false;
        }
        CourseOrganizationDetails that = (CourseOrganizationDetails) o;
        // True only when all four fields match. The strings are dereferenced on this object, which
        // relies on the builder having rejected nulls.
        return !(!id.equals(that.id)
                || !name.equals(that.name)
                || !countryCode.equals(that.countryCode)
                || isSsoOrganization != that.isSsoOrganization);
    }

    public String getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Combines id, name, country code and the SSO flag from seed 23, matching the fields
        // equals compares.
        int result = 23;
        result = HashHelper.combine(result, id);
        result = HashHelper.combine(result, name);
        result = HashHelper.combine(result, countryCode);
        return HashHelper.combineBoolean(result, isSsoOrganization);
    }

    @Override
    public String toString() {
        return "CourseOrganizationDetails{" +
                "id=" + id +
                ", name=" + name +
                ", countryCode=" + countryCode +
                ", isSsoOrganization=" + isSsoOrganization +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableFieldHelper.writeFields(dest, CourseOrganizationDetails.class, this);
    }

    /**
     * The reflective read mirrors writeToParcel, since both pass CourseOrganizationDetails.class.
     */
    protected CourseOrganizationDetails(Parcel in) {
        ParcelableFieldHelper.readFields(in, CourseOrganizationDetails.class, this);
    }

    public static final Creator<CourseOrganizationDetails> CREATOR = new Creator<CourseOrganizationDetails>() {
        @Override
        public CourseOrganizationDetails createFromParcel(Parcel source) {
            return new CourseOrganizationDetails(source);
        }

        @Override
        public CourseOrganizationDetails[] newArray(int size) {
            return new CourseOrganizationDetails[size];
        }
    };


    public static final class CourseOrganizationDetailsBuilder {
        private String id;
        private String name;
        private String countryCode;
        /**
         * Boxed so that build can reject a flag that was never set. The setter takes a primitive,
         * so once set it cannot be null.
         */
        private Boolean isSsoOrganization;

        public CourseOrganizationDetails build() {
            if (id == null) {
                throw new IllegalArgumentException("id may not be null");
            }
            if (name == null) {
                throw new IllegalArgumentException("name may not be null");
            }
            if (countryCode == null) {
                throw new IllegalArgumentException("countryCode may not be null");
            }
            if (isSsoOrganization == null) {
                throw new IllegalArgumentException("isSsoOrganization may not be null");
            }
            // The boxed flag is unboxed here after the null check above.
            return new CourseOrganizationDetails(id, name, countryCode,
                    isSsoOrganization);
        }

        public CourseOrganizationDetailsBuilder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public CourseOrganizationDetailsBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public CourseOrganizationDetailsBuilder setSsoOrganization(boolean isSsoOrganization) {
            this.isSsoOrganization = isSsoOrganization;
            return this;
        }

        public CourseOrganizationDetailsBuilder setName(String name) {
            this.name = name;
            return this;
        }
    }
}
