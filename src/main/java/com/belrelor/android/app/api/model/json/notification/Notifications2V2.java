/*
 * Notification record that Gson fills from JSON and that code can also create through the nested
 * Builder. The getters turn missing wrapper values into false or the UNKNOWN constants. Equality
 * and hashing cover all ten fields. Parcelling writes the whole object as one JSON string, and
 * CREATOR reads it back through the same JsonAccessors. newBuilder copies a notification into a
 * Builder so a changed copy can be built.
 */
package com.belrelor.android.app.api.model.json.notification;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.HashCodeHelper;
import unnamed.JsonAccessors;
import com.google.gson.annotations.SerializedName;
import unnamed.ObjectHelper;

public class Notifications2V2 implements Parcelable {

    /**
     * Id given to notifications built locally by the two factory methods below.
     */
    public static final int MOCK_NOTIFICATION_ID = -1;

    /**
     * Wrapper types let a missing JSON key stay null, and the getters below map that null to a
     * default.
     */
    @SerializedName("id")
    private Integer   id;

    @SerializedName("content")
    private String    content;

    @SerializedName("comment_content")
    private String    commentContent;

    @SerializedName("title")
    private String title;

    @SerializedName("active")
    private Boolean isActive;

    @SerializedName("responded")
    private Boolean isResponded;

    @SerializedName("is_global")
    private Boolean isGlobal;

    @SerializedName("user_level")
    private Integer userLevel;

    @SerializedName("level")
    private Integer level;

    @SerializedName("type")
    private Integer type;

    /**
     * Builds a local NPS notification shown in the top bar to students and already marked as
     * responded; it differs from createMockNotification only in that flag.
     */
    public static Notifications2V2 createSubmitNpsRatingNotification() {
        return new Builder()
                .setId(MOCK_NOTIFICATION_ID)
                .setContent("NPS Content")
                .setCommentContent("NPS Comment Content")
                .setTitle("NPS Title")
                .setActive(true)
                .setResponded(true)
                .setGlobal(false)
                .setUserLevel(UserLevel.ONLY_STUDS)
                .setLevel(Level.TOPBAR)
                .setType(Type.NPS)
                .build();
    }

    /**
     * Same values as createSubmitNpsRatingNotification except that responded is false.
     */
    public static Notifications2V2 createMockNotification() {
        return new Builder()
                .setId(MOCK_NOTIFICATION_ID)
                .setContent("NPS Content")
                .setCommentContent("NPS Comment Content")
                .setTitle("NPS Title")
                .setActive(true)
                .setResponded(false)
                .setGlobal(false)
                .setUserLevel(UserLevel.ONLY_STUDS)
                .setLevel(Level.TOPBAR)
                .setType(Type.NPS)
                .build();
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getContent() {
        return content;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Gives Level.UNKNOWN (0) when the key was missing; any other stored number passes through
     * even if no constant names it.
     */
    public int getLevel() {
        return level == null
            ? Level.UNKNOWN
            : level;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A missing type reads as Type.UNKNOWN (0), so an absent key and an explicit 0 look the same
     * to callers.
     */
    public int getType() {
        return type == null
            ? Type.UNKNOWN
            : type;
    }

    /**
     * A missing user level reads as UserLevel.UNKNOWN (0).
     */
    public int getUserLevel() {
        return userLevel == null
            ? UserLevel.UNKNOWN
            : userLevel;
    }

    /**
     * A null flag reads as false, as in isGlobal and isResponded.
     */
    public boolean isActive() {
        return isActive != null && isActive;
    }

    public boolean isGlobal() {
        return isGlobal != null && isGlobal;
    }

    public boolean isResponded() {
        return isResponded != null && isResponded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes into the parcel as a single JSON string, so it round-trips only
        // through CREATOR, which reads that one string back.
        dest.writeString(JsonAccessors.toJson(this));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Notifications2V2 that = (Notifications2V2) o;

        // The double negation reads as "no field differs": the result is true only when all ten
        // fields pass ObjectHelper.equal.
        return !(!ObjectHelper.equal(id, that.id)
                || !ObjectHelper.equal(content, that.content)
                || !ObjectHelper.equal(commentContent, that.commentContent)
                || !ObjectHelper.equal(title, that.title)
                || !ObjectHelper.equal(isActive, that.isActive)
                || !ObjectHelper.equal(isResponded, that.isResponded)
                || !ObjectHelper.equal(isGlobal, that.isGlobal)
                || !ObjectHelper.equal(userLevel, that.userLevel)
                || !ObjectHelper.equal(level, that.level)
                || !ObjectHelper.equal(type, that.type));

    }

    @Override
    public int hashCode() {
        // Folds the same ten fields that equals compares, in declaration order, starting from the
        // seed 23.
        return HashCodeHelper.combine(
                HashCodeHelper.combine(
                    HashCodeHelper.combine(
                    HashCodeHelper.combine(
                        HashCodeHelper.combine(
                            HashCodeHelper.combine(
                                HashCodeHelper.combine(
                                HashCodeHelper.combine(
                                    HashCodeHelper.combine(
                                        HashCodeHelper.combine(
                                            23,
                                            id),
                                            content),
                                            commentContent),
                                            title),
                                            isActive),
                                            isResponded),
                                            isGlobal),
                                            userLevel),
                                            level),
                                            type);
    }

    /**
     * Copies through the getters rather than the raw fields, so a null id becomes 0, null flags
     * become false and a null level, type or user level becomes 0; building from this never brings
     * back those nulls.
     */
    public Builder newBuilder() {
        return new Builder()
                .setId(id == null ? 0 : id)
                .setContent(content)
                .setCommentContent(commentContent)
                .setTitle(title)
                .setActive(isActive())
                .setResponded(isResponded())
                .setGlobal(isGlobal())
                .setUserLevel(getUserLevel())
                .setLevel(getLevel())
                .setType(getType());
    }

    /**
     * Reads back the JSON string that writeToParcel wrote, so the two must keep the same
     * single-string layout.
     */
    public static final Creator<Notifications2V2> CREATOR = new Creator<Notifications2V2>() {
        @Override
        public Notifications2V2 createFromParcel(Parcel source) {
            return JsonAccessors.fromJson(source.readString(), Notifications2V2.class);
        }

        @Override
        public Notifications2V2[] newArray(int size) {
            return new Notifications2V2[size];
        }
    };

    /**
     * Only Builder.build calls this, and boxing the primitive arguments means built objects never
     * hold null in id, the flags, the levels or the type.
     */
    private Notifications2V2(int id,
                             String content,
                             String commentContent,
                             String title,
                             boolean isActive,
                             boolean isResponded,
                             boolean isGlobal,
                             int userLevel,
                             int level,
                             int type) {
        this.id = id;
        this.content = content;
        this.commentContent = commentContent;
        this.title = title;
        this.isActive = isActive;
        this.isResponded = isResponded;
        this.isGlobal= isGlobal;
        this.userLevel = userLevel;
        this.level = level;
        this.type = type;
    }

    /**
     * Values for the "user_level" key; 0 is also what getUserLevel returns when the key is
     * missing.
     */
    public static final class UserLevel {
        public static final int UNKNOWN = 0;
        public static final int ALL = 1;
        public static final int ONLY_PROFS = 2;
        public static final int ONLY_STUDS = 3;
    }

    /**
     * Values for the "level" key; no constant is named for 1.
     */
    public static final class Level {
        public static final int UNKNOWN = 0;
        public static final int TOPBAR = 2;
        public static final int NOTIFICATION_CENTRE = 3;
    }

    /**
     * Values for the "type" key; only 1 and 5 are named besides UNKNOWN.
     */
    public static final class Type {
        public static final int UNKNOWN = 0;
        public static final int NPS = 1;
        public static final int ANNOUNCEMENT = 5;
    }

    /**
     * Texts start as empty strings and the other fields as 0 or false, so an unset level, type or
     * user level equals its UNKNOWN constant.
     */
    public static final class Builder {
        private int id;
        private String content = "";
        private String commentContent = "";
        private String title = "";
        private boolean isActive;
        private boolean isResponded;
        private boolean isGlobal;
        private int userLevel;
        private int level;
        private int type;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCommentContent(String commentContent) {
            this.commentContent = commentContent;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setActive(boolean active) {
            isActive = active;
            return this;
        }

        public Builder setResponded(boolean responded) {
            isResponded = responded;
            return this;
        }

        public Builder setGlobal(boolean global) {
            isGlobal = global;
            return this;
        }

        public Builder setUserLevel(int userLevel) {
            this.userLevel = userLevel;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Each call makes a new notification from the current values, so one builder can produce
         * several.
         */
        public Notifications2V2 build() {
            return new Notifications2V2(
                    id,
                    content,
                    commentContent,
                    title,
                    isActive,
                    isResponded,
                    isGlobal,
                    userLevel,
                    level,
                    type
            );
        }
    }
}
