/*
 * Holds a teacher entry with only a name, under a Gson name; Course joins these names from the
 * base details' teacher set. Equality and hash both come from the name alone, so two teachers with
 * the same name collapse into one entry of that set.
 */
package com.belrelor.android.app.courses.models;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.HashHelper;
import com.google.gson.annotations.SerializedName;
import unnamed.ParcelableFieldHelper;

public class CourseTeacher implements Parcelable {
    @SerializedName("name")
    private String name;

    /**
     * Unlike the builder, this constructor does not check the name for null.
     */
    public CourseTeacher(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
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
        if (!(o instanceof CourseTeacher)) {
            return false;
        }
        CourseTeacher that = (CourseTeacher) o;
        // The name is dereferenced on this object, which relies on it being non-null.
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        int result = 23;
        result = HashHelper.combine(result, name);
        return result;
    }

    @Override
    public String toString() {
        return "CourseTeacher{" +
                "name=" + name +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableFieldHelper.writeFields(dest, CourseTeacher.class, this);
    }

    protected CourseTeacher(Parcel in) {
        // The reflective read mirrors writeToParcel, since both pass CourseTeacher.class.
        ParcelableFieldHelper.readFields(in, CourseTeacher.class, this);
    }

    public static final Creator<CourseTeacher> CREATOR = new Creator<CourseTeacher>() {
        @Override
        public CourseTeacher createFromParcel(Parcel source) {
            return new CourseTeacher(source);
        }

        @Override
        public CourseTeacher[] newArray(int size) {
            return new CourseTeacher[size];
        }
    };


    public static final class CourseTeacherBuilder {
        private String name;

        /**
         * Rejects a missing name with IllegalArgumentException.
         */
        public CourseTeacher build() {
            if (name == null) {
                throw new IllegalArgumentException("name may not be null");
            }
            return new CourseTeacher(name);
        }

        public CourseTeacherBuilder setName(String name) {
            this.name = name;
            return this;
        }
    }
}
