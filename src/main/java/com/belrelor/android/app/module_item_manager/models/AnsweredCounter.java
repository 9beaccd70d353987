/*
 * Holds one item's answer state: active, answered and skipped flags plus total and correct counts.
 * No method changes the fields after construction. To change a counter, copy it into a Builder
 * with toBuilder, adjust fields and call build. Instances travel as Parcelables and compare by all
 * five fields.
 */
package com.belrelor.android.app.module_item_manager.models;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.HashUtils;

public class AnsweredCounter implements Parcelable {
    /**
     * Parcelable factory that the platform calls to rebuild instances from a Parcel and to create
     * typed arrays of a given size.
     */
    public static final Creator<AnsweredCounter> CREATOR = new Creator<AnsweredCounter>() {
        @Override
        public AnsweredCounter createFromParcel(final Parcel in) {
            return new AnsweredCounter(in);
        }

        @Override
        public AnsweredCounter[] newArray(final int size) {
            return new AnsweredCounter[size];
        }
    };

    private int correct;
    private boolean active;
    private boolean skipped;
    private boolean answered;
    private int total;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: active, answered, skipped,
     * total, correct. Each boolean travels as a byte, and any nonzero byte reads as true. Changing
     * the order on one side only would put values into the wrong fields.
     */
    protected AnsweredCounter(Parcel in) {
        active = in.readByte() != 0;
        answered = in.readByte() != 0;
        skipped = in.readByte() != 0;
        total = in.readInt();
        correct = in.readInt();
    }

    public AnsweredCounter(final boolean active, final boolean answered, final boolean skipped, final int total, final int correct) {
        this.active = active;
        this.answered = answered;
        this.skipped = skipped;
        this.total = total;
        this.correct = correct;
    }

    public int getCorrect() {
        return correct;
    }

    public int getTotal() {
        return total;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Copies all five fields into a new Builder, so a caller can change some of them, for example
     * with setCorrect(3), and build a new counter while this one stays as it was.
     */
    public Builder toBuilder() {
        return new Builder()
            .setActive(active)
            .setAnswered(answered)
            .setSkipped(skipped)
            .setTotal(total)
            .setCorrect(correct);
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof AnsweredCounter)) {
            return false;
        }

        AnsweredCounter obj = (AnsweredCounter) o;
        return active == obj.active &&
            skipped == obj.skipped &&
            answered == obj.answered &&
            total == obj.total &&
            correct == obj.correct;
    }

    @Override
    public int hashCode() {
        // Starts from 23 and folds in the same five fields that equals compares, so counters that
        // compare equal get equal hashes.
        int hash = 23;
        hash = HashUtils.append(hash, active);
        hash = HashUtils.append(hash, skipped);
        hash = HashUtils.append(hash, answered);
        hash = HashUtils.combine(hash, total);
        hash = HashUtils.combine(hash, correct);

        return hash;
    }

    public boolean isAnswered() {
        return answered;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (answered ? 1 : 0));
        dest.writeByte((byte) (skipped ? 1 : 0));
        dest.writeInt(total);
        dest.writeInt(correct);
    }

    /**
     * Any field left unset builds as false or 0.
     */
    public static final class Builder {
        private boolean active;
        private boolean answered;
        private boolean skipped;
        private int total;
        private int correct;

        public Builder() {}

        public AnsweredCounter build() {
            return new AnsweredCounter(active, answered, skipped, total, correct);
        }

        public Builder setCorrect(final int correct) {
            this.correct = correct;
            return this;
        }

        public Builder setActive(final boolean active) {
            this.active = active;
            return this;
        }

        public Builder setAnswered(final boolean answered) {
            this.answered = answered;
            return this;
        }

        public Builder setSkipped(final boolean skipped) {
            this.skipped = skipped;
            return this;
        }

        public Builder setTotal(final int total) {
            this.total = total;
            return this;
        }
    }
}
