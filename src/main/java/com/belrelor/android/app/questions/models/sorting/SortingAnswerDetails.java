/*
 * Holds the ordered list of items a sorting question presents, together with the set of correct
 * answers. Instances are made in two ways: the builder checks for nulls and hands both collections
 * to the private constructor, which copies them into collections the object owns, or the Parcel
 * constructor reads them back. The getters return read-only views. Parceling writes the list and
 * then the set, and the Parcel constructor must read them in that same order.
 */
package com.belrelor.android.app.questions.models.sorting;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.questions.models.AnswerDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import unnamed.ParcelableFieldHelper;

public class SortingAnswerDetails implements AnswerDetails<SortingAnswer> {

    private List<String> itemsToSort;
    private Set<SortingAnswer> correctAnswers;

    /**
     * The view is backed by the internal set, so callers see its current contents but cannot add
     * or remove answers.
     */
    public Set<SortingAnswer> getCorrectAnswers() {
        return Collections.unmodifiableSet(correctAnswers);
    }

    public List<String> getItemsToSort() {
        return Collections.unmodifiableList(itemsToSort);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof SortingAnswerDetails)) return false;
        SortingAnswerDetails that = (SortingAnswerDetails) object;
        // Both collections must be equal: the list compares element by element in order, so
        // ["a","b"] and ["b","a"] differ, while the set comparison ignores order.
        return itemsToSort.equals(that.itemsToSort) && correctAnswers.equals(that.correctAnswers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemsToSort, correctAnswers);
    }

    @Override
    public String toString() {
        return "SortingAnswerDetails{" + "itemsToSort=" + itemsToSort + ", correctAnswers=" + correctAnswers + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableFieldHelper.writeList(dest, itemsToSort);
        ParcelableFieldHelper.writeSet(dest, correctAnswers);
    }

    private SortingAnswerDetails(final List<String> itemsToSort,
                                 final Set<SortingAnswer> correctAnswers) {
        // Copying means later changes to the builder's or caller's collections do not reach this
        // object, and the LinkedHashSet keeps the order in which the given set iterated.
        this.itemsToSort = new ArrayList<>(itemsToSort);
        this.correctAnswers = new LinkedHashSet<>(correctAnswers);
    }

    protected SortingAnswerDetails(Parcel in) {
        itemsToSort = ParcelableFieldHelper.readList(in, String.class);
        correctAnswers = ParcelableFieldHelper.readSet(in, SortingAnswer.class);
    }

    public static final Parcelable.Creator<SortingAnswerDetails> CREATOR =
            new Parcelable.Creator<SortingAnswerDetails>() {
                @Override
                public SortingAnswerDetails createFromParcel(Parcel in) {
                    return new SortingAnswerDetails(in);
                }

                @Override
                public SortingAnswerDetails[] newArray(int size) {
                    return new SortingAnswerDetails[size];
                }
            };

    /** The name the deserializers build with. */
    public static class Builder extends SortingAnswerDetailsBuilder {
    }

    /**
     * The setters keep the caller's references as given, with no copying; the copy happens only
     * when build() passes them to the constructor.
     */
    public static class SortingAnswerDetailsBuilder {
        private List<String> itemsToSort;
        private Set<SortingAnswer> correctAnswers;

        public SortingAnswerDetailsBuilder setItemsToSort(final List<String> itemsToSort) {
            this.itemsToSort = itemsToSort;
            return this;
        }

        public SortingAnswerDetailsBuilder setCorrectAnswers(
                final Set<SortingAnswer> correctAnswers) {
            this.correctAnswers = correctAnswers;
            return this;
        }

        public SortingAnswerDetails build() {
            // Only null is rejected, so an empty item list or an empty answer set builds without
            // error.
            if (itemsToSort == null) {
                throw new IllegalArgumentException("itemsToSort may not be null");
            }
            if (correctAnswers == null) {
                throw new IllegalArgumentException("correctAnswers may not be null");
            }

            return new SortingAnswerDetails(itemsToSort, correctAnswers);
        }
    }
}
