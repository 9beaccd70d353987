/*
 * Holds one discussion comment that is filled only by JSON mapping, because it has no constructor
 * or setters, and it exposes its fields through read-only getters. Any key absent from the JSON
 * leaves its field null, including the boxed objectId.
 */
package com.belrelor.android.app.discussions.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import unnamed.JsonAccessors;

/**
 * Comment model. It is parcelled as a single JSON string through JsonUtils and read back with the
 * same mapper, so both directions depend on the SerializedName names.
 */
public class DiscussionComment implements Parcelable {
    @SerializedName("id")
    private String id;

    @SerializedName("object_id")
    private Integer objectId;

    @SerializedName("author")
    private String author;

    @SerializedName("author_full_name")
    private String authorFullName;

    @SerializedName("body")
    private String body;

    @SerializedName("created_at")
    private String createdAt;

    public String getAuthorFullName() {
        return authorFullName;
    }

    public String getAuthor() {
        return author;
    }

    public String getBody() {
        return body;
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, since the parcel holds only a string.
        return 0;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getObjectId() {
        return objectId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, every mapped field included, travels as that one string, so its size
        // grows with the comment body.
        dest.writeString(JsonAccessors.toJson(this));
    }

    public static final Creator<DiscussionComment> CREATOR = new Creator<DiscussionComment>() {
        @Override
        public DiscussionComment createFromParcel(Parcel source) {
            String commentJson = source.readString();
            // Reads back exactly the single string written by writeToParcel; a parcel written any
            // other way will not map.
            return JsonAccessors.fromJson(commentJson, DiscussionComment.class);
        }

        @Override
        public DiscussionComment[] newArray(int size) {
            return new DiscussionComment[size];
        }
    };
}
