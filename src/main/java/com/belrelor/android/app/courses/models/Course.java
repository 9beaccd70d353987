/*
 * Course model made of three parts: base details, organization details and optional subscription
 * details, each with a Gson name. CourseBuilder requires the first two but lets subscription
 * details stay null, and equals and hashCode handle that null case. Parceling writes and reads the
 * declared fields reflectively through ParcelableFieldHelper with Course.class on both sides, so
 * the Parcel constructor mirrors writeToParcel.
 */
package com.belrelor.android.app.courses.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.HashHelper;
import com.google.gson.annotations.SerializedName;
import unnamed.MathHtmlStripper;
import unnamed.ParcelableFieldHelper;

public class Course implements Parcelable {
    @SerializedName("baseDetails")
    private CourseBaseDetails baseDetails;

    @SerializedName("organizationDetails")
    private CourseOrganizationDetails organizationDetails;

    /**
     * May be null: the builder allows it, and equals compares it null-safely.
     */
    @SerializedName("subscriptionDetails")
    private CourseSubscriptionDetails subscriptionDetails;

    public Course(CourseBaseDetails baseDetails, CourseOrganizationDetails organizationDetails,
                  CourseSubscriptionDetails subscriptionDetails) {
        this.baseDetails = baseDetails;
        this.organizationDetails = organizationDetails;
        this.subscriptionDetails = subscriptionDetails;
    }

    public CourseBaseDetails getBaseDetails() {
        return baseDetails;
    }

    /** The course's core details, under the name the page view model reads them by. */
    public CourseBaseDetails getDetails() {
        return getBaseDetails();
    }

    /**
     * A third accessor for the same base details. It, getBaseDetails and getDetails all return the
     * identical reference.
     */
    public CourseBaseDetails getMetadata() {
        return baseDetails;
    }

    public CourseOrganizationDetails getOrganizationDetails() {
        return organizationDetails;
    }

    /**
     * Joins the teacher names with MathHtmlStripper.join. The order follows the teacher set's
     * iteration; for a set copied by CourseBaseDetails' constructor into a LinkedHashSet, that is
     * insertion order.
     */
    public String getTeacherNames() {
        Set<CourseTeacher> teachers = getBaseDetails().getTeachers();

        List<String> teacherNames = new ArrayList<>();

        for (CourseTeacher teacher : teachers) {
            teacherNames.add(teacher.getName());
        }

        return MathHtmlStripper.join(teacherNames);
    }

    public CourseSubscriptionDetails getSubscriptionDetails() {
        return subscriptionDetails;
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
        if (!(o instanceof Course)) {
            return false;
        }
        Course course = (Course) o;
        // Base and organization details are dereferenced on this object, which relies on the
        // builder's non-null checks. Only subscription details get an explicit null branch.
        return baseDetails.equals(course.baseDetails)
                && organizationDetails.equals(course.organizationDetails)
                && baseDetails.equals(course.baseDetails)
                && (subscriptionDetails == null
                        ? course.subscriptionDetails == null
                        : subscriptionDetails.equals(course.subscriptionDetails));
    }

    @Override
    public int hashCode() {
        // Combines organization, then base, then subscription details starting from seed 23, so it
        // uses the same fields equals compares. Subscription details may be null when passed to
        // combine.
        int result = 23;
        result = HashHelper.combine(result, organizationDetails);
        return HashHelper.combine(HashHelper.combine(result, baseDetails), subscriptionDetails);
    }

    @Override
    public String toString() {
        return "Course{" +
                "baseDetails=" + baseDetails +
                ", organizationDetails=" + organizationDetails +
                ", subscriptionDetails=" + subscriptionDetails +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written reflectively in the helper's order, and the Parcel constructor reads
        // them with the same class so the order lines up.
        ParcelableFieldHelper.writeFields(dest, Course.class, this);
    }

    protected Course(Parcel in) {
        ParcelableFieldHelper.readFields(in, Course.class, this);
    }

    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };


    /**
     * build rejects missing base or organization details with IllegalArgumentException but leaves
     * subscription details null if they were never set.
     */
    public static final class CourseBuilder {
        private CourseBaseDetails baseDetails;
        private CourseOrganizationDetails organizationDetails;
        private CourseSubscriptionDetails subscriptionDetails;

        public Course build() {
            if (baseDetails == null) {
                throw new IllegalArgumentException("baseDetails may not be null");
            }
            if (organizationDetails == null) {
                throw new IllegalArgumentException("organizationDetails may not be null");
            }
            return new Course(baseDetails, organizationDetails, subscriptionDetails);
        }

        public CourseBuilder setBaseDetails(CourseBaseDetails baseDetails) {
            this.baseDetails = baseDetails;
            return this;
        }

        public CourseBuilder setOrganizationDetails(CourseOrganizationDetails organizationDetails) {
            this.organizationDetails = organizationDetails;
            return this;
        }

        public CourseBuilder setSubscriptionDetails(CourseSubscriptionDetails subscriptionDetails) {
            this.subscriptionDetails = subscriptionDetails;
            return this;
        }
    }
}
