/*
 * Holds a course's core fields: id and codes, name, section flag and name, availability, lifetime
 * access and the set of teachers, each with a Gson name. The constructor copies the teacher set
 * into a LinkedHashSet, which keeps the caller's iteration order and detaches it from the caller's
 * set; getTeachers hands out only an unmodifiable view. The builder checks every reference field
 * before building, after normalising a null section flag to false and a null section name to an
 * empty string. Parceling writes the declared fields reflectively and then the teacher set on its
 * own, and the Parcel constructor reads them back in that order.
 */
package com.belrelor.android.app.courses.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.HashHelper;
import com.google.gson.annotations.SerializedName;
import unnamed.ParcelableFieldHelper;

public class CourseBaseDetails implements Parcelable {
    @SerializedName("courseCode")
    private String courseCode;

    @SerializedName("id")
    private String id;

    @SerializedName("isAvailable")
    private boolean isAvailable;

    /**
     * Boxed, so a value from Gson or a parcel can be null. getHasSection treats null as false,
     * while getIsSection returns it raw.
     */
    @SerializedName("isSection")
    private Boolean isSection;

    /**
     * Takes no part in equals, hashCode or toString, so two details differing only in this flag
     * compare equal.
     */
    @SerializedName("is_lifetime_access")
    private boolean isLifetimeAccess;

    @SerializedName("sectionName")
    private String sectionName;

    @SerializedName("name")
    private String name;

    @SerializedName("publicCode")
    private String publicCode;

    @SerializedName("teachers")
    private Set<CourseTeacher> teachers;

    public CourseBaseDetails(String id, String name, String publicCode, String courseCode,
                             Boolean isSection, String sectionName, boolean isAvailable,
                             Set<CourseTeacher> teachers, boolean isLifetimeAccess) {
        this.id = id;
        this.name = name;
        this.publicCode = publicCode;
        this.courseCode = courseCode;
        this.isSection = isSection;
        this.sectionName = sectionName;
        this.isAvailable = isAvailable;
        // Copied so that later changes to the caller's set do not reach this object. Passing a
        // null set throws NullPointerException here.
        this.teachers = new LinkedHashSet<>(teachers);
        this.isLifetimeAccess = isLifetimeAccess;
    }

    public String getCourseCode() {
        return courseCode;
    }

    /** The course code, which students join the course by (a course link names it). */
    public String getJoinCode() {
        return courseCode;
    }

    /** The course code, as the page link lookups send it. */
    public String getCourseKey() {
        return courseCode;
    }

    public String getName() {
        return name;
    }

    public String getPublicCode() {
        return publicCode;
    }

    public String getSectionName() {
        return sectionName;
    }

    /** Whether the course is a section of another (the course rows show its section name then). */
    public boolean getHasSection() {
        // Both null and FALSE give false.
        return Boolean.TRUE.equals(isSection);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Set<CourseTeacher> getTeachers() {
        // A read-only view over the internal set, not a copy: callers cannot add or remove
        // teachers.
        return Collections.unmodifiableSet(teachers);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CourseBaseDetails)) {
            return false;
        }
        CourseBaseDetails that = (CourseBaseDetails) o;
        // True only when all eight compared fields match. The string fields are dereferenced on
        // this object, which relies on the builder's non-null checks.
        return !((!id.equals(that.id)
                || !name.equals(that.name)
                || !publicCode.equals(that.publicCode)
                || !courseCode.equals(that.courseCode))
                || isSection != that.isSection
                || (!sectionName.equals(that.sectionName))
                || (isAvailable != that.isAvailable)
                || !(teachers.equals(that.teachers)));
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public String getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, in the same order, starting from seed 23. The primitive
        // availability flag goes through combineBoolean, while the boxed isSection goes through
        // combine.
        int result = 23;
        result = HashHelper.combine(result, id);
        result = HashHelper.combine(result, name);
        result = HashHelper.combine(result, publicCode);
        result = HashHelper.combine(result, courseCode);
        result = HashHelper.combine(result, isSection);
        result = HashHelper.combine(result, sectionName);
        result = HashHelper.combineBoolean(result, isAvailable);
        return HashHelper.combine(result, teachers);
    }

    public Boolean getIsSection() {
        return isSection;
    }

    public boolean isLifetimeAccess() {
        return isLifetimeAccess;
    }

    @Override
    public String toString() {
        return "CourseBaseDetails{" +
                "id=" + id +
                ", name=" + name +
                ", publicCode=" + publicCode +
                ", courseCode=" + courseCode +
                ", isSection=" + isSection +
                ", sectionName=" + sectionName +
                ", isAvailable=" + isAvailable +
                ", teachers=" + teachers +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableFieldHelper.writeFields(dest, CourseBaseDetails.class, this);
        // The teacher set is written after the reflective fields, so the Parcel constructor must
        // read it last as well.
        ParcelableFieldHelper.writeSet(dest, teachers);
    }

    protected CourseBaseDetails(Parcel in) {
        ParcelableFieldHelper.readFields(in, CourseBaseDetails.class, this);
        // Assigned after the reflective read, so the field ends up with the set read explicitly
        // here.
        teachers = ParcelableFieldHelper.readSet(in, CourseTeacher.class);
    }

    public static final Creator<CourseBaseDetails> CREATOR = new Creator<CourseBaseDetails>() {
        @Override
        public CourseBaseDetails createFromParcel(Parcel source) {
            return new CourseBaseDetails(source);
        }

        @Override
        public CourseBaseDetails[] newArray(int size) {
            return new CourseBaseDetails[size];
        }
    };


    /**
     * isAvailable is boxed so that build can tell an unset flag from false. lifetimeAccess is
     * primitive and stays false when never set.
     */
    public static final class CourseBaseDetailsBuilder {
        private String id;
        private String name;
        private String publicCode;
        private String courseCode;
        private Boolean isSection;
        private String sectionName;
        private Boolean isAvailable;
        private Set<CourseTeacher> teachers;
        private boolean lifetimeAccess;

        public CourseBaseDetails build() {
            if (id == null) {
                throw new IllegalArgumentException("id may not be null");
            }
            if (name == null) {
                throw new IllegalArgumentException("name may not be null");
            }
            if (publicCode == null) {
                throw new IllegalArgumentException("publicCode may not be null");
            }
            if (courseCode == null) {
                throw new IllegalArgumentException("courseCode may not be null");
            }
            if (isAvailable == null) {
                throw new IllegalArgumentException("isAvailable may not be null");
            }
            if (teachers == null) {
                throw new IllegalArgumentException("teachers may not be null");
            }
            if (isSection == null) {
                throw new IllegalArgumentException("isSection may not be null");
            }
            if (sectionName == null) {
                throw new IllegalArgumentException("sectionName may not be null");
            }
            // isAvailable is unboxed here; the check above guarantees it is non-null.
            return new CourseBaseDetails(id, name, publicCode, courseCode, isSection, sectionName,
                    isAvailable, teachers, lifetimeAccess);
        }

        public CourseBaseDetailsBuilder setCourseCode(String courseCode) {
            this.courseCode = courseCode;
            return this;
        }

        public CourseBaseDetailsBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public CourseBaseDetailsBuilder setAvailable(boolean available) {
            isAvailable = available;
            return this;
        }

        public CourseBaseDetailsBuilder setSection(Boolean section) {
            // A null argument becomes false, so build's isSection check fails only when this
            // setter was never called.
            if (section == null) {
                isSection = false;
            } else {
                isSection = section;
            }
            return this;
        }

        public CourseBaseDetailsBuilder setLifetimeAccess(boolean lifetimeAccess) {
            this.lifetimeAccess = lifetimeAccess;
            return this;
        }

        public CourseBaseDetailsBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public CourseBaseDetailsBuilder setPublicCode(String publicCode) {
            this.publicCode = publicCode;
            return this;
        }

        public CourseBaseDetailsBuilder setSectionName(String sectionName) {
            // A null argument becomes an empty string, so build's sectionName check fails only
            // when this setter was never called.
            if (sectionName == null) {
                this.sectionName = "";
            } else {
                this.sectionName = sectionName;
            }
            return this;
        }

        public CourseBaseDetailsBuilder setTeachers(Set<CourseTeacher> teachers) {
            this.teachers = teachers;
            return this;
        }

    }
}
