/*
 * A module item model that can be built from server JSON, from another MetaItem, or through the
 * nested Builder, and that travels between Android components as a parcel holding one JSON string.
 * Type and status exist both as raw server strings and as resolved enums: the getters parse the
 * string on first use and keep the enum, so later reads and equality use the cached value. An item
 * may point to a parent item, and a PAGE parent lends its status and its reporting identity to the
 * child.
 */
package com.belrelor.android.app.api.model.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.api.model.json.tree.MetaItem;
import com.belrelor.android.app.module_items.models.ModuleItemStatus;
import com.belrelor.android.app.module_items.models.ModuleItemType;

import java.time.ZonedDateTime;
import java.util.Locale;

import unnamed.JsonAccessors;
import com.google.gson.annotations.SerializedName;

public class MetaItemV2 implements MetaItem {

    /**
     * Used only by Builder.build, which has already resolved the enums, so the raw type and status
     * strings stay null here and the getters rely on the enum fields alone.
     */
    private MetaItemV2(final String id,
                       final String displayName,
                       final String lastActivatedAt,
                       final String parentFileId,
                       final MetaItemV2 parentItem,
                       final ModuleItemStatus moduleItemStatus,
                       final ModuleItemType moduleItemType,
                       final boolean answered,
                       final ZonedDateTime dueDate) {
        this.id = id;
        this.displayName = displayName;
        this.lastActivatedAt = lastActivatedAt;
        this.parentFileId = parentFileId;
        this.parentItem = parentItem;
        this.moduleItemStatus = moduleItemStatus;
        this.moduleItemType = moduleItemType;
        this.answered = answered;
        this.localDateTime = dueDate;
    }

    /**
     * Fills both the enum and the raw string for type and status so either path reads the same
     * value; a null type or status throws NullPointerException at getServerName.
     */
    public MetaItemV2(
            final String id,
            final ModuleItemType moduleItemType,
            final ModuleItemStatus moduleItemStatus,
            final String displayName) {
        this.id = id;
        this.moduleItemType = moduleItemType;
        this.moduleItemTypeString = moduleItemType.getServerName();
        this.moduleItemStatus = moduleItemStatus;
        this.statusString = moduleItemStatus.getServerName();
        this.displayName = displayName;
    }

    /**
     * Leaves every field at its default, so type and status can only come later from the raw
     * strings through the lazy getters or from the setters.
     */
    @Deprecated
    public MetaItemV2() {}

    /**
     * Copies only id, type, status, display name and parent file id; activation time, answered
     * flag, due date and parent are dropped. Build throws IllegalArgumentException when the source
     * returns a null id or display name, and a null type or status fails earlier at getServerName.
     * Because getDisplayName is used, an ATTENDANCE source passes its localized label rather than
     * its stored name.
     */
    public static MetaItemV2 fromMetaItem(final MetaItem item) {
        return new MetaItemV2.Builder()
            .withId(item.getId())
            .withModuleItemType(item.getModuleItemType().getServerName())
            .withStatusString(item.getStatus().getServerName())
            .withDisplayName(item.getDisplayName())
            .withParentFileId(item.getParentFileId())
            .build();
    }

    public static final Parcelable.Creator<MetaItemV2> CREATOR =
            new Parcelable.Creator<MetaItemV2>() {
                @Override
                public MetaItemV2 createFromParcel(final Parcel source) {
                    // The parcel holds a single JSON string, so an item read back has only what
                    // JsonAccessors wrote in writeToParcel.
                    return JsonAccessors.fromJson(source.readString(), MetaItemV2.class);
                }

                @Override
                public MetaItemV2[] newArray(final int size) {
                    return new MetaItemV2[size];
                }
            };

    /**
     * Writes the whole item as one JSON string, the only value createFromParcel reads back.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(JsonAccessors.toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parent check runs on every call and overwrites the cached status, so for a child of a
     * PAGE parent a value given to setStatus is replaced by the parent's on the next read. With no
     * PAGE parent, the status string is parsed once and then cached.
     */
    @Override
    public ModuleItemStatus getStatus() {
        // Items inside a page share the page's status
        if (parentItem != null && parentItem.getModuleItemType() == ModuleItemType.PAGE) {
            moduleItemStatus = parentItem.getStatus();
        }

        if (moduleItemStatus == null) {
            moduleItemStatus = ModuleItemStatus.fromServerName(statusString);
        }

        return moduleItemStatus;
    }

    @SerializedName("id")
    private String id;

    /**
     * Resolved form of moduleItemTypeString, filled lazily by getModuleItemType or eagerly by
     * setModuleType and the constructors.
     */
    private ModuleItemType moduleItemType;

    @SerializedName("module_id")
    private String moduleItemTypeString;

    /**
     * Resolved form of statusString; getStatus fills it and may overwrite it with a PAGE parent's
     * status.
     */
    private ModuleItemStatus moduleItemStatus;

    @SerializedName("status")
    private String statusString;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("last_activated_at")
    private String lastActivatedAt;

    private boolean answered;

    @SerializedName("due_date")
    private ZonedDateTime localDateTime;

    @SerializedName("parent_file_id")
    private String parentFileId;

    @Override public MetaItemV2 getParentItem() { return this.parentItem; }

    private MetaItemV2 parentItem;

    @Override
    public boolean isAnswered() {
        return answered;
    }

    @Override
    public void setId(final String itemId) {
        this.id = itemId;
    }

    @Override
    public void setStatus(final ModuleItemStatus status) {
        this.moduleItemStatus = status;
    }

    /**
     * Sets the raw string and the enum together so the cached enum never lags behind the string.
     */
    @Override
    public void setModuleType(final String moduleItemTypeString) {
        this.moduleItemTypeString = moduleItemTypeString;
        this.moduleItemType = ModuleItemType.fromServerName(moduleItemTypeString);
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Parses the raw string once; after that the cached enum is returned even if the string field
     * changes later, which only setModuleType keeps in step.
     */
    @Override
    public ModuleItemType getModuleItemType() {
        if (moduleItemType == null) {
            moduleItemType = ModuleItemType.fromServerName(moduleItemTypeString);
        }

        return moduleItemType;
    }

    @Override
    public String getLastActivatedAt() {
        return lastActivatedAt;
    }

    @Override
    public void setLastActivatedAt(final String ts) {
        lastActivatedAt = ts;
    }

    @Override
    public void setAnswered(final boolean isAnswered) {
        this.answered = isAnswered;
    }

    @Override
    public ZonedDateTime getLocalDateTime() {
        return localDateTime;
    }

    /**
     * ATTENDANCE items always show the localized label from the app resources and ignore the
     * stored name; every other type returns the stored name as is.
     */
    @Override
    public String getDisplayName() {
        switch (getModuleItemType()) {
            case ATTENDANCE:
                return THApplication.getInstance().getString(ModuleItemType.ATTENDANCE.getDisplayNameResId());
            default:
                return displayName;
        }
    }

    @Override
    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getParentFileId() {
        return parentFileId;
    }

    /**
     * Goes through getStatus, so a child of a PAGE parent counts as lecture content by the
     * parent's status.
     */
    @Override
    public boolean isLecture() {
        return getStatus().isVisibleInLecture();
    }

    /**
     * Prints the cached enum fields directly, so type and status show null until a getter or
     * setter has resolved them.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + '{' +
               "id=" + id +
               ", type=" + moduleItemType +
               ", status=" + moduleItemStatus +
               ", displayName=" + displayName +
               ", lastActivatedAt=" + (lastActivatedAt != null ? lastActivatedAt : "") +
               ", answered=" + answered +
               ", dueDate=" + (localDateTime != null ? localDateTime : "") +
               '}';
    }

    @Override
    public String hashString() {
        return hashString("");
    }

    /**
     * The Canada locale only fixes formatting; with prefix "m-" and id "42" the result is "m-42",
     * and a null id appears as the text null.
     */
    public String hashString(final String prefix) {
        return String.format(Locale.CANADA, "%s%s", prefix, id);
    }

    /**
     * Reads the cached enums, not the getters, so the same item can hash differently before and
     * after getStatus or getModuleItemType resolve them; this matches the three fields that equals
     * compares.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (moduleItemType != null ? moduleItemType.hashCode() : 0);
        result = 31 * result + (moduleItemStatus != null ? moduleItemStatus.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(final Object o) {

        if (this == o) {
            return true;
        }

        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof MetaItemV2)) {
            return false;
        }

        final MetaItemV2 other = (MetaItemV2) o;

        if (id != null ? !id.equals(other.id) : other.id != null) {
            return false;
        }

        return moduleItemType == other.moduleItemType && moduleItemStatus == other.moduleItemStatus;
    }

    @Override
    public String getReportableId() {
        return id;
    }

    @Override
    public ModuleItemType getReportableModuleItemType() {
        return getModuleItemType();
    }

    /**
     * Reads the parent's cached type field, not its getter, so a parent whose type was never
     * resolved reports "Single". FILES and PRESENTATION parents both report "Presentation"; any
     * other parent type reports "Single".
     */
    @Override
    public String getReportableParentType() {
        if (parentItem != null) {
            final ModuleItemType parentType = parentItem.moduleItemType;
            if (ModuleItemType.PAGE == parentType) {
                return "Page";
            } else if (ModuleItemType.FILES == parentType || ModuleItemType.PRESENTATION == parentType) {
                return "Presentation";
            }
        }
        return "Single";
    }

    /**
     * Uses the same three parent types as getReportableParentType; for "Single" items, or when the
     * parent's type is still unresolved, it returns null.
     */
    @Override
    public String getReportableParentId() {

        if (parentItem != null) {
            final ModuleItemType parentType = parentItem.moduleItemType;
            if (ModuleItemType.PAGE == parentType || ModuleItemType.FILES == parentType || ModuleItemType.PRESENTATION == parentType) {
                return parentItem.getId();
            }
        }
        return null;
    }

    /**
     * Type and status fall back from the cached enum to the raw string to an empty string, so
     * build's null checks on those two always pass. The stored display name is used, not the
     * ATTENDANCE label, and the parent and due date are not carried over.
     */
    public Builder newBuilder() {
        return new Builder()
            .withId(id)
            .withModuleItemType(moduleItemType != null? moduleItemType.getServerName() : (moduleItemTypeString != null? moduleItemTypeString : ""))
            .withStatusString(moduleItemStatus != null? moduleItemStatus.getServerName() : (statusString != null? statusString : ""))
            .withDisplayName(displayName)
            .withLastActivatedAt(lastActivatedAt)
            .withParentFileId(parentFileId)
            .withIsAnswered(answered);
    }

    public static final class Builder {
        private String id;
        private String moduleTypeString;
        private String statusString;
        private String displayName;
        private String lastActivatedAt;
        private String parentFileId;
        private MetaItemV2 parentItem;
        private boolean isAnswered;
        private ZonedDateTime localDueDate;

        public Builder() {
        }

        /**
         * Id, type string, status string and display name are required and checked in that order,
         * so only the first missing one is named in the exception. Both strings are parsed here,
         * making the built item's enums final from the start.
         */
        public MetaItemV2 build() {
            if (id == null) {
                throw new IllegalArgumentException("id cannot be null");
            } else if (moduleTypeString == null) {
                throw new IllegalArgumentException("moduleTypeString cannot be null");
            } else if (statusString == null) {
                throw new IllegalArgumentException("statusString cannot be null");
            } else if (displayName == null) {
                throw new IllegalArgumentException("displayName cannot be null");
            } else {
                ModuleItemStatus moduleItemStatus = ModuleItemStatus.fromServerName(statusString);
                ModuleItemType moduleItemType = ModuleItemType.fromServerName(moduleTypeString);
                return new MetaItemV2(id, displayName, lastActivatedAt, parentFileId, parentItem, moduleItemStatus, moduleItemType, isAnswered, localDueDate);
            }
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withModuleItemType(String moduleTypeString) {
            this.moduleTypeString = moduleTypeString;
            return this;
        }

        public Builder withStatusString(String statusString) {
            this.statusString = statusString;
            return this;
        }

        public Builder withDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder withLastActivatedAt(String lastActivatedAt) {
            this.lastActivatedAt = lastActivatedAt;
            return this;
        }

        public Builder withParentFileId(final String parentFileId) {
            this.parentFileId = parentFileId;
            return this;
        }

        public Builder withIsAnswered(boolean isAnsweredIn) {
            this.isAnswered = isAnsweredIn;
            return this;
        }

        /**
         * Optional; when omitted the item's due date stays null and toString shows it as empty.
         */
        public Builder withDueDate(final ZonedDateTime dueDate) {
            this.localDueDate = dueDate;
            return this;
        }

        /**
         * Optional; only a parent with PAGE, FILES or PRESENTATION type changes the status lookup
         * or the reporting values.
         */
        public Builder withParentItem(final MetaItemV2 parentItem) {
            this.parentItem = parentItem;
            return this;
        }
    }
}
