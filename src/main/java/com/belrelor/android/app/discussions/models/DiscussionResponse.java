/*
 * Holds one discussion response that is filled by JSON mapping and read through getters, with the
 * counts boxed so absent keys stay null. Equality and hashing look only at id. The owner's role is
 * turned into a Role, with STUDENT as the fallback. Parcelling writes the whole object as one JSON
 * string and rebuilds it with the same mapper, so the SerializedName names govern both directions.
 */
package com.belrelor.android.app.discussions.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.session.user.models.Role;

import com.google.gson.annotations.SerializedName;
import unnamed.JsonAccessors;

public class DiscussionResponse implements Parcelable {
    @SerializedName("id")
    private String id;

    @SerializedName("response")
    private String response;

    @SerializedName("comment_count")
    private Integer commentCount;

    @SerializedName("flag_count")
    private Integer flagCount;

    @SerializedName("upvote_count")
    private Integer upvoteCount;

    @SerializedName("key_string")
    private String keyString;

    @SerializedName("owner")
    private String owner;

    @SerializedName("owner_full_name")
    private String ownerFullName;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("last_modified")
    private String lastModified;

    @SerializedName("owner_role")
    private String ownerRole;

    @SerializedName("num_responses")
    private Integer numResponses;

    public Integer getUpvoteCount() {
        return upvoteCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getFlagCount() {
        return flagCount;
    }

    public String getKeyString() {
        return keyString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLastModified() {
        return lastModified;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DiscussionResponse that = (DiscussionResponse) o;

        // Only the id is compared: a copy with changed counts or text still equals the original,
        // and two responses both lacking an id are equal.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    public Integer getNumResponses() {
        return numResponses;
    }

    public String getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals uses, so equal responses always share a hash, and a
        // null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    public String getOwner() {
        return owner;
    }

    public String getOwnerFullName() {
        return ownerFullName;
    }

    public Role getRole() {
        // A missing owner_role, or any value for which this lookup yields null, is reported as
        // STUDENT rather than null.
        Role role = Role.fromServerName(ownerRole);
        return role != null ? role : Role.STUDENT;
    }

    @Override
    public String toString() {
        // Prints only the counts, the text and the key string, the last labelled imageUrl; id,
        // owner and timestamps are left out.
        return "DiscussionResponse{" +
                "upvote_count=" + upvoteCount +
                ", comment_count=" + commentCount +
                ", response='" + response + '\'' +
                ", imageUrl='" + keyString + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JsonAccessors.toJson(this));
    }

    public static final Creator<DiscussionResponse> CREATOR = new Creator<DiscussionResponse>() {
        @Override
        public DiscussionResponse createFromParcel(Parcel source) {
            String responseJson = source.readString();
            // Reads the single JSON string written by writeToParcel and maps it back by the same
            // field names.
            return JsonAccessors.fromJson(responseJson, DiscussionResponse.class);
        }

        @Override
        public DiscussionResponse[] newArray(int size) {
            return new DiscussionResponse[size];
        }
    };

    public String getResponse() {
        return response;
    }
}
