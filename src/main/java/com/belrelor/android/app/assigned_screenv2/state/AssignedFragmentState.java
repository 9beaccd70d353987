/*
 * A Parcelable holder of a name and an index. It writes them as a string then an int and reads
 * them back in that order through CREATOR, so both values survive being saved and restored as a
 * Parcel.
 */
package com.belrelor.android.app.assigned_screenv2.state;

import android.os.Parcel;
import android.os.Parcelable;

public class AssignedFragmentState implements Parcelable {

    private String name;
    private int index;

    public AssignedFragmentState(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.index);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other would mix up the values.
     */
    protected AssignedFragmentState(Parcel in) {
        this.name = in.readString();
        this.index = in.readInt();
    }

    public static final Parcelable.Creator<AssignedFragmentState> CREATOR = new Parcelable.Creator<AssignedFragmentState>() {
        @Override
        public AssignedFragmentState createFromParcel(Parcel source) {
            return new AssignedFragmentState(source);
        }

        @Override
        public AssignedFragmentState[] newArray(int size) {
            return new AssignedFragmentState[size];
        }
    };
}
